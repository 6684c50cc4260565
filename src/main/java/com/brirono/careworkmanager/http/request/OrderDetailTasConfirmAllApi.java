/*
 * Sends the order id, task id and order date to the confirm-all endpoint for an order's day tasks.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class OrderDetailTasConfirmAllApi implements IRequestApi {
    
    public int orderId;
    public int idTask;
    public String orderDate ;
    
    @Override
    public String getApi() {
        return "order/orderDetailDayTaskConfirmAll";
    }
    
}
