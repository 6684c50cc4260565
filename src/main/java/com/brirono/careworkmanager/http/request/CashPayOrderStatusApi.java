/*
 * Marks an order as paid in cash, sending the order id and the collected amount as a string.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class CashPayOrderStatusApi implements IRequestApi {

    public int id; // 订单id
    public String amt ;// 收款金额

    @Override
    public String getApi() {
        return "employee/cashPayOrderStatus";
    }

}
