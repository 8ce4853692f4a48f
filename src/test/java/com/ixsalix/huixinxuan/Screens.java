package com.ixsalix.huixinxuan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowToast;

/** What the tests of the home, goods and flash-sale screens do on a screen: lay out a list, tap a row, read what it shows. */
final class Screens {
    private Screens() {
    }

    /** The list's rows after a layout pass at the size of the activity's window. */
    static View row(RecyclerView list, int position) {
        // Rows exist only after a layout pass. Without one, findViewByPosition returns null. The
        // list is 1080 wide and may be up to 20000 tall, so rows further down are laid out too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Null for a position outside the laid-out rows.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Runs the app, laying out the activity's window as frames do, until done (at most 10 s of real time). */
    static void await(Activity activity, BooleanSupplier done) {
        Backend.await(() -> {
            View root = activity.getWindow().getDecorView();
            // A 1080x1920 window, then 16 ms of main-looper time, about one frame, on each try.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            idle(16);
            return done.getAsBoolean();
        });
    }

    static int count(RecyclerView list) {
        // An unset adapter counts as an empty list, so a wait on the count works before any data
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Every text shown under the view, in order. */
    static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        // A hidden TextView is skipped. The children of a hidden group are still visited, so their
        // visible texts are listed.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            l.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                l.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return l;
    }

    /** Runs the app until it starts an activity, and returns that intent. */
    static Intent nextStarted(Activity activity) {
        // Peek so that waiting does not consume the intent. The get then removes it, so the next
        // call returns the start after this one.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Toasts are shown again at once (XToastUtils holds back a repeat within seconds). */
    static void freshToasts() {
        XToastUtils.lastShowTime = 0;
        ShadowToast.reset();
    }

    static String toast() {
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Pulls the list up for the next page, as the user does at its end; true when the app then says there is no more. */
    static boolean loadMore(SmartRefreshLayout refresh) {
        refresh.autoLoadMore(0);
        // The idle lets the footer begin loading before the wait for it to end.
        idle(1000);
        Backend.await(() -> !refresh.isLoading());
        return noMoreData(refresh);
    }

    /** The network drops the next page's request as the user pulls the list up (Backend.dropNext); returns the pages
     * (current) the app asks for from then on. */
    static List<String> loadMoreDropped(SmartRefreshLayout refresh, String path, String... params) {
        List<String> pages = Backend.dropNext(path, params);
        loadMore(refresh);
        idle(1000); // the footer shows the failure, then is ready for the next pull
        return pages;
    }

    /** Pulls the list down to reload it, as the user does at its top; true when the app then says there is no more. */
    static boolean refresh(SmartRefreshLayout refresh) {
        refresh.autoRefresh(0);
        idle(1000);
        Backend.await(() -> !refresh.isRefreshing());
        return noMoreData(refresh);
    }

    private static boolean noMoreData(SmartRefreshLayout refresh) {
        try {
            // The library keeps this flag in a private field. If the field is renamed, the lookup
            // fails as an AssertionError.
            Field noMore = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
            noMore.setAccessible(true);
            return noMore.getBoolean(refresh);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle(long millis) {
        // Advances the main looper's clock, so tasks posted with a delay of up to millis run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
