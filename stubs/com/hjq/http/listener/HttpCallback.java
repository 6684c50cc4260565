// Stand-in for EasyHttp (com.hjq.http), not served here: a small working replacement on OkHttp.
package com.hjq.http.listener;

import okhttp3.Call;

/**
 *    desc   : 把回调转交给另一个监听器（通常是界面）；响应类型取自子类的泛型参数
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener mHttpCallbackTarget;

    public HttpCallback(OnHttpListener listener) {
        mHttpCallbackTarget = listener;
    }

    @Override
    public void onStart(Call call) {
        if (mHttpCallbackTarget != null) {
            mHttpCallbackTarget.onStart(call);
        }
    }

    @Override
    public void onSucceed(T result) {
        if (mHttpCallbackTarget != null) {
            mHttpCallbackTarget.onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (mHttpCallbackTarget != null) {
            mHttpCallbackTarget.onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (mHttpCallbackTarget != null) {
            mHttpCallbackTarget.onEnd(call);
        }
    }
}
