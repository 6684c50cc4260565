/*
 * Article type list request; only the path is supplied and there are no fields.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

public class ArticleTypeListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "article/getArticleTypeList";
    }

}
