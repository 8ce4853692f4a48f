/*
 * Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.alibcprotocol), which the package registry does not
 * serve: only the members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.alibcprotocol.route.node;

import com.alibaba.alibcprotocol.callback.RouteRequestCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.route.RouteRequest;

/** One link of the URL-routing chain the SDK builds for AlibcTrade.openByUrl. */
public interface RouteNode {

    void setNext(RouteNode next);

    RouteRequest route(RouteRequest request, AlibcBizParams params, RouteRequestCallback callback);
}
