/*
 * Request with no parameters for the per-status counts of the caller's own apply orders.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的申请订单各状态数量
 */
public class ApplyOrderCountApi implements IRequestApi {

    @Override
    public String getApi() {
        return "employee/applyOrderCount";
    }

}
