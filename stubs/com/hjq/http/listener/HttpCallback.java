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
        mHttpCallbackTarget.onStart(call);
    }

    @Override
    public void onSucceed(T result) {
        mHttpCallbackTarget.onSucceed(result);
    }

    @Override
    public void onFail(Exception e) {
        mHttpCallbackTarget.onFail(e);
    }

    @Override
    public void onEnd(Call call) {
        mHttpCallbackTarget.onEnd(call);
    }
}
