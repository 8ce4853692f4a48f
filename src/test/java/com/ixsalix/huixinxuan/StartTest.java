/*
 * Follows the app's start from SplashActivity: the privacy dialog on a first start, then the
 * update check, the login check and the splash ad, plus the hot start when MainActivity comes back
 * to the front. Every test begins with Core.freshStart, and tearDown puts the server's release
 * back to 33 so one test's announced release does not reach the next. First-start tests reach the
 * dialog through policy; returning-user tests instead set is_showed_agree_policy in MMKV and call
 * initThirdSDK before building the splash. Results are read from started intents, MMKV entries and
 * BaseApplication state.
 */
package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.activity.LoginActivity;
import com.ixsalix.huixinxuan.activity.MainActivity;
import com.ixsalix.huixinxuan.activity.SplashActivity;
import com.ixsalix.huixinxuan.activity.SplashAdActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.widget.PolicyDialog;
import com.ixsalix.huixinxuan.widget.dialog.UpdateDialog;
import com.vector.update_app.view.NumberProgressBar;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: splash, privacy policy, update check, login check, splash ads (first, returning and hot starts). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Core.freshStart();
    }

    @After
    public void tearDown() {
        Backend.get().setRelease("33", 1);
    }

    /** A first start up to the privacy dialog; returns the dialog's view. */
    private static View policy(ActivityController<SplashActivity> splash) {
        Backend.get();
        // setup runs the splash through create, start and resume, after which the privacy dialog
        // is looked up as a fragment.
        return Mine.fragment(splash.setup().get(), PolicyDialog.class).getView();
    }

    @Test
    public void thePolicyLinksOpenTheAgreementPagesAndExitEndsTheApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        View dialog = policy(splash);
        TextView content = dialog.findViewById(R.id.tv_content);
        // The spans are taken in text order; the checks below show the first opens the privacy
        // page and the second the agreement.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent page = Core.started(splash.get());
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Constant.SECRET_URL, page.getStringExtra("url"));
        links[1].onClick(content);
        assertEquals(Constant.AGREEMENT_URL, Core.started(splash.get()).getStringExtra("url"));

        dialog.findViewById(R.id.tv_exit).performClick();
        assertTrue(splash.get().isFinishing());
        // Exiting leaves the agreed flag unset, so the next start shows the dialog again.
        assertFalse(Core.mmkv().getBoolean("is_showed_agree_policy", false));
    }

    @Test
    public void agreeingChecksForUpdatesThenLoginWithTheServersCodeOpensTheMainScreen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        // Agreeing stores the flag; with no user stored the start then goes on to LoginActivity.
        policy(splash).findViewById(R.id.tv_agree).performClick();
        assertTrue(Core.mmkv().getBoolean("is_showed_agree_policy", false));
        Intent login = Core.started(splash.get());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        Core.logIn(splash, login, "13800000401");
        // After logging in with the code the server issued, the splash's next screen is
        // MainActivity and the user info is loaded.
        assertEquals(MainActivity.class.getName(), Core.next(splash.get()));
        assertNotNull(BaseApplication.getInstance().getUserInfo());
    }

    @Test
    public void aForcedUpdateCanOnlyBeInstalledAndDownloadsWithProgress() {
        // Release type 0: the test expects the put-off option hidden and only install possible.
        Backend.get().setRelease("34", 0);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        policy(splash).findViewById(R.id.tv_agree).performClick();
        View dialog = Mine.fragment(splash.get(), UpdateDialog.class).getView();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_update_other_time).getVisibility());

        // Installing downloads the package: the progress bar shows, reaches 100, and an
        // ACTION_VIEW intent opens the non-empty downloaded file.
        dialog.findViewById(R.id.tv_update_now).performClick();
        NumberProgressBar progress = dialog.findViewById(R.id.pb_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        Intent install = Core.started(splash.get());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        assertEquals(100, progress.getProgress());
        assertTrue(BaseApplication.getInstance().isHasUpdate());
    }

    @Test
    public void anOptionalUpdateCanBePutOffAndTheStartGoesOn() {
        // Release type 1: the dialog keeps the put-off option, and using it lets the start
        // continue to login.
        Backend.get().setRelease("34", 1);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        policy(splash).findViewById(R.id.tv_agree).performClick();
        View dialog = Mine.fragment(splash.get(), UpdateDialog.class).getView();
        dialog.findViewById(R.id.tv_update_other_time).performClick();
        assertEquals(LoginActivity.class.getName(), Core.next(splash.get()));
    }

    @Test
    public void aReturningUserSeesTheSplashAdThenTheirTokenInfoAndH5AddressLoad() {
        Backend.login("13800000402");
        Constant.setH5Url("https://web.app.example"); // the code's own address, not the server's
        // Kept to prove below that the start saved a refreshed token over it.
        String stored = Core.mmkv().getString("user_data", "");
        // Clearing the in-memory token makes the splash work from the stored entry, as after a
        // cold start.
        BaseApplication.getInstance().setRefreshTokenData(null);
        Core.mmkv().putBoolean("is_showed_agree_policy", true);
        BaseApplication.getInstance().initThirdSDK();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        FrameLayout ad = splash.findViewById(R.id.splash_container);
        // Waits until the ad container is visible and holds exactly one child view.
        Core.until(() -> ad.getVisibility() == View.VISIBLE && ad.getChildCount() == 1);
        assertEquals(MainActivity.class.getName(), Core.next(splash));
        assertNotEquals(stored, Core.mmkv().getString("user_data", ""));
        assertNotNull(BaseApplication.getInstance().getRefreshTokenData());
        assertNotNull(BaseApplication.getInstance().getUserInfo());
        assertEquals(Backend.get().url(), Core.mmkv().getString("h5_url", ""));
        // AGREEMENT_URL is built from the H5 address plus /agreement, so it follows the server
        // address the start stored.
        assertEquals(Backend.get().url() + "/agreement", Constant.AGREEMENT_URL); // the pages open on that address
    }

    @Test
    public void aRefusedRefreshOrALostUserInfoLeadsToTheLogin() {
        Backend.login("13800000410");
        // The stored refresh token is one the server refuses, so the start cannot refresh and must
        // go to login.
        Core.mmkv().putString("user_data", "{\"refreshToken\":\"revoked\"}");
        BaseApplication.getInstance().setRefreshTokenData(null);
        Core.mmkv().putBoolean("is_showed_agree_policy", true);
        BaseApplication.getInstance().initThirdSDK();
        assertEquals(LoginActivity.class.getName(), Core.next(Robolectric.buildActivity(SplashActivity.class).setup().get()));

        // Second case: the token is valid, but the user info request is dropped, which also ends
        // at login.
        Core.freshStart();
        Backend.login("13800000411");
        BaseApplication.getInstance().setRefreshTokenData(null);
        Core.mmkv().putBoolean("is_showed_agree_policy", true);
        Backend.dropNext("/user/info");
        assertEquals(LoginActivity.class.getName(), Core.next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void aSplashRecreatedUnderThePolicyDialogAsksAgainAndGoesOn() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        policy(splash);
        // After recreate two PolicyDialog fragments have views; index 1 is taken as the one the
        // new splash showed, and agreeing there continues the start.
        splash.recreate(); // the phone turned: the dialog is restored, the new splash asks again over it
        Core.until(() -> dialogs(splash.get()).size() == 2);
        dialogs(splash.get()).get(1).getView().findViewById(R.id.tv_agree).performClick();
        assertEquals(LoginActivity.class.getName(), Core.next(splash.get()));
    }

    /**
     * Only dialogs that have a view are counted, so fragments not yet created are skipped.
     */
    private static List<PolicyDialog> dialogs(SplashActivity splash) {
        List<PolicyDialog> l = new ArrayList<>();
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof PolicyDialog && f.getView() != null) {
                l.add((PolicyDialog) f);
            }
        }
        return l;
    }

    @Test
    public void comingBackToTheFrontShowsTheSplashAdThenTheMainScreen() {
        Mine.signIn("13800000403");
        BaseApplication.getInstance().initThirdSDK();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // pause and stop put the app in the background; clearing the started list keeps the intent
        // from the first start from being read as the hot start's.
        main.pause().stop();
        shadowOf(main.get()).clearNextStartedActivities();
        main.start();
        Intent hotStart = Core.started(main.get());
        assertEquals(SplashAdActivity.class.getName(), hotStart.getComponent().getClassName());
        // Coming back launches SplashAdActivity and finishes MainActivity, so the main screen is
        // reopened only after the ad.
        assertTrue(main.get().isFinishing());

        // Built with the hot start's own intent so the ad screen receives whatever extras the app
        // put in it.
        SplashAdActivity splashAd = Robolectric.buildActivity(SplashAdActivity.class, hotStart).setup().get();
        FrameLayout ad = splashAd.findViewById(R.id.splash_container);
        Core.until(() -> ad.getChildCount() == 1);
        assertEquals(MainActivity.class.getName(), Core.next(splashAd));
    }
}
