/*
 * Fetches one notice, with its id appended to the request path.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class ArticleDetailApi implements IRequestApi {

    private String id;

    @Override
    public String getApi() {
        // Call setId first; otherwise string concatenation puts "null" at the end of the path.
        return "employee/getNoticeDetail/" + id;
    }

    public ArticleDetailApi setId(String id) {
        this.id = id;
        return this;
    }

}
