/*
 * Request with no parameters for the pending-item counts shown on the personal page.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的页面各入口的待办数量
 */
public class MeMsgCountApi implements IRequestApi {

    @Override
    public String getApi() {
        return "employee/meMsgCount";
    }

}
