/*
 * Approves or rejects an ERP application by id: status 1 agrees, status 2 disagrees, and reason
 * explains a rejection.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class ErpAuditApi implements IRequestApi {

    public int id; // 订单id
    public String reason; // 不通过原因
    public String status ;// 审核状态：1=同意 2=不同意

    @Override
    public String getApi() {
        return "employee/auditErpApplyStatus";
    }

}
