/*
 * Detail request for a made-up order. Unlike OrderDetailApi, the id stays a field and does not
 * join the path.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 首页，补录订单，详情
 */
public class MakeOrdetDetailApi implements IRequestApi {

    public int id;

    @Override
    public String getApi() {
        return "employee/orderDetailinfoForMake";
    }

}
