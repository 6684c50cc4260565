/*
 * Fetches the list of task templates to choose from; no parameters are sent.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接单，选择任务，获取任务模板列表
 */
public class TaskModelListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "employee/getMissList";
    }
}
