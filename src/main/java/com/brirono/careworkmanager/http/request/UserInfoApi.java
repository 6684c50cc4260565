/*
 * Fetches user information; the request has no fields.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 用户信息
 */
public class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/info";
    }
}
