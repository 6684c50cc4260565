/*
 * Fetches an order's contract information, with the order id appended to the request path.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 订单，获取合同信息
 */
public class GetOrderHetongApi implements IRequestApi {

    public int id;
    @Override
    public String getApi() {
        return "employee/getOrderContractInfo/" + id;
    }
}
