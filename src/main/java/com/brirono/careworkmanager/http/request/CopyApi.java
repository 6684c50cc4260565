/*
 * Request type with no fields, whose getApi returns an empty path.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 复制接口地址
 */
public class CopyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }

}
