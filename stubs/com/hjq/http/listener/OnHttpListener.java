// Stand-in for EasyHttp (com.hjq.http), not served here: a small working replacement on OkHttp.
package com.hjq.http.listener;

import okhttp3.Call;

/**
 *    desc   : 请求回调，都在主线程上调用；只声明回调方法
 */
public interface OnHttpListener<T> {

    /** 请求开始 */
    default void onStart(Call call) {}

    /** 请求成功 */
    void onSucceed(T result);

    /** 请求出错 */
    void onFail(Exception e);

    /** 请求结束（成功或出错之后） */
    default void onEnd(Call call) {}
}
