package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixsalix.huixinxuan.mine.activity.CoinDetailActivity;
import com.ixsalix.huixinxuan.mine.fragment.CoinDetailFragment;
import com.ixsalix.huixinxuan.mine.fragment.CoinRecordFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的金币: the balance, the exchange into red-packet money, the coin ledger and the exchange records. */
@RunWith(RobolectricTestRunner.class)
public class CoinDetailActivityTest {

    @Test
    public void exchangeTurnsTheCoinsIntoRedPacketMoneyAndBothTabsListIt() {
        Mine.signIn("13800000101");
        // Signed in directly on the server, so the activity's first load already sees 50 coins.
        Mine.post("/user/coin/sign", "{}"); // 50 coins for the first day
        CoinDetailActivity activity = Robolectric.buildActivity(CoinDetailActivity.class).setup().get();
        TextView coin = activity.findViewById(R.id.tv_coin);
        // The balance arrives asynchronously; tv_total_coin is read once tv_coin shows it.
        Backend.await(() -> "50".equals(coin.getText().toString()));
        assertEquals("50", ((TextView) activity.findViewById(R.id.tv_total_coin)).getText().toString());
        RecyclerView ledger = Mine.fragment(activity, CoinDetailFragment.class).getView().findViewById(R.id.rlv_data);
        Backend.await(() -> Screens.count(ledger) == 1);
        assertEquals("签到奖励", Screens.texts(Screens.row(ledger, 0)).get(0));
        // The third text of a ledger row is the amount.
        assertEquals("+50", Screens.texts(Screens.row(ledger, 0)).get(2));

        activity.findViewById(R.id.tv_change).performClick();
        // The exchange spends all 50 coins.
        Backend.await(() -> "0".equals(coin.getText().toString()));
        RecyclerView after = Mine.fragment(activity, CoinDetailFragment.class).getView().findViewById(R.id.rlv_data);
        Backend.await(() -> Screens.count(after) == 2);
        // Newest first: the exchange's -50 sits above the sign-in's +50.
        assertEquals("-50", Screens.texts(Screens.row(after, 0)).get(2));
        SmartRefreshLayout ledgerRefresh = Mine.fragment(activity, CoinDetailFragment.class).getView().findViewById(R.id.srf_refresh);
        // The first load-more is dropped and the retry asks for page 2 again; that page is empty.
        List<String> pages = Screens.loadMoreDropped(ledgerRefresh, "/user/coin/record");
        assertTrue(Screens.loadMore(ledgerRefresh));
        assertEquals(Arrays.asList("2", "2"), pages);
        CoinRecordFragment records = Mine.fragment(activity, CoinRecordFragment.class);
        RecyclerView exchanges = records.getView().findViewById(R.id.rlv_data);
        Backend.await(() -> Screens.count(exchanges) == 1);
        // 50 coins at 1000 per ¥1 give ¥0.05.
        assertEquals("+0.05", Screens.texts(Screens.row(exchanges, 0)).get(2)); // 1000 coins = ¥1
        pages = Screens.loadMoreDropped(records.getView().findViewById(R.id.srf_refresh), "/user/coin/transform/record");
        assertTrue(Screens.loadMore(records.getView().findViewById(R.id.srf_refresh)));
        assertEquals(Arrays.asList("2", "2"), pages);
        // The empty page 2 adds no exchange rows.
        assertEquals(1, Screens.count(exchanges));
    }

    @Test
    public void exchangeWithoutCoinsShowsTheServersMessage() {
        Mine.signIn("13800000102");
        CoinDetailActivity activity = Robolectric.buildActivity(CoinDetailActivity.class).setup().get();
        Backend.await(() -> "0".equals(((TextView) activity.findViewById(R.id.tv_coin)).getText().toString()));
        // Clears earlier toasts so the next read shows this tap's message.
        Screens.freshToasts();
        activity.findViewById(R.id.tv_change).performClick();
        // The toast's text is the failure message, so a wrong text is shown in the report.
        assertTrue(Screens.toast(), Screens.toast().startsWith("金币不足"));
        View noData = Mine.fragment(activity, CoinDetailFragment.class).getView().findViewById(R.id.ll_no_data);
        // A user who never signed has an empty ledger.
        Backend.await(() -> noData.getVisibility() == View.VISIBLE);
    }
}
