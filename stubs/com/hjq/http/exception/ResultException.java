// Stand-in for EasyHttp (com.hjq.http), not served here: a small working replacement on OkHttp.
package com.hjq.http.exception;

/**
 *    desc   : 服务器返回了业务错误（结果不保留：没有调用方读它）
 */
public final class ResultException extends HttpException {

    public ResultException(String message, Object data) {
        super(message);
    }
}
