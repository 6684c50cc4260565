/*
 * Request for one page of the caller's own requisition forms; it has the same fields as the review
 * list but a different path.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的申领单列表，按状态和订单编号筛选
 */
public class MyErpListApi implements IRequestApi {

    /**
     * A field that is never set is sent as its default: 0 for size and current, null for status
     * and orderNo.
     */
    private int size;
    private int current; // 页码，从1开始
    private String status; // 状态，空为全部
    private String orderNo;

    @Override
    public String getApi() {
        return "employee/myErpApplyList";
    }

    public MyErpListApi setSize(int size) {
        this.size = size;
        return this;
    }

    public MyErpListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public MyErpListApi setStatus(String status) {
        this.status = status;
        return this;
    }

    public MyErpListApi setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }
}
