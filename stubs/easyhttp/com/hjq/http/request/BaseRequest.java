/*
 * Stand-in for EasyHttp (com.hjq.http), which the package registry does not serve: only the members the app calls,
 * doing the real work over OkHttp. See README, "Stand-ins".
 */
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request bound to a LifecycleOwner: its API object's instance fields (null ones skipped) become the parameters,
 * the configured server gives the host, the handler turns the response into the listener's type.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<?>> {

    private final LifecycleOwner lifecycleOwner;
    private IRequestApi requestApi;

    BaseRequest(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public R api(Class<? extends IRequestApi> api) {
        try {
            return api(api.getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(api + " needs a public no-arg constructor", e);
        }
    }

    public R api(IRequestApi api) {
        this.requestApi = api;
        return (R) this;
    }

    /** Builds the OkHttp request for this verb from the url and the API object's parameters. */
    protected abstract Request createRequest(String url, Map<String, Object> params, OnHttpListener<?> listener);

    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        Request.Builder builder = createRequest(config.getServer().getHost() + requestApi.getApi(),
                params(requestApi), listener).newBuilder();
        Map<String, String> headers = new LinkedHashMap<>();
        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(requestApi, headers);
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        Type type = responseType(listener);
        Call call = config.getClient().newCall(builder.build());
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                call.cancel();
            }
        };
        lifecycleOwner.getLifecycle().addObserver(observer);
        callback.onStart(call);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call c, @NonNull Response response) {
                Object result;
                try {
                    result = config.getHandler().requestSucceed(lifecycleOwner, requestApi, response, type);
                } catch (Exception e) {
                    onFailure(c, e);
                    return;
                } finally {
                    response.close();
                }
                post(() -> callback.onSucceed(result));
            }

            @Override
            public void onFailure(@NonNull Call c, @NonNull IOException e) {
                onFailure(c, (Exception) e);
            }

            private void onFailure(Call c, Exception e) {
                Exception failure = config.getHandler().requestFail(lifecycleOwner, requestApi, e);
                post(() -> callback.onFail(failure));
            }

            private void post(Runnable runnable) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    lifecycleOwner.getLifecycle().removeObserver(observer);
                    if (call.isCanceled() || lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                    runnable.run();
                    callback.onEnd(call);
                });
            }
        });
    }

    /** Posts upload progress (0..100) to an OnUpdateListener on the main thread. */
    static void progress(OnHttpListener<?> listener, int percent) {
        if (listener instanceof OnUpdateListener) {
            new Handler(Looper.getMainLooper()).post(() -> ((OnUpdateListener<?>) listener).onProgress(percent));
        }
    }

    static boolean hasFile(Map<String, Object> params) {
        for (Object value : params.values()) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parameter names here are the Java field names as they stand, and no field annotation is
     * read; EasyHttp itself skips fields marked HttpIgnore, renames those marked HttpRename and
     * sends those marked HttpHeader as headers.
     */
    private static Map<String, Object> params(IRequestApi api) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(api);
                    if (value != null && !params.containsKey(field.getName())) {
                        params.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    /** The T of the listener's OnHttpListener<T> / OnUpdateListener<T>, as written in its (anonymous) class. */
    private static Type responseType(OnHttpListener<?> listener) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType) {
                    Type raw = ((ParameterizedType) type).getRawType();
                    if (raw == OnHttpListener.class || raw == OnUpdateListener.class) {
                        return ((ParameterizedType) type).getActualTypeArguments()[0];
                    }
                }
            }
        }
        return Object.class;
    }
}
