package com.ixsalix.huixinxuan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;
import com.hjq.gson.factory.GsonFactory;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.tencent.mmkv.MMKV;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import java.util.function.BooleanSupplier;

/**
 * The backend replacement (stubs/backend), started once per test JVM on a free loopback port;
 * the settings huixinxuan.api.url (Constant.API_URL) and huixinxuan.h5.url (the built-in H5 address) point the app at it.
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("backend replacement did not start", e);
            }
            System.setProperty("huixinxuan.api.url", server.url());
            System.setProperty("huixinxuan.h5.url", server.url()); // it serves the H5 pages too
        }
        return server;
    }

    /**
     * A user logged in as the app leaves one after LoginActivity: the tokens from the server's SMS login in
     * BaseApplication and in MMKV "user_data".
     */
    public static RefreshTokenData login(String phone) {
        post("/user/send/login/sms", "{\"account\":\"" + phone + "\"}");
        String json = post("/user/login/sms", "{\"account\":\"" + phone + "\",\"smsCode\":\""
                + get().lastSmsCode(phone) + "\",\"client\":1}");
        String data = GsonFactory.getSingletonGson().toJson(
                GsonFactory.getSingletonGson().fromJson(json, com.google.gson.JsonObject.class).get("data"));
        RefreshTokenData token = GsonFactory.getSingletonGson().fromJson(data, RefreshTokenData.class);
        BaseApplication app = BaseApplication.getInstance();
        app.setRefreshTokenData(token);
        MMKV.mmkvWithID(app.getPackageName()).putString("user_data", data);
        return token;
    }

    private static String post(String path, String json) {
        Request request = new Request.Builder().url(get().url() + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (where EasyHttp delivers its callbacks) until done, at most 10 s of real time. */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
