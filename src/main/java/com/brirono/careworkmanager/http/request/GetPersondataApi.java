/*
 * Fetches an employee's profile record, with the employee id appended to the request path.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取人员档案信息
 */
public class GetPersondataApi implements IRequestApi {

    public int id;

    @Override
    public String getApi() {
        return "employee/getEmployeeInfo/" + id;
    }

}
