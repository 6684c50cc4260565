// Stand-in for EasyHttp (com.hjq.http), not served here: a small working replacement on OkHttp.
package com.hjq.http.config;

/**
 *    desc   : 请求接口：路径由 getApi() 给出，参数是实现类自己声明的字段
 */
public interface IRequestApi {

    /** 接口路径，拼在服务器主机和路径之后 */
    String getApi();
}
