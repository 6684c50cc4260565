/*
 * Registration request carrying a phone number and a verification code.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 手机号 + 验证码注册
 */
public class RegisterApi implements IRequestApi {

    /**
     * Both fields stay null until their setters run, and the class offers no way to read them
     * back.
     */
    private String phone;
    private String code;

    @Override
    public String getApi() {
        return "employee/register";
    }

    public RegisterApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public RegisterApi setCode(String code) {
        this.code = code;
        return this;
    }
}
