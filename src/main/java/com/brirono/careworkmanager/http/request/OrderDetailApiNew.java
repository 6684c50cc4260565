/*
 * Fetches order info from a separate order path, appending orderId (0 when unset).
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class OrderDetailApiNew implements IRequestApi {
    
    public int orderId;
    
    @Override
    public String getApi() {
        return "order/info/" + orderId;
    }
    
}
