// Stand-in for EasyHttp (com.hjq.http), not served here: a small working replacement on OkHttp.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/**
 *    desc   : 请求服务器：主机 + 路径，以及 POST 参数的提交方式
 */
public interface IRequestServer {

    String getHost();

    String getPath();

    BodyType getType();
}
