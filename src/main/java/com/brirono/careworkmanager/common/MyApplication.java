/*
 * Application entry point that stores itself as a static instance and prepares local preferences
 * and toasts. It then configures the HTTP library once: AppConfig.isDebug picks the server and, if
 * a login flag was saved, a userId header is added before into() applies the setup.
 */
package com.brirono.careworkmanager.common;

import android.app.Application;

import com.brirono.careworkmanager.http.model.RequestHandler;
import com.brirono.careworkmanager.http.server.ReleaseServer;
import com.brirono.careworkmanager.http.server.TestServer;
import com.brirono.careworkmanager.other.AppConfig;
import com.brirono.careworkmanager.other.SpUtil;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;

import okhttp3.OkHttpClient;

/**
 *    desc   : 项目中的 Application 基类
 */
public class MyApplication extends Application {

    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        // Null until onCreate has run.
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // 任何界面之前就要读写本地配置
        SpUtil.init(this);
        ToastUtils.init(this);

        // 网络请求框架初始化
        EasyConfig config = EasyConfig.with(new OkHttpClient())
                .setServer(AppConfig.isDebug() ? new TestServer() : new ReleaseServer())
                .setHandler(new RequestHandler());
        if (SpUtil.getBoolean("isLogin")) {
            // 已登录过，重启后的请求照样带上用户 id
            config.addHeader("userId", SpUtil.getInt("userId") + "");
        }
        // The server, handler and headers must all be set before into(), which applies the built
        // configuration.
        config.into();
    }
}
