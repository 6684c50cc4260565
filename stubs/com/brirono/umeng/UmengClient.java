// Stand-in for the QQ / WeChat sign-in module (com.brirono.umeng), not served here: no sign-in service to reach.
package com.brirono.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 *    desc   : 第三方登录入口
 */
public final class UmengClient {

    /** 平台的客户端是否已安装 */
    public static boolean isAppInstalled(Context context, Platform platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 没有可用的登录服务，直接回调出错 */
    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        // Always fails here, while the real client opens the platform's sign-in.
        listener.onError(platform, new IllegalStateException("没有可用的第三方登录服务"));
    }

    /** 没有登录界面会返回结果，不做处理 */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
