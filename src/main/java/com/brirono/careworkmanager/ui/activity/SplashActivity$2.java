package com.brirono.careworkmanager.ui.activity;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.brirono.careworkmanager.http.model.HttpData;
import com.brirono.careworkmanager.http.response.UserInfoBean;

/**
 * User-info callback whose success handler does nothing. The listener passed in is handed to
 * HttpCallback.
 */
class SplashActivity$2 extends HttpCallback<HttpData<UserInfoBean>> {
    final SplashActivity splashActivity;

    SplashActivity$2(SplashActivity splashActivity, OnHttpListener onHttpListener) {
        super(onHttpListener);
        this.splashActivity = splashActivity;
    }

    @Override
    public void onSucceed(HttpData<UserInfoBean> data) {
    }
}
