/*
 * Supplies the HTTP library's request settings: the base host from a public static field that
 * other code can reassign, an empty path, and JSON as the body type.
 */
package com.brirono.careworkmanager.http.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

/**
 *    desc   : Release 请求服务器
 */
public class ReleaseServer implements IRequestServer {
    public static final String hostIp = "";
    public static String host = "https://api.carework.example:9001/api/";

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public BodyType getType(){
        return  BodyType.JSON;
    }
}
