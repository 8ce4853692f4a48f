/*
 * Stand-in for the Alibaba Baichuan trade SDK's AlibcTrade (com.baichuan.nb_trade), which can't be had here:
 * opening a trade URL hands it to the system as a VIEW intent (where the SDK would open Taobao) and reports that URL.
 */
package com.baichuan.nb_trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    public static void openByUrl(Activity activity, String url, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        callback.onSuccess(0, url);
    }
}
