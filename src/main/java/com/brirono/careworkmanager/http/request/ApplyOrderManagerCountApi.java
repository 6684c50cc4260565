/*
 * Request with no parameters for the per-status counts of the apply orders the caller manages.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 管理的申请订单各状态数量
 */
public class ApplyOrderManagerCountApi implements IRequestApi {

    @Override
    public String getApi() {
        return "employee/applyOrderManagerCount";
    }

}
