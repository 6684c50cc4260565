/*
 * Requests a verification code for a phone number, which must be set through the chained setPhone
 * call before sending.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取验证码
 */
public class GetCodeApi implements IRequestApi {
    
    private String phone;
    
    @Override
    public String getApi() {
        return "employee/getVerificationCode";
    }
    
    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
