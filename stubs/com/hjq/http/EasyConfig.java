// Stand-in for EasyHttp (com.hjq.http), not served here: a small working replacement on OkHttp.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 *    desc   : 网络请求配置：客户端、服务器、结果处理和全局请求头
 */
public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    /** into() 之前调用会抛出 IllegalStateException */
    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig has not been set up: call into() first");
        }
        return sConfig;
    }

    private final OkHttpClient mClient;
    private IRequestServer mServer;
    private IRequestHandler mHandler;
    /** 每个请求都带上的请求头 */
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public EasyConfig addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    /** 设为当前配置，替换之前的配置 */
    public void into() {
        // No checks here, while the real into() throws when the client, server or handler is
        // missing.
        sConfig = this;
    }

    // 以下给请求类使用

    public OkHttpClient getClient() {
        return mClient;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
