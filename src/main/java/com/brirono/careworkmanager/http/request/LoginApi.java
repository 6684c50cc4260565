/*
 * Login request carrying the phone number, the verification code and the chosen platform.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 手机号 + 验证码登录
 */
public class LoginApi implements IRequestApi {

    /**
     * phone and code stay null until set; platform stays 0, neither of the two values documented
     * below, if setPlatForm is never called.
     */
    private String phone;
    private String code;
    /**
     * Public because the login screen reads it back after the reply (SpUtil "platform").
     */
    public int platform; // 1 护工平台，2 OA平台

    @Override
    public String getApi() {
        return "employee/login";
    }

    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginApi setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * The method name keeps its capital F; it sets the same public field that callers can also
     * read directly.
     */
    public LoginApi setPlatForm(int platform) {
        this.platform = platform;
        return this;
    }
}
