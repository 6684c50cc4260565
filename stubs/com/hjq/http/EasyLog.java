// Stand-in for EasyHttp (com.hjq.http), not served here: a small working replacement on OkHttp.
package com.hjq.http;

import android.util.Log;

/**
 *    desc   : 网络请求日志，写到 logcat
 */
public final class EasyLog {

    private static final String TAG = "EasyHttp";

    /** 打印响应的原文 */
    public static void json(String json) {
        // Always logs, while real EasyLog obeys a switch.
        Log.d(TAG, String.valueOf(json));
    }

    /** 打印请求失败的异常 */
    public static void print(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
