/*
 * Checks every OkHttp response for an expired token and, when it finds one, refreshes the token
 * and replays the request. intercept reads the body and parses it as HttpData. When isTokenOutTime
 * is true it calls refreshToken; on success it sends the original request again with the new
 * access token in the X-ACCESS-TOKEN header. refreshToken is synchronized, so concurrent expired
 * requests refresh one at a time, and its 3 second check on lastRefreshTime lets later callers
 * reuse a token that was just fetched. Refreshed data is kept both in BaseApplication and in MMKV
 * under "user_data", and refreshToken falls back to MMKV when BaseApplication holds none.
 */
package com.ixsalix.huixinxuan.intercept;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.tencent.mmkv.MMKV;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRefreshIntercept implements Interceptor {

    //以包名为 ID 来构建MMKV
    private MMKV mmkv = MMKV.mmkvWithID(BaseApplication.getInstance().getPackageName());


    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is sent first; every check below works on the response it returns.
        Response originRes = chain.proceed(chain.request());
        Request request = null;
        Response newResponse = null;
        try {
            newResponse = originRes.newBuilder().build();
            ResponseBody responseBody = newResponse.body();
            if (responseBody != null) {
                MediaType contentType = responseBody.contentType();
                // A body without a content type is never read, and the untouched original response
                // is returned at the end.
                if (contentType != null) {
                    // string() consumes the body, so every branch below must return a response
                    // rebuilt from bodyString or from a new request.
                    String bodyString = responseBody.string();
                    HttpData<Object> httpData = null;
                    try {
                        httpData = GsonFactory.getSingletonGson()
                                .fromJson(bodyString, new TypeToken<HttpData<Object>>() {
                                }.getType());
                    } catch (JsonParseException e) {
                        // A body that is not valid JSON leaves httpData null and falls through to
                        // the branch that rebuilds the unchanged body.
                        e.printStackTrace();
                    }
                    if (httpData != null && httpData.isTokenOutTime()) {
                        // 需要刷新token
                        Log.e("ZYN", "token timeout refresh");
                        // Blocks this call's thread while refreshToken runs its own synchronous
                        // network request.
                        boolean isRefreshSuccess = refreshToken();
                        if (isRefreshSuccess) {
                            // 刷新成功 用新的token进行重试
                            request = chain.request().newBuilder().header("X-ACCESS-TOKEN", BaseApplication.getInstance().getRefreshTokenData().getAccessToken()).build();
                            // Goes on through the rest of the chain only, so this interceptor does
                            // not inspect the retried response a second time.
                            return chain.proceed(request);
                        } else {//刷新失败 把返回码 1001 改为 1000 后返回
                            ResponseBody body = ResponseBody.create(contentType, bodyString.replace("1001", "1000"));
                            newResponse = originRes.newBuilder().body(body).build();
                            return newResponse;
                        }
                    } else {//token没过期（或不是 JSON） 响应体已被读取，重新构建后返回
                        ResponseBody body = ResponseBody.create(contentType, bodyString);
                        newResponse = originRes.newBuilder().body(body).build();
                        return newResponse;
                    }

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so that OkHttp still reports the network failure to the caller.
            throw e;
        }
        // Reached only when the response has no body or its body has no content type.
        return originRes;

    }

    /**
     * Returns true when BaseApplication holds a usable access token afterwards; synchronized on
     * this interceptor, so only one refresh runs at a time.
     */
    private synchronized boolean refreshToken() {

        RefreshTokenData refreshTokenData = BaseApplication.getInstance().getRefreshTokenData();
        // With nothing in memory, the saved JSON is loaded from MMKV, and the 3 second shortcut is
        // skipped for that data.
        if (refreshTokenData == null) {
            String userDataJson = mmkv.getString("user_data", "");
            Gson gson = GsonFactory.getSingletonGson();
            refreshTokenData = gson.fromJson(userDataJson, RefreshTokenData.class);
            if (refreshTokenData == null) {
                //没有保存的 token，无法刷新
                return false;
            }
        } else {
            // Example: a refresh that finished at 10000 ms means a caller arriving at 12500 ms
            // sees 2500 < 3000 and returns true without a network call.
            if (System.currentTimeMillis() - refreshTokenData.getLastRefreshTime() < 3000) {
                //3s内进行刷新会认为前一次刷新token是有效的
                Log.e("ZYN", "refresh 刚刷新");
                return true;
            }
        }
        // A separate client without this interceptor, so the refresh call cannot trigger another
        // token check; read timeout is 5 seconds.
        OkHttpClient okhttpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("refreshToken", refreshTokenData.getRefreshToken());
            Log.e("ZYN", "refresh token========");
            jsonObject.put("client", Constant.CLIENT_APP);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // String.valueOf gives the JSON text of the object as the POST body.
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
        Call call = okhttpClient.newCall(new Request.Builder()
                .url(Constant.API_URL + "/user/login/token")
                .post(body)
                .build());
        try {
            // Synchronous call, so the waiting request thread is held for up to the read timeout.
            Response response = call.execute();
            HttpData<RefreshTokenData> httpData = GsonFactory.getSingletonGson()
                    .fromJson(response.body().string(), new TypeToken<HttpData<RefreshTokenData>>() {
                    }.getType());
            Log.e("ZYN", "refresh======" + httpData.isRequestSucceed());
            if (httpData.isRequestSucceed()) {
                //刷新成功
                BaseApplication.getInstance().setRefreshTokenData(httpData.getData());
                //持久化到MMKV
                mmkv.putString("user_data", GsonFactory.getSingletonGson().toJson(httpData.getData()));
                // The timestamp goes on the newly stored object, so the next caller's 3 second
                // check sees it.
                BaseApplication.getInstance().getRefreshTokenData().setLastRefreshTime(System.currentTimeMillis());
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the call throws an IOException or the server reports that the refresh
        // failed.
        refreshTokenData.setLastRefreshTime(System.currentTimeMillis());
        return false;

    }
}
