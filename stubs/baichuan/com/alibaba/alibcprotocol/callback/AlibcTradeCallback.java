/* Stand-in for the Alibaba Baichuan SDK's trade callback, which can't be had here. */
package com.alibaba.alibcprotocol.callback;

public interface AlibcTradeCallback {
    void onSuccess(int code, Object result);

    void onFailure(int code, String msg);
}
