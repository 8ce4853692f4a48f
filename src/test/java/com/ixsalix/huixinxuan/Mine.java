package com.ixsalix.huixinxuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.gson.factory.GsonFactory;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.activity.MainActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.Robolectric;

/** What the tests of the 特权 and 我的 screens share: a signed-in user as SplashActivity leaves the app, the main screen on a tab. */
final class Mine {
    private Mine() {
    }

    /** Logs the phone in and loads its user info into BaseApplication, as SplashActivity does before MainActivity. */
    static RefreshTokenData signIn(String phone) {
        // Gets a token from the test backend for this phone. The profile is then fetched with that
        // token.
        RefreshTokenData token = Backend.login(phone);
        BaseApplication.getInstance().setUserInfo(GsonFactory.getSingletonGson().fromJson(get("/user/info"), UserInfoApi.UserInfo.class));
        return token;
    }

    /** What the signed-in user does on the server outside these screens (sign in for coins, …): a POST, its reply. */
    static String post(String path, String json) {
        // Needs a signed-in user, because the token header comes from BaseApplication.
        Request request = new Request.Builder().url(Backend.get().url() + path)
                .header("X-ACCESS-TOKEN", BaseApplication.getInstance().getRefreshTokenData().getAccessToken())
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            // Network failures become unchecked, so callers need not declare them.
            throw new IllegalStateException(e);
        }
    }

    /** What the server holds for the signed-in user now (GET, the reply's data). */
    static JsonElement get(String path) {
        Request request = new Request.Builder().url(Backend.get().url() + path)
                .header("X-ACCESS-TOKEN", BaseApplication.getInstance().getRefreshTokenData().getAccessToken()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Only the reply's data member, or null when the reply has none.
            return GsonFactory.getSingletonGson().fromJson(response.body().string(), JsonObject.class).get("data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity's first fragment of the type that has its view, once there is one. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // A list so the lambda can fill it. It is read only once the wait has succeeded.
        List<T> found = new ArrayList<>();
        Backend.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                }
            }
            return !found.isEmpty();
        });
        // The first match in the fragment manager's order.
        return found.get(0);
    }

    /** Starts the activity of a route the way the server's links do, through the checked-in route tables. */
    static Activity navigate(String path) {
        // A throwaway activity to navigate from, so the intent ARouter starts is recorded on it.
        Activity from = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        ARouter.getInstance().build(path).navigation(from);
        Intent started = Screens.nextStarted(from);
        try {
            // The target is built from the very intent ARouter made, extras included.
            return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
        } catch (ClassNotFoundException e) {
            // The route named a class that is not on the classpath.
            throw new AssertionError(e);
        }
    }

    /** The main screen, the bottom tab tapped (0 首页, 1 特权, 2 我的). */
    static MainActivity tab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(index);
        // Lets the tab switch settle.
        Screens.idle(100);
        // getNextStartedActivity removes each intent it returns. This empties the queue, so later
        // checks see only the starts they cause.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // MainActivity's own first-start permission request is not what the tests follow
        }
        return main;
    }
}
