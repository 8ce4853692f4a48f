/*
 * Implements the update library's HttpManager with one shared OkHttpClient. asyncGet fetches the
 * version check as text, and download streams an installer to path/fileName. OkHttp runs enqueue
 * callbacks on a background thread, so every library callback is posted to the main thread through
 * onMain.
 */
package com.ixsalix.huixinxuan.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新的网络请求（OkHttp），回调在主线程
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    //不带登录信息，不经过 token 刷新拦截（安装包不是接口数据）
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static void onMain(Runnable r) {
        // Uses a new Handler on the main Looper each time. The runnable runs later, after the
        // caller has returned.
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, which reaches the
        // caller directly rather than onError.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        CLIENT.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                onMain(() -> callBack.onError(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read here on the OkHttp thread so no network I/O happens on the main
                // thread. Any status code is delivered as text.
                String body = response.body().string();
                onMain(() -> callBack.onResponse(body));
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull FileCallback callback) {
        // Called synchronously on the caller's thread, before the request starts.
        callback.onBefore();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                onMain(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File file = new File(path, fileName);
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    // A non-2xx status becomes an IOException, so it reaches onError with the code
                    // in the message.
                    if (!response.isSuccessful()) {
                        throw new IOException("下载失败：" + response.code());
                    }
                    // contentLength is -1 when unknown. Progress then stays 0, while total is
                    // still passed on.
                    long total = response.body().contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // For example, 4096 of 8192 bytes gives 0.5. One progress post follows
                        // every buffer read of up to 8192 bytes.
                        float progress = total > 0 ? (float) done / total : 0;
                        onMain(() -> callback.onProgress(progress, total));
                    }
                    // Posted only after the whole body is written. Leaving the try closes both
                    // streams.
                    onMain(() -> callback.onResponse(file));
                } catch (IOException e) {
                    onMain(() -> callback.onError(e.getMessage()));
                }
            }
        });
    }
}
