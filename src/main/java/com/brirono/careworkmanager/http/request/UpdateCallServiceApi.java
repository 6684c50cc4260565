/*
 * Changes the staff on a service record, sending the record id, employee id and service id as long
 * values.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 修改服务人员的时候使用
 */
public class UpdateCallServiceApi implements IRequestApi {

    public long id;
    public long employeeId;
    public long serviceId;

    @Override
    public String getApi() {
        return "employee/updateServiceEmployeeInfo";
    }
}
