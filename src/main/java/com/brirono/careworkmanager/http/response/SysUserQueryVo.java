/*
 * Holds the OA login name and password received at login; it has only getters, so both values stay
 * null unless the fields are filled from outside.
 */
package com.brirono.careworkmanager.http.response;

/**
 * OA 账号信息，登录时随 LoginBean 返回，用于打开 OA 页面。
 */
public class SysUserQueryVo {

    private String loginName; // OA 登录名
    private String password;  // OA 密码

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }
}
