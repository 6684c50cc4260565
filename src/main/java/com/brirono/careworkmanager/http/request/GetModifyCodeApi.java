/*
 * Requests a verification code for a phone number change; it uses the same path as
 * GetCodeUserModifyApi, so both reach one endpoint.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 修改手机号获取手机验证码
 */
public class GetModifyCodeApi implements IRequestApi {
    
    private String phone;
    
    @Override
    public String getApi() {
        return "employee/getVerificationCodeForUserInfo";
    }
    
    public GetModifyCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
