/*
 * Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.alibcprotocol), which the package registry does not
 * serve: only the members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.alibcprotocol.callback;

/** What the routing chain reports back to the SDK's route builder. */
public interface RouteRequestCallback {

    void onBuildFail(int code, String msg);

    void onBuildComplete(String nodeName);
}
