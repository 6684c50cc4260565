// Stand-in for EasyHttp (com.hjq.http), not served here: a small working replacement on OkHttp.
package com.hjq.http.exception;

/**
 *    desc   : 登录失效
 */
public final class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }
}
