// Stand-in for EasyHttp (com.hjq.http), not served here: a small working replacement on OkHttp.
package com.hjq.http.request;

import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 *    desc   : POST 请求：JSON 对象、表单，有文件时为 multipart 表单
 */
public final class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public PostRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /** 这个请求改用另一个服务器 */
    public PostRequest server(IRequestServer server) {
        mRequestServer = server;
        return this;
    }

    @Override
    Request.Builder createRequest(HttpUrl url, Map<String, Object> params, BodyType type) {
        return new Request.Builder().url(url).post(createBody(params, type));
    }

    private static RequestBody createBody(Map<String, Object> params, BodyType type) {
        boolean hasFile = false;
        for (Object value : params.values()) {
            if (value instanceof File) {
                hasFile = true;
            }
        }
        if (hasFile) {
            // 有文件就用 multipart 表单，文件的部分以字段名命名
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    String mimeType = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(mimeType != null ? mimeType : "application/octet-stream");
                    builder.addFormDataPart(param.getKey(), Uri.encode(file.getName()), RequestBody.create(mediaType, file));
                } else {
                    builder.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            return builder.build();
        }
        if (type == BodyType.JSON) {
            return RequestBody.create(JSON, toJson(params).toString());
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            builder.add(param.getKey(), String.valueOf(param.getValue()));
        }
        return builder.build();
    }

    /** 转成 JSON：List 成数组，Map 和其他对象成 JSON 对象（对象按同样的字段规则） */
    private static JsonElement toJson(Object value) {
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof CharSequence) {
            return new JsonPrimitive(value.toString());
        } else if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object item : (Collection<?>) value) {
                array.add(item == null ? JsonNull.INSTANCE : toJson(item));
            }
            return array;
        }
        Map<?, ?> map = value instanceof Map ? (Map<?, ?>) value : fields(value);
        JsonObject object = new JsonObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                object.add(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
        }
        return object;
    }
}
