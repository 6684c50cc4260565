/*
 * Same settings as the release server, but with its own separately assignable static host.
 */
package com.brirono.careworkmanager.http.server;

/**
 *    desc   : Test 请求服务器
 */
public class TestServer extends ReleaseServer {

    public static String host = ReleaseServer.host;

    @Override
    public String getHost() {
        return host;
    }
}
