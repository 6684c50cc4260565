// Stand-in for EasyHttp (com.hjq.http), not served here: a small working replacement on OkHttp.
package com.hjq.http.model;

/**
 *    desc   : POST 参数的提交方式
 */
public enum BodyType {

    /** 表单（有文件时为 multipart） */
    FORM,

    /** 一个 JSON 对象 */
    JSON
}
