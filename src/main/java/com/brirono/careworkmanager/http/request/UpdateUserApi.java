/*
 * Saves edited user profile fields (avatar, name, phone, gender, photo id) together with a code
 * field.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 修改用户信息
 */
public class UpdateUserApi implements IRequestApi {
    
    public String headIcon;
    public String name;
    public String phone;
    public String code;
    public String photoId;
    public String gender;
    
    @Override
    public String getApi() {
        return "employee/modifyUserInfo";
    }
}
