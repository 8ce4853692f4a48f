/*
 * Exercises the two wallets end to end: the wallet screen's sums and its rebate ledger with
 * paging, the withdrawal form with Alipay binding, a refused and a full withdrawal, the record
 * list, and the record adapter's status labels. Account state is set by direct requests through
 * Mine before screens are built, and expected sums are read from the server's /user/wallet instead
 * of being fixed. Screens lays out lists, drives pulls, drops a page request and reads toasts;
 * freshToasts comes before each toast check so a repeated message is not held back.
 */
package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.ixsalix.huixinxuan.mine.activity.FeedBackActivity;
import com.ixsalix.huixinxuan.mine.activity.FeedBackDetailActivity;
import com.ixsalix.huixinxuan.mine.activity.WithdrawalActivity;
import com.ixsalix.huixinxuan.mine.adapter.WalletRecordAdapter;
import com.ixsalix.huixinxuan.mine.fragment.BackActionFragment;
import com.ixsalix.huixinxuan.mine.fragment.FeedBackDetailFragment;
import com.ixsalix.huixinxuan.mine.fragment.WithdrawalDetailFragment;
import com.ixsalix.huixinxuan.net.api.mine.bean.RecordData;
import com.ixsalix.huixinxuan.widget.AliChangeAndBindDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cash-back and red-packet wallets: balances, ledgers, withdrawal records and the withdrawal itself. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Reads the text of a TextView found under root by id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theWalletShowsItsSumsAndOpensTheLedgersAndTheWithdrawal() {
        Mine.signIn("13800000111");
        // Signing in for coins and then converting them puts 0.05 in the red-packet wallet, the
        // amount the checks below expect.
        Mine.post("/user/coin/sign", "{}");
        Mine.post("/user/coin/transform", "{}"); // 50 coins -> ¥0.05 red packet
        JsonObject wallet = Mine.get("/user/wallet").getAsJsonObject();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        Backend.await(() -> text(root, R.id.tv_can_use).length() > 0);
        // BigDecimal keeps the decimal scale, so for example a rebate of 1.20 plus 0.05 gives
        // 1.25; toPlainString avoids exponent notation that a plain double or toString could
        // produce.
        String usable = new BigDecimal(wallet.get("rebate").getAsString()).add(new BigDecimal("0.05")).toPlainString();
        assertEquals(usable, text(root, R.id.tv_can_use)); // 可用 = 返现 + 红包
        // Nothing has been withdrawn on this new account.
        assertEquals("0.00", text(root, R.id.tv_already));
        assertEquals(wallet.get("futureRebate").getAsString(), text(root, R.id.tv_wait_in));
        assertEquals("0.05", text(root, R.id.tv_redpack_back));

        activity.findViewById(R.id.ll_buy_detail).performClick();
        Intent detail = Screens.nextStarted(activity);
        FeedBackDetailActivity ledger = Robolectric.buildActivity(FeedBackDetailActivity.class, detail).setup().get();
        assertEquals("返现明细", text(ledger.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView rows = Mine.fragment(ledger, FeedBackDetailFragment.class).getView().findViewById(R.id.rlv_data);
        // The ledger first fills with three rows; each row's first text names the entry type.
        Backend.await(() -> Screens.count(rows) == 3); // the three settled orders of a new account
        assertTrue(Screens.texts(Screens.row(rows, 0)).get(0).startsWith("订单返利"));
        // The refresh layout is two levels above the list. The dropped request and the pull after
        // it both ask for page 2, so a failed load does not advance the page.
        List<String> pages = Screens.loadMoreDropped((SmartRefreshLayout) rows.getParent().getParent(), "/user/wallet/rebate/record");
        assertTrue(Screens.loadMore((SmartRefreshLayout) rows.getParent().getParent())); // page 2 is empty: no more
        assertEquals(Arrays.asList("2", "2"), pages);
        // The empty page adds no rows, so the count stays at three.
        assertEquals(3, Screens.count(rows));
        // The ledger's other tab, the withdrawal records, shows its empty view for an account that
        // has withdrawn nothing.
        View none = Mine.fragment(ledger, WithdrawalDetailFragment.class).getView().findViewById(R.id.ll_no_data);
        Backend.await(() -> none.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tv_redpack_withdrawal).performClick();
        Intent withdraw = Screens.nextStarted(activity);
        assertEquals(WithdrawalActivity.class.getName(), withdraw.getComponent().getClassName());
        // The red-packet withdraw button opens the withdrawal screen on tab 1.
        assertEquals(1, withdraw.getIntExtra("selectIndex", 0));
    }

    /** The withdrawal form of the wallet tab (0 返现, 1 红包). */
    private static View form(WithdrawalActivity activity, int type) {
        // One-element array because the lambda passed to await cannot assign a local variable.
        View[] form = new View[1];
        Backend.await(() -> {
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Picks the BackActionFragment whose type argument matches and whose view exists;
                // the wait repeats until such a fragment is created.
                if (f instanceof BackActionFragment && f.getView() != null && f.getArguments().getInt("type") == type) {
                    form[0] = f.getView();
                }
            }
            return form[0] != null;
        });
        return form[0];
    }

    /**
     * Fills the dialog's account and name fields; the caller then taps agree.
     */
    private static AliChangeAndBindDialog dialog(WithdrawalActivity activity, String account, String name) {
        AliChangeAndBindDialog dialog = Mine.fragment(activity, AliChangeAndBindDialog.class);
        ((EditText) dialog.getView().findViewById(R.id.et_aliLoginUserId)).setText(account);
        ((EditText) dialog.getView().findViewById(R.id.et_aliLoginName)).setText(name);
        return dialog;
    }

    @Test
    public void withdrawalBindsAlipayRefusesTooMuchAndRecordsAGoodOne() {
        Mine.signIn("13800000112");
        String rebate = Mine.get("/user/wallet").getAsJsonObject().get("rebate").getAsString();
        WithdrawalActivity activity = Robolectric.buildActivity(WithdrawalActivity.class,
                new Intent().putExtra("selectIndex", 0)).setup().get();
        View form = form(activity, 0);
        // The unbound row shows once the account data has loaded and no Alipay account is bound
        // yet.
        Backend.await(() -> form.findViewById(R.id.rl_unbind).getVisibility() == View.VISIBLE);
        assertEquals("可提现：" + rebate + "元", text(form, R.id.tv_can_use_money));
        // The button stays off while the amount field is empty.
        assertFalse(form.findViewById(R.id.btn_action).isEnabled());

        Screens.freshToasts();
        form.findViewById(R.id.ll_bind).performClick();
        AliChangeAndBindDialog bind = dialog(activity, "13900000000", "张三");
        assertEquals("绑定", text(bind.getView(), R.id.tv_title));
        bind.getView().findViewById(R.id.tv_agree).performClick();
        assertEquals("绑定成功", Screens.toast());
        Backend.await(() -> "张三".equals(text(form, R.id.tv_aliLoginName)));
        assertEquals(View.GONE, form.findViewById(R.id.rl_unbind).getVisibility());

        EditText amount = form.findViewById(R.id.et_input_money);
        // Any non-empty amount enables the button; the refusal of an amount above the balance
        // comes only after the tap, as a toast.
        amount.setText("99999");
        assertTrue(form.findViewById(R.id.btn_action).isEnabled());
        Screens.freshToasts();
        form.findViewById(R.id.btn_action).performClick();
        assertEquals("余额不足", Screens.toast());

        // Tapping 全部 fills in the whole balance, exactly the rebate string read from the server.
        form.findViewById(R.id.tv_total_money).performClick(); // 全部
        assertEquals(rebate, amount.getText().toString());
        Screens.freshToasts();
        form.findViewById(R.id.btn_action).performClick();
        assertEquals("提现完成", Screens.toast());
        // After the full withdrawal the form's balance drops to 0.00.
        Backend.await(() -> text(form, R.id.tv_can_use_money).equals("可提现：0.00元"));

        FeedBackDetailActivity records = Robolectric.buildActivity(FeedBackDetailActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        RecyclerView list = Mine.fragment(records, WithdrawalDetailFragment.class).getView().findViewById(R.id.rlv_data);
        Backend.await(() -> Screens.count(list) == 1);
        // In a record row the first text is the amount and the third the status.
        assertEquals(rebate, Screens.texts(Screens.row(list, 0)).get(0));
        assertEquals("提现中", Screens.texts(Screens.row(list, 0)).get(2));
        SmartRefreshLayout refresh = Mine.fragment(records, WithdrawalDetailFragment.class).getView().findViewById(R.id.srf_refresh);
        List<String> pages = Screens.loadMoreDropped(refresh, "/user/wallet/withdraw/record/rebate");
        assertTrue(Screens.loadMore(refresh));
        // The withdrawal records page the same way as the ledger: the dropped pull and the next
        // both ask for page 2.
        assertEquals(Arrays.asList("2", "2"), pages);
    }

    @Test
    public void theBindingIsChangedAndAnEmptyAmountKeepsTheButtonOff() {
        Mine.signIn("13800000113");
        // Binding through a direct request makes the form open already bound, so the change path
        // is used instead of bind.
        Mine.post("/user/ali/bind", "{\"aliLoginUserId\":\"13900000001\",\"aliLoginName\":\"李四\"}");
        WithdrawalActivity activity = Robolectric.buildActivity(WithdrawalActivity.class,
                new Intent().putExtra("selectIndex", 1)).setup().get();
        View form = form(activity, 1);
        Backend.await(() -> "李四".equals(text(form, R.id.tv_aliLoginName)));
        // Tab 1 shows the red-packet balance, which is 0.00 because this account converted no
        // coins.
        assertEquals("可提现：0.00元", text(form, R.id.tv_can_use_money)); // the red-packet wallet

        EditText amount = form.findViewById(R.id.et_input_money);
        amount.setText("1");
        assertTrue(form.findViewById(R.id.btn_action).isEnabled());
        // A whitespace-only amount turns the button off again, so blanks count as empty.
        amount.setText(" ");
        assertFalse(form.findViewById(R.id.btn_action).isEnabled());

        Screens.freshToasts();
        form.findViewById(R.id.ll_change).performClick();
        AliChangeAndBindDialog change = dialog(activity, "wang@example.com", "王五");
        assertEquals("修改支付宝信息", text(change.getView(), R.id.tv_title));
        change.getView().findViewById(R.id.tv_agree).performClick();
        assertEquals("修改成功", Screens.toast());
        Backend.await(() -> "王五".equals(text(form, R.id.tv_aliLoginName)));
        assertEquals("wang@example.com", text(form, R.id.tv_aliLoginUserId));
    }

    @Test
    public void withdrawalRecordsLabelTheirStatus() {
        // The adapter is checked on its own, in a bare RecyclerView with no activity.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        List<RecordData.Record> records = GsonFactory.getSingletonGson().fromJson("[{\"money\":\"1.00\",\"status\":1},"
                + "{\"money\":\"2.00\",\"status\":2},{\"money\":\"3.00\",\"status\":3,\"aliRemark\":\"账号不存在\"}]",
                new TypeToken<List<RecordData.Record>>() { }.getType());
        list.setAdapter(new WalletRecordAdapter(records));
        // Status 1, 2 and 3 map in order to these labels and colours; status 3 appends aliRemark
        // after the colon.
        String[] labels = {"提现中", "提现完成", "提现失败：账号不存在"};
        int[] colours = {0xFF1CA8F4, 0xFF2CB16E, 0xFFFA6D5D};
        for (int i = 0; i < 3; i++) {
            TextView status = Screens.row(list, i).findViewById(R.id.tv_status);
            assertEquals(labels[i], status.getText().toString());
            assertEquals(colours[i], status.getCurrentTextColor());
        }
    }
}
