/*
 * Drives sign-in and the access-token refresh through the EasyHttp client that BaseApplication
 * configures, against the local test server, and checks results rather than screens. The helper
 * call issues a GET or POST with a listener bound to a test lifecycle held at RESUMED, then blocks
 * until onSucceed or onFail stores an outcome. login asks for a code, reads the code the server
 * recorded for that phone, posts it, and installs the returned token in BaseApplication so later
 * requests carry it. Expiry is produced by shortening the server's access-token lifetime before
 * login and sleeping past it; the two-hour lifetime is then set back so tokens issued afterwards
 * stay valid.
 */
package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import backend.BackendServer;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.exception.TokenOutTimeException;
import com.ixsalix.huixinxuan.net.api.mine.LoginDataApi;
import com.ixsalix.huixinxuan.net.api.mine.SendVerifyDataApi;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login and the token refresh, through EasyHttp as BaseApplication configures it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private BackendServer server;
    /**
     * The registry serves as its own owner's lifecycle, and setUp moves it to RESUMED before any
     * request, so requests bound to it run with an active owner.
     */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(new LifecycleOwner() {
        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    });

    @Before
    public void setUp() {
        // Taken afresh for every test; login and expiredLogin read codes from it and change its
        // token lifetime.
        server = Backend.get();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    /** Runs a request and returns what reached onSucceed, or the exception that reached onFail. */
    private Object call(boolean post, IRequestApi api) {
        // Holds either the HttpData passed to onSucceed or the Exception passed to onFail; it
        // stays null until a callback runs, which is the condition the wait below polls.
        AtomicReference<Object> outcome = new AtomicReference<>();
        OnHttpListener<HttpData<Object>> listener = new OnHttpListener<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> result) {
                outcome.set(result);
            }

            @Override
            public void onFail(Exception e) {
                outcome.set(e);
            }
        };
        // Each request gets an owner that returns the same registry, so all of them share the
        // state set in setUp.
        LifecycleOwner owner = () -> lifecycle;
        // GET and POST builders are different types, so each has its own branch; both use the same
        // listener.
        if (post) {
            PostRequest request = EasyHttp.post(owner).api(api);
            request.request(listener);
        } else {
            GetRequest request = EasyHttp.get(owner).api(api);
            request.request(listener);
        }
        // Blocks until one callback has stored its outcome (Backend.await gives up after at most
        // 10 s of real time).
        Backend.await(() -> outcome.get() != null);
        return outcome.get();
    }

    private RefreshTokenData login(String phone) {
        call(true, new SendVerifyDataApi().setAccount(phone));
        // The code comes from server.lastSmsCode, so login uses whatever code the server just
        // issued to that phone.
        Object outcome = call(true, new LoginDataApi().setAccount(phone).setSmsCode(server.lastSmsCode(phone)).setClient(1));
        assertTrue(String.valueOf(outcome), outcome instanceof HttpData);
        // The listener is typed HttpData<Object>, so Gson hands the data back in its untyped map
        // form; writing it out as JSON and reading it again is what turns it into a
        // RefreshTokenData.
        RefreshTokenData token = GsonFactory.getSingletonGson().fromJson(
                GsonFactory.getSingletonGson().toJson(((HttpData<?>) outcome).getData()), RefreshTokenData.class);
        // Installing the token makes it the one later requests send and the one a refresh
        // replaces.
        BaseApplication.getInstance().setRefreshTokenData(token);
        return token;
    }

    /** A login whose access token has run out; tokens issued after it live two hours again. */
    private RefreshTokenData expiredLogin(String phone) throws InterruptedException {
        // With a 300 ms lifetime the token from login is stale once the 400 ms sleep ends; the
        // lifetime is restored before sleeping so any token issued afterwards, such as the
        // refreshed one, lives two hours.
        server.setAccessTokenLifetimeMillis(300);
        RefreshTokenData token = login(phone);
        server.setAccessTokenLifetimeMillis(2 * 60 * 60 * 1000L);
        Thread.sleep(400);
        return token;
    }

    @Test
    public void loginWithTheIssuedCodeAndAWrongCodeIsRefused() {
        call(true, new SendVerifyDataApi().setAccount("13800000001"));
        String code = server.lastSmsCode("13800000001");
        assertTrue(code, code.matches("\\d{6}"));
        // Picks a six-digit code that cannot equal the issued one: if the server issued 000000 the
        // wrong code is 111111, otherwise it is 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        Object refused = call(true, new LoginDataApi().setAccount("13800000001").setSmsCode(wrong).setClient(1));
        assertTrue(refused instanceof Exception);
        // The refusal reaches onFail, and its message must name the verification code.
        assertTrue(((Exception) refused).getMessage(), ((Exception) refused).getMessage().contains("验证码"));

        // The issued code still works after a wrong attempt with the same account.
        Object ok = call(true, new LoginDataApi().setAccount("13800000001").setSmsCode(code).setClient(1));
        assertTrue(String.valueOf(ok), ok instanceof HttpData && ((HttpData<?>) ok).isRequestSucceed());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestRetried() throws Exception {
        server.setAccessTokenLifetimeMillis(300);
        RefreshTokenData first = login("13800000002");
        // Sleeping 400 ms past a 300 ms lifetime makes the access token stale before UserInfoApi
        // is sent.
        Thread.sleep(400);
        Object user = call(false, new UserInfoApi());
        assertTrue(String.valueOf(user), user instanceof HttpData);
        // The request succeeded and the stored access token changed, which shows the token was
        // refreshed and the request sent again with the new one.
        assertNotEquals(first.getAccessToken(), BaseApplication.getInstance().getRefreshTokenData().getAccessToken());
        server.setAccessTokenLifetimeMillis(2 * 60 * 60 * 1000L);
    }

    @Test
    public void aFailedRefreshEndsInTokenOutTimeException() throws Exception {
        RefreshTokenData token = expiredLogin("13800000003");
        // Keeps the expired access token but swaps in a refresh token the server refuses, so the
        // refresh itself fails.
        BaseApplication.getInstance().setRefreshTokenData(GsonFactory.getSingletonGson().fromJson(
                "{\"accessToken\":\"" + token.getAccessToken() + "\",\"refreshToken\":\"revoked\"}", RefreshTokenData.class));
        Object outcome = call(false, new UserInfoApi());
        // Compares the exact class, so a subclass or a wrapping exception would fail the test.
        assertEquals(TokenOutTimeException.class, outcome.getClass());
    }

    @Test
    public void whatCannotBeRefreshedOrReadPassesThroughTheInterceptor() throws Exception {
        RefreshTokenData token = expiredLogin("13800000004");
        BaseApplication.getInstance().setRefreshTokenData(null); // signed out while the request was on its way
        // The client from EasyConfig carries the interceptors installed at startup, so these raw
        // OkHttp calls pass through the same token handling as app requests.
        OkHttpClient client = EasyConfig.getInstance().getClient();
        Request expired = new Request.Builder().url(server.url() + "/user/info").header("X-ACCESS-TOKEN", token.getAccessToken()).build();
        Core.mmkv().putString("user_data", ""); // nothing stored
        // With no token in memory and an empty stored entry there is nothing to refresh with, so
        // the server's code 1000 reply reaches the caller unchanged.
        assertTrue(client.newCall(expired).execute().body().string().contains("\"code\":1000"));
        Core.mmkv().putString("user_data", "{\"refreshToken\":\"revoked\"}"); // stored, but refused
        // A stored refresh token that the server refuses also leaves the original reply in place.
        assertTrue(client.newCall(expired).execute().body().string().contains("\"code\":1000"));
        // a page that is no JSON comes through as it is
        assertTrue(client.newCall(new Request.Builder().url(server.url() + "/secret").build()).execute().body().string().contains("隐私政策"));
    }
}
