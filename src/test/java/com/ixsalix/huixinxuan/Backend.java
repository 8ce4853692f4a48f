package com.ixsalix.huixinxuan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.tencent.mmkv.MMKV;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import okhttp3.HttpUrl;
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
    /**
     * One server per JVM, shared by every test; get() is synchronized so only one is started.
     */
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port.
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("backend replacement did not start", e);
            }
            // Set only on the first start, so anything that reads these properties before the
            // first get() misses them.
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
        // Asks for the code first, so lastSmsCode has one for the login below.
        post("/user/send/login/sms", "{\"account\":\"" + phone + "\"}");
        String json = post("/user/login/sms", "{\"account\":\"" + phone + "\",\"smsCode\":\""
                + get().lastSmsCode(phone) + "\",\"client\":1}");
        // The "data" member is written back to JSON so MMKV holds exactly what RefreshTokenData
        // was parsed from.
        String data = GsonFactory.getSingletonGson().toJson(
                GsonFactory.getSingletonGson().fromJson(json, com.google.gson.JsonObject.class).get("data"));
        RefreshTokenData token = GsonFactory.getSingletonGson().fromJson(data, RefreshTokenData.class);
        BaseApplication app = BaseApplication.getInstance();
        app.setRefreshTokenData(token);
        // The same MMKV id as Core.mmkv(), the package name.
        MMKV.mmkvWithID(app.getPackageName()).putString("user_data", data);
        return token;
    }

    private static String post(String path, String json) {
        Request request = new Request.Builder().url(get().url() + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        // A new plain client, not EasyConfig's, so interceptors added by dropNext never see these
        // calls.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The network drops the app's next request to the path (with these name=value parameters), as a lost connection
     * does; returns the page (current) of each such request from now on, as the app sends them.
     */
    public static List<String> dropNext(String path, String... params) {
        EasyConfig config = EasyConfig.getInstance();
        List<String> pages = new CopyOnWriteArrayList<>();
        AtomicBoolean drop = new AtomicBoolean(true);
        // Wraps the app's current client, so interceptors from earlier dropNext calls stay in the
        // chain. They keep recording but no longer drop.
        OkHttpClient client = config.getClient().newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            boolean match = url.encodedPath().equals(path);
            for (String param : params) {
                // Each param needs an '='. The name is what comes before the first one, the value
                // all after it.
                match &= param.substring(param.indexOf('=') + 1).equals(url.queryParameter(param.substring(0, param.indexOf('='))));
            }
            if (match) {
                // The dropped request is recorded too, so a retry of page 2 reads ["2", "2"].
                pages.add(url.queryParameter("current"));
                // Only the first matching request is dropped; later ones go through.
                if (drop.getAndSet(false)) {
                    throw new IOException("connection lost");
                }
            }
            return chain.proceed(chain.request());
        }).build();
        // Replaces the app's config with one that keeps its server, handler and interceptor and
        // adds only the new client.
        EasyConfig.with(client).setServer(config.getServer()).setHandler(config.getHandler())
                .setInterceptor(config.getInterceptor()).into();
        return pages;
    }

    /** Runs the main looper (where EasyHttp delivers its callbacks) until done, at most 10 s of real time. */
    public static void await(BooleanSupplier done) {
        // The limit is wall-clock time. idle() runs only tasks already due and does not move the
        // looper clock.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(getMainLooper()).idle();
            try {
                // Gives OkHttp's threads time to post their results to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
