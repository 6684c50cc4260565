/*
 * Fetches one task template's detail, with its id appended to the request path.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 首页，接单，获取任务模板详情
 */
public class TaskModelDetailApi implements IRequestApi {

    public int id;

    @Override
    public String getApi() {
        return "employee/getMissDetail/" + id;
    }

}
