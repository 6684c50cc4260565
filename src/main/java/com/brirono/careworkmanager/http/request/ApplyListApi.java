/*
 * Request for one page of the caller's own apply orders; the private fields carry the query
 * values, and the setters return this so a request can be built in one chain.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的申请订单列表，按状态和床号筛选
 */
public class ApplyListApi implements IRequestApi {

    /**
     * A field that is never set is sent as its default: 0 for size and current, null for status
     * and bedNo.
     */
    private int size;
    private int current; // 页码，从1开始
    private String status; // 状态，空为全部
    private String bedNo;

    @Override
    public String getApi() {
        // The path is relative to the server host that the HTTP library is configured with.
        return "employee/applyOrderList";
    }

    public ApplyListApi setSize(int size) {
        this.size = size;
        return this;
    }

    public ApplyListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public ApplyListApi setStatus(String status) {
        this.status = status;
        return this;
    }

    public ApplyListApi setBedNo(String bedNo) {
        this.bedNo = bedNo;
        return this;
    }
}
