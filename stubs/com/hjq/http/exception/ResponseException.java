// Stand-in for EasyHttp (com.hjq.http), not served here: a small working replacement on OkHttp.
package com.hjq.http.exception;

import okhttp3.Response;

/**
 *    desc   : 服务器返回了非 2xx 的状态码（响应不保留：没有调用方读它）
 */
public final class ResponseException extends HttpException {

    public ResponseException(String message, Response response) {
        super(message);
    }
}
