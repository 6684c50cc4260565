/*
 * Notice list query that sends a type id together with the current page number and page size.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class HomeArticleListApi implements IRequestApi {

    public String typeId;
    public int current;
    public int size;
    @Override
    public String getApi() {
        return "employee/getNoticeList";
    }
}
