/*
 * Body for cancelling an order: the order id, a status, and the follow-up note recorded with the
 * cancellation.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 取消服务
 */
public class CancleOrderApi implements IRequestApi {

    public String followUp; // 跟进信息
    public int id; // 订单id
    public int orderStatus;

    @Override
    public String getApi() {
        return "employee/cancleOrder";
    }

}
