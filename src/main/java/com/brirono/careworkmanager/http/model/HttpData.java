/*
 * Holds one parsed reply of the server: the status code, the message text and a payload whose type
 * is chosen by the caller through T.
 */
package com.brirono.careworkmanager.http.model;

/**
 *    desc   : 统一接口数据结构 {"code":200,"msg":"…","data":…}
 */
public class HttpData<T> {

    /** 返回码，200 为成功 */
    private int code;
    /** 提示语 */
    private String msg;
    /** 数据 */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 与 getMsg() 相同
     */
    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Only the exact code 200 counts as success; any other code, including other 2xx values, is a
     * failure.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
