/*
 * Request with no parameters for the per-status counts of call-service entries.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 呼叫服务各状态数量
 */
public class OrderCountApi implements IRequestApi {

    @Override
    public String getApi() {
        return "employee/serviceCount";
    }

}
