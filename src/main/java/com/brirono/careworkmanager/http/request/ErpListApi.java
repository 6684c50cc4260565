/*
 * Request for one page of requisition forms waiting for review, filtered by status and order
 * number rather than bed number.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 待审核的申领单列表，按状态和订单编号筛选
 */
public class ErpListApi implements IRequestApi {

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
        return "employee/erpApplyList";
    }

    public ErpListApi setSize(int size) {
        this.size = size;
        return this;
    }

    public ErpListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public ErpListApi setStatus(String status) {
        this.status = status;
        return this;
    }

    public ErpListApi setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }
}
