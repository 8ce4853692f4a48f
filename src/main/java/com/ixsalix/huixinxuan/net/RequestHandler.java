/*
 * Turns raw HTTP responses into parsed objects or exceptions. requestSucceed parses the body with
 * the shared Gson into the requested type. For the {code, message, data} wrapper it maps failure
 * codes to exceptions. requestFail turns every other failure into an HttpException.
 */
package com.ixsalix.huixinxuan.net;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.HttpException;
import com.ixsalix.huixinxuan.exception.TokenOutTimeException;
import com.ixsalix.huixinxuan.net.bean.HttpData;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 请求处理：把 {code, message, data} 转成 onSucceed，或带服务器提示的异常
 */
public class RequestHandler implements IRequestHandler {

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        // A non-2xx status or a missing body fails before any parsing.
        if (!response.isSuccessful() || response.body() == null) {
            throw new HttpException("服务器响应异常：" + response.code());
        }
        Object result;
        try {
            // The body can be read only once, so it is consumed here in a single call.
            result = GsonFactory.getSingletonGson().fromJson(response.body().string(), type);
        } catch (JsonParseException e) {
            throw new HttpException("数据解析异常", e);
        }
        // Results of other types skip the code checks and are returned as parsed.
        if (result instanceof HttpData) {
            HttpData<?> model = (HttpData<?>) result;
            // This runs before the success test, so codes 1000 and 1001 raise
            // TokenOutTimeException rather than a plain HttpException.
            if (model.isLoginInvalid() || model.isTokenOutTime()) {
                // 登录已失效（刷新 token 失败后拦截器把 1001 改为 1000）
                throw new TokenOutTimeException(model.getMessage());
            }
            if (!model.isRequestSucceed()) {
                throw new HttpException(model.getMessage());
            }
        }
        return result;
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        // Errors that are already HttpException, including the server messages thrown above, pass
        // through unchanged.
        if (e instanceof HttpException) {
            return e;
        }
        if (e instanceof IOException) {
            return new HttpException("网络连接异常，请稍后再试", e);
        }
        return new HttpException(e.getMessage(), e);
    }
}
