/*
 * Fetches the employee search list; the class declares no fields of its own.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 员工，搜索列表
 */

public class EmployeeSearchListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "employee/searchEmployeeList";
    }
}
