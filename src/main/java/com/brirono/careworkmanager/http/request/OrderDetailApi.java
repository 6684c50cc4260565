/*
 * Fetches order detail with the id in the path; since id is an Integer, leaving it unset puts
 * "null" there.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class OrderDetailApi implements IRequestApi {
    
    public Integer id;
    
    @Override
    public String getApi() {
        return "employee/orderDetailinfo/" + id;
    }
}
