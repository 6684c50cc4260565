// Stand-in for EasyHttp (com.hjq.http), not served here: a small working replacement on OkHttp.
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 *    desc   : 请求结果处理：在 OkHttp 的线程上调用
 */
public interface IRequestHandler {

    /** 把响应转换成监听器要的类型，抛出的异常交给 requestFail */
    Object requestSucceed(LifecycleOwner lifecycle, Response response, Type type) throws Exception;

    /** 把失败换成交给 onFail 的异常 */
    Exception requestFail(LifecycleOwner lifecycle, Exception e);
}
