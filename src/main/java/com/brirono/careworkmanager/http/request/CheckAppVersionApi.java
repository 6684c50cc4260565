/*
 * Asks whether a newer app version exists for the given app type, version code and platform.
 */
package com.brirono.careworkmanager.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 检测新版本
 */
public class CheckAppVersionApi implements IRequestApi {

    public int appType;
    public int versionCode;
    /**
     * Starts as an empty string, not null.
     */
    public String platform = "";

    @Override
    public String getApi() {
        return "appVersion/checkVersion";
    }

}
