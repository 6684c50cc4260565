/*
 * Turns raw OkHttp responses into the value each request asks for, and maps failures onto the
 * EasyHttp exception types. requestSucceed first rejects any non-success HTTP status. Depending on
 * the requested type, it then returns the raw response, a decoded bitmap, the text, an org.json
 * object or array, or a Gson model. For HttpData models, the business code decides between success
 * and failure. requestFail normalizes a given exception, logs it and returns it.
 */
package com.brirono.careworkmanager.http.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.http.EasyLog;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ResultException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.exception.TokenException;
import com.brirono.careworkmanager.R;
import com.brirono.careworkmanager.common.MyApplication;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestHandler implements IRequestHandler {
    
    /**
     * One Gson instance is reused by every call, which works because Gson is thread-safe.
     */
    private final static Gson GSON = new Gson();
    
    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, Response response, Type type) throws Exception {
        // Statuses outside 200 to 299 fail here, before the body is read, so an error page is
        // never parsed as data.
        if (!response.isSuccessful()) {
            throw new ResponseException(MyApplication.getInstance().getString(R.string.http_server_error), response);
        }
        ResponseBody body = response.body();
        // A missing body yields null whatever type was requested.
        if (body == null) {
            return null;
        }
        // 需要原始响应或图片时直接返回
        if (Response.class.equals(type)) {
            return response;
        } else if (Bitmap.class.equals(type)) {
            return BitmapFactory.decodeStream(body.byteStream());
        }
        String text;
        try {
            text = body.string();
        } catch (IOException e) {
            throw new DataException(MyApplication.getInstance().getString(R.string.http_data_explain_error), e);
        }
        EasyLog.json(text);
        
        if (String.class.equals(type)) {
            return text;
        } else if (JSONObject.class.equals(type)) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                throw new DataException(MyApplication.getInstance().getString(R.string.http_data_explain_error), e);
            }
        } else if (JSONArray.class.equals(type)) {
            try {
                return new JSONArray(text);
            } catch (JSONException e) {
                throw new DataException(MyApplication.getInstance().getString(R.string.http_data_explain_error), e);
            }
        } else {
            // 解析数据获取标准结果
            Object data;
            try {
                // Every other type, HttpData subclasses included, is built by Gson from the text
                // read once above.
                data = GSON.fromJson(text, type);
            } catch (JsonSyntaxException e) {
                throw new DataException(MyApplication.getInstance().getString(R.string.http_data_explain_error), e);
            }
            
            if (data instanceof HttpData) {
                HttpData model = (HttpData) data;
                // 检查 HttpData 类的 code 字段是否为成功
                if (model.getCode() == 200) {
                    return data;
                } else if (model.getCode() == 1001) {
                    // token 已过期
                    throw new TokenException(MyApplication.getInstance().getString(R.string.http_account_error));
                } else {
                    // 其他错误
                    throw new ResultException(model.getMessage(), model);
                }
            }
            
            // Parsed types that are not HttpData get no code check.
            return data;
        }
    }
    
    /**
     * HttpException instances, TokenException included, are returned as they are, so they are not
     * wrapped a second time.
     */
    @Override
    public Exception requestFail(LifecycleOwner lifecycle, Exception e) {
        // 判断这个异常是不是自己抛的
        if (e instanceof HttpException) {
            // 如果是自己抛的异常，直接返回
            if (e instanceof TokenException) {
                // token 失效不做额外处理
            }
        } else if (e instanceof SocketTimeoutException) {
            // 读取超时
            e = new TimeoutException(MyApplication.getInstance().getString(R.string.http_server_out_time), e);
        } else if (e instanceof UnknownHostException) {
            // 网络异常
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // An unknown host while a network is connected is blamed on the server; with no
            // connected network it becomes NetworkException.
            if (networkInfo != null && networkInfo.isConnected()) {
                e = new ServerException(MyApplication.getInstance().getString(R.string.http_server_error), e);
            } else {
                e = new NetworkException(MyApplication.getInstance().getString(R.string.http_network_error), e);
            }
        } else if (e instanceof IOException) {
            // SocketTimeoutException and UnknownHostException are IOException subclasses, so they
            // must be tested first. Any other IOException is treated as a cancellation with an
            // empty message.
            e = new CancelException("", e);
        } else {
            e = new HttpException(e.getMessage(), e);
        }
        // Logs the exception in its final mapped form, the same one that is returned.
        EasyLog.print(e);
        return e;
    }
}
