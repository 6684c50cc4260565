// Stand-in for EasyHttp (com.hjq.http), not served here: a small working replacement on OkHttp.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

import okhttp3.Call;
import okhttp3.Dispatcher;

/**
 *    desc   : 网络请求入口：请求跟着 LifecycleOwner 走，界面销毁时自动取消
 */
public final class EasyHttp {

    public static GetRequest get(LifecycleOwner lifecycleOwner) {
        return new GetRequest(lifecycleOwner);
    }

    public static PostRequest post(LifecycleOwner lifecycleOwner) {
        return new PostRequest(lifecycleOwner);
    }

    /** 取消这个 LifecycleOwner 发出的、还没结束的请求 */
    public static void cancel(LifecycleOwner lifecycleOwner) {
        Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (call.request().tag() == lifecycleOwner) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (call.request().tag() == lifecycleOwner) {
                call.cancel();
            }
        }
    }
}
