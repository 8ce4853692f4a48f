/* Stand-in for the Alibaba Baichuan SDK's login callback, which can't be had here. */
package com.alibaba.alibcprotocol.callback;

public interface AlibcLoginCallback {
    void onSuccess(String openId, String nick);

    void onFailure(int code, String msg);
}
