// Stand-in for EasyHttp (com.hjq.http), not served here: a small working replacement on OkHttp.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 *    desc   : 请求的公共部分：地址、参数、请求头、回调和取消
 */
public abstract class BaseRequest<R extends BaseRequest<?>> {

    private final LifecycleOwner mLifecycleOwner;
    /** 默认是全局配置的服务器 */
    IRequestServer mRequestServer;
    private IRequestApi mRequestApi;

    BaseRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
        mRequestServer = EasyConfig.getInstance().getServer();
    }

    @SuppressWarnings("unchecked")
    public R api(IRequestApi api) {
        mRequestApi = api;
        return (R) this;
    }

    /** 按请求方式组成请求：参数已去掉空值 */
    abstract Request.Builder createRequest(HttpUrl url, Map<String, Object> params, BodyType type);

    /**
     * 发出请求：结果由全局的 IRequestHandler 在 OkHttp 的线程上转换，
     * 回调在主线程上进行，界面销毁后不再回调
     */
    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        Lifecycle lifecycle = mLifecycleOwner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            // 界面已经销毁，不再请求
            return;
        }
        EasyConfig config = EasyConfig.getInstance();
        IRequestHandler handler = config.getHandler();
        Type type = responseType(listener);

        // 地址直接拼接，不做处理
        HttpUrl url = HttpUrl.get(mRequestServer.getHost() + mRequestServer.getPath() + mRequestApi.getApi());
        Request.Builder builder = createRequest(url, fields(mRequestApi), mRequestServer.getType());
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        builder.tag(mLifecycleOwner);
        Call call = config.getClient().newCall(builder.build());

        // 界面销毁时取消请求
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                call.cancel();
            }
        };
        lifecycle.addObserver(observer);

        callback.onStart(call);
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    result = handler.requestSucceed(mLifecycleOwner, response, type);
                } catch (Exception e) {
                    onFail(call, e);
                    return;
                } finally {
                    response.close();
                }
                postEnd(lifecycle, observer, () -> {
                    callback.onSucceed(result);
                    callback.onEnd(call);
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                onFail(call, e);
            }

            private void onFail(Call call, Exception e) {
                Exception error = handler.requestFail(mLifecycleOwner, e);
                postEnd(lifecycle, observer, () -> {
                    callback.onFail(error);
                    callback.onEnd(call);
                });
            }
        });
    }

    /** 在主线程上回调，界面已销毁就不回调 */
    private static void postEnd(Lifecycle lifecycle, LifecycleEventObserver observer, Runnable callbacks) {
        new Handler(Looper.getMainLooper()).post(() -> {
            lifecycle.removeObserver(observer);
            if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                callbacks.run();
            }
        });
    }

    /**
     * 响应类型：监听器直接实现的 OnHttpListener<X> 的 X，
     * 否则是父类（如 HttpCallback<X>）的第一个泛型参数
     */
    private static Type responseType(Object listener) {
        Class<?> clazz = listener.getClass();
        for (Type type : clazz.getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == OnHttpListener.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        Type superclass = clazz.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    /**
     * 对象自己声明的实例字段（私有的也算），键是字段名；
     * 跳过静态、transient、编译器生成的字段，以及 null、空 List、空 Map
     */
    static Map<String, Object> fields(Object bean) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Field field : bean.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                continue;
            }
            Object value;
            try {
                field.setAccessible(true);
                value = field.get(bean);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null
                    || value instanceof List && ((List<?>) value).isEmpty()
                    || value instanceof Map && ((Map<?, ?>) value).isEmpty()) {
                continue;
            }
            // Keys are the raw field names. The real EasyHttp also honours @HttpRename and
            // @HttpIgnore, which this stub never reads.
            fields.put(field.getName(), value);
        }
        return fields;
    }
}
