/*
 * Requests a verification code for changing user info; it has the same path and shape as
 * GetModifyCodeApi, with the phone given through the chained setter.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 修改用户信息，获取code
 */
public class GetCodeUserModifyApi implements IRequestApi {

    private String phone;

    @Override
    public String getApi() {
        return "employee/getVerificationCodeForUserInfo";
    }

    public GetCodeUserModifyApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
