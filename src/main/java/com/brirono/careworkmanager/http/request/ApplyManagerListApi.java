/*
 * Request for one page of the apply orders the caller manages, with the same paging and filter
 * fields as the personal list but a different path.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 管理的申请订单列表，按状态和床号筛选
 */
public class ApplyManagerListApi implements IRequestApi {

    /**
     * Unset fields keep their defaults, 0 for the ints and null for the strings, so a caller that
     * wants paging must set size and current.
     */
    private int size;
    private int current; // 页码，从1开始
    private String status; // 状态，空为全部
    private String bedNo;

    @Override
    public String getApi() {
        return "employee/applyOrderManagerList";
    }

    public ApplyManagerListApi setSize(int size) {
        this.size = size;
        return this;
    }

    public ApplyManagerListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public ApplyManagerListApi setStatus(String status) {
        this.status = status;
        return this;
    }

    public ApplyManagerListApi setBedNo(String bedNo) {
        this.bedNo = bedNo;
        return this;
    }
}
