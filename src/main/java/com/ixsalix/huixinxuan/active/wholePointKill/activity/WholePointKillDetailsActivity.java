/*
 * Shows one flash-sale good received through an intent, with an image banner, prices, a discount
 * line and a countdown to its slot's end time, and sends the user to a purchase link. initData
 * reads the goods and endTime extras and starts a TimeCountRefresh that ticks every second;
 * onDestroy cancels it. Tapping tv_go chooses a path by userType: "2" requests a Pdd link and
 * opens it in BrowserActivity, while "0" or "1" requests a Tbk link and opens it through
 * AlibcTrade. When the Tbk link request fails, the screen walks through login, the authorization
 * dialog, a session-key upload and a logout, then requests the link again.
 */
package com.ixsalix.huixinxuan.active.wholePointKill.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.baichuan.nb_trade.AlibcTrade;
import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.randy.alibcextend.auth.AuthCallback;
import com.randy.alibcextend.auth.TopAuth;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.net.api.home.bean.GoodsData;
import com.ixsalix.huixinxuan.net.api.pdd.GetPddLinkApi;
import com.ixsalix.huixinxuan.net.api.tb.GetTbkLinkApi;
import com.ixsalix.huixinxuan.net.api.tb.TbTokenAccessApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.TimeCountRefresh;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WholePointKillDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.goods_imgs)
    Banner goods_imgs;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_base_price)
    TextView tv_base_price;
    @BindView(R.id.tv_show_msg)
    TextView tv_show_msg;
    @BindView(R.id.ll_desc)
    LinearLayout ll_desc;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_go)
    TextView tv_go;
    @BindView(R.id.tv_end_h)
    TextView tv_end_h;
    @BindView(R.id.tv_end_m)
    TextView tv_end_m;
    @BindView(R.id.tv_end_s)
    TextView tv_end_s;
    @BindView(R.id.tv_time_title)
    TextView tv_time_title;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;

    /**
     * Both values come from the extras set by startWholePointKillDetailsActivity. endTime must
     * have the form HH:mm for the date parse in initData to succeed.
     */
    private GoodsData.Records goods;
    private String endTime;
    /**
     * Remains null when no countdown was started.
     */
    private TimeCountRefresh timeCountRefresh;

    public static void startWholePointKillDetailsActivity(BaseActivity activity, GoodsData.Records goods, String endTime) {
        Intent intent = new Intent(activity, WholePointKillDetailsActivity.class);
        intent.putExtra("goods", goods);
        intent.putExtra("endTime", endTime);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_whole_point_kill_details;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        ll_desc.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        this.goods = getIntent().getParcelableExtra("goods");
        this.endTime = getIntent().getStringExtra("endTime");
        // An empty image list falls back to the single picture URL, so the banner has one image to
        // show.
        if (goods.getSmallImages() == null || goods.getSmallImages().size() == 0) {
            goods.getSmallImages().add(goods.getPictUrl());
        }
        goods_imgs.setAdapter(new BannerImageAdapter<String>(goods.getSmallImages()) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(WholePointKillDetailsActivity.this)
                        .load(data)
                        .into(holder.imageView);
            }
        }).setIntercept(false).setIndicator(new CircleIndicator(this)).addBannerLifecycleObserver(this);
        tv_price.setText(goods.getHxxPrice());
        tv_base_price.setText("￥" + goods.getZkFinalPrice());
        // The flag is ORed with the existing paint flags, so the struck-through original price
        // keeps its other flags.
        tv_base_price.setPaintFlags(tv_base_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The discount is the original price minus the sale price. For example, prices "99.00" and
        // "79.90" give 19.10, which %.2f prints as 19.10.
        BigDecimal base = new BigDecimal(goods.getZkFinalPrice());
        BigDecimal currentPrice = new BigDecimal(goods.getHxxPrice());
        float discount = base.subtract(currentPrice).floatValue();
        tv_show_msg.setText(String.format("抢购优惠：已优惠%.2f元，下单再返%s元", discount, goods.getRebateMoney()));
        tv_title.setText(goods.getTitle());

        // Builds today's date plus the slot's end time. For example, an endTime of "10:00" becomes
        // "2xxx-xx-xx 10:00:00" on the current day.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = format.format(new Date());
        String dateTimeStr = dateStr + " " + endTime + ":00";
        try {
            DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long endTimeInMs = timeFormat.parse(dateTimeStr).getTime();
            long currentTimeInMs = System.currentTimeMillis();
            // An end time already past today is moved to tomorrow. For example, at 23:30 an end of
            // 10:00 becomes tomorrow's 10:00, which leaves 10 h 30 min.
            if (endTimeInMs < currentTimeInMs) {
                endTimeInMs += 24 * 60 * 60 * 1000;
            }
            long timeLeftInMs = endTimeInMs - currentTimeInMs;
            // With one second or less left, no timer starts and the ended state is shown at once.
            if (timeLeftInMs > 1000) {
                timeCountRefresh = new TimeCountRefresh(timeLeftInMs, 1000);
                timeCountRefresh.setOnTimerProgressListener(millisUntilFinished -> {
                    // Splits the remaining milliseconds into display fields. For example,
                    // 37,800,000 ms gives dd 0, hh 10, mm 30 and ss 0. Days are not displayed; the
                    // wrap above keeps the start value under 24 hours, so hh begins within 0–23.
                    Long dd = millisUntilFinished / (3600 * 1000 * 24);
                    Long hh = millisUntilFinished / (3600 * 1000) - dd * 24;
                    Long mm = millisUntilFinished / (60 * 1000) - dd * 24 * 60 - hh * 60;
                    Long ss = millisUntilFinished / 1000 - dd * 24 * 60 * 60 - hh * 60 * 60 - mm * 60;
                    tv_end_h.setText(String.format("%02d", hh));
                    tv_end_m.setText(String.format("%02d", mm));
                    tv_end_s.setText(String.format("%02d", ss));
                });
                // Once the timer ends, the screen shows the same ended state as below and disables
                // the buy button.
                timeCountRefresh.setOnTimerFinishListener(() -> {
                    tv_time_title.setText("已结束");
                    ll_time.setVisibility(View.GONE);
                    tv_go.setText("已结束");
                    tv_go.setEnabled(false);
                });
                timeCountRefresh.start();
            } else {
                tv_time_title.setText("已结束");
                ll_time.setVisibility(View.GONE);
                tv_go.setText("已结束");
                tv_go.setEnabled(false);
            }
        } catch (ParseException e) {
            // On a parse failure no timer starts and the countdown views keep their layout
            // defaults.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the tick and finish callbacks from touching views after destroy.
        if (timeCountRefresh != null) {
            timeCountRefresh.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_go:
                // userType chooses the link path. Values other than "0", "1" and "2" do nothing.
                if (goods.getUserType().equals("0") || goods.getUserType().equals("1")) {
                    checkTbAuth();
                } else if (goods.getUserType().equals("2")) {
                    //拼多多渠道转链
                    getPddLink();
                }
                break;
            // ll_desc is registered for clicks but has no action.
            case R.id.ll_desc:
                break;
        }
    }

    /**
     * Requests a Pdd link for the item id and opens the returned string as a URL in
     * BrowserActivity. A failure only toasts.
     */
    private void getPddLink() {
        EasyHttp.get(this)
                .api(new GetPddLinkApi().setGoodsId(goods.getItemId()))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        BrowserActivity.startBrowserActivity(WholePointKillDetailsActivity.this,
                                result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    /**
     * Requests a Tbk link for the item. Any failure, network errors included, toasts and then
     * starts the login and authorization chain that ends by calling this method again.
     */
    private void checkTbAuth() {
        EasyHttp.get(this)
                .api(new GetTbkLinkApi().setGoodsId(goods.getItemId())
                )
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        goTbDetail(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                        loginTbAuth();
                    }
                });
    }

    /**
     * Opens the link with the Native open type and a back URL. The trade callback result is only
     * logged.
     */
    private void goTbDetail(String url) {
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setBackUrl("alisdk://");
        showParams.setOpenType(OpenType.Native);
        Map<String, String> exParams = new HashMap<>(16);
        AlibcTaokeParams taoKeParams = new AlibcTaokeParams("");
        AlibcTrade.openByUrl(this, url, showParams, taoKeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                Log.e("ZYN", "open detail success: code = " + code);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("ZYN", "open detail fail: code = " + code + ", msg = " + msg);
            }
        });
    }

    /**
     * An existing SDK login skips the login UI and goes straight to authorization.
     */
    private void loginTbAuth() {
        if (AlibcLogin.getInstance().isLogin()) {
            getSessionKey();
            return;
        }
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(String openId, String nickname) {
                getSessionKey();
            }

            @Override
            public void onFailure(int code, String msg) {
                XToastUtils.toast(msg);
            }
        });
    }

    /**
     * After logout succeeds, the Tbk link is requested again. This closes the loop checkTbAuth →
     * loginTbAuth → getSessionKey → saveSessionKey → logoutTbAuth → checkTbAuth, and each round
     * needs the user to pass login and the authorization dialog.
     */
    private void logoutTbAuth() {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(String openId, String nickname) {
                checkTbAuth();
            }

            @Override
            public void onFailure(int code, String msg) {
                XToastUtils.toast(msg);
            }
        });
    }

    /**
     * Shows the authorization dialog with the app icon and name. A granted session is uploaded by
     * saveSessionKey, and an error only toasts.
     */
    private void getSessionKey() {
        TopAuth.showAuthDialog(this,
                R.mipmap.app_icon,
                getString(R.string.app_name),
                "YOUR_TB_APP_KEY",
                new AuthCallback() {
                    @Override
                    public void onSuccess(String session, String expireTime) {
                        saveSessionKey(session);
                    }

                    @Override
                    public void onError(String code, String message) {
                        XToastUtils.toast(message);
                    }
                });
    }

    /**
     * POSTs the session key to the server. Only after the server accepts it does the chain
     * continue to logout and the link retry.
     */
    private void saveSessionKey(String sessionKey) {
        EasyHttp.post(this)
                .api(new TbTokenAccessApi()
                        .setSessionKey(sessionKey)
                )
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        logoutTbAuth();
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

}
