/*
 * Tests BizPatternNode with ttid "tt1" and three patterns. It checks the biz type, the rewritten
 * URL and the order of callback and next-node events. events collects these calls in order within
 * one test, so the assertions index into it by call position.
 */
package com.alibaba.alibcprotocol.route.node;

import static org.junit.Assert.assertEquals;

import com.alibaba.alibcprotocol.callback.RouteRequestCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.route.RouteRequest;
import com.alibaba.alibcprotocol.route.config.AlibcConfigService;
import com.alibaba.alibcprotocol.route.model.ConfigDO;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.alibaba.fastjson.JSON;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BizPatternNode as the SDK's route builder runs it: first node of a chain, then a recording next node. */
@RunWith(RobolectricTestRunner.class)
public class BizPatternNodeTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        AlibcTradeCommon.ttid = "tt1";
        AlibcConfigService.getInstance().setConfig(JSON.parseObject("{bizPattern: ["
                + "{bizCode: 'detail', pattern: '^https://(item|detail)\\\\.(taobao|tmall)\\\\.com/item\\\\.htm'},"
                + "{bizCode: 'shop', pattern: '^https://shop\\\\d+\\\\.taobao\\\\.com'},"
                + "{bizCode: 'detail', pattern: '^https://m\\\\.duanqu\\\\.com/'}]}", ConfigDO.class));
    }

    private RouteRequest route(String url, String pageType, String id, String shopId, boolean chained) {
        AlibcBizParams params = new AlibcBizParams();
        params.setId(id);
        params.setShopId(shopId);
        // The space in pid checks form encoding, which appears as "mm+1" in mini-app URLs.
        params.setExtParams(Collections.singletonMap("pid", "mm 1"));
        RouteRequestCallback callback = new RouteRequestCallback() {
            @Override
            public void onBuildFail(int code, String msg) {
                events.add("fail " + code);
            }

            @Override
            public void onBuildComplete(String nodeName) {
                events.add("complete " + nodeName);
            }
        };
        BizPatternNode node = new BizPatternNode();
        // Only chained requests get a next node. It records the URL it receives and reports no
        // completion.
        if (chained) {
            node.setNext(new RouteNode() {
                @Override
                public void setNext(RouteNode next) {
                }

                @Override
                public RouteRequest route(RouteRequest request, AlibcBizParams p, RouteRequestCallback c) {
                    events.add("next " + request.getRawUrl());
                    return request;
                }
            });
        }
        return node.route(new RouteRequest(url, pageType), params, callback);
    }

    @Test
    public void routesTradeUrls() {
        RouteRequest detail = route("https://detail.tmall.com/item.htm?spm=a%2Fb", "h5", "6543", null, false);
        assertEquals("detail", detail.getBizType());
        // A detail URL keeps its query still encoded and gets id and then ttid appended.
        assertEquals("https://detail.tmall.com/item.htm?spm=a%2Fb&id=6543&ttid=tt1", detail.getRawUrl());
        RouteRequest shop = route("https://shop77.taobao.com/index.htm?spm=x", "h5", null, "77", false);
        assertEquals("shop", shop.getBizType());
        // For a shop URL the existing spm is gone; shop_id and ttid follow the path.
        assertEquals("https://shop77.taobao.com/index.htm?shop_id=77&ttid=tt1", shop.getRawUrl());
        RouteRequest other = route("https://www.taobao.com/", "h5", "6543", null, true);
        assertEquals(null, other.getBizType());
        // An unmatched URL gets no biz type and no id, but still receives ttid.
        assertEquals("https://www.taobao.com/?ttid=tt1", other.getRawUrl());
        // The two unchained matches each report completion. The chained third request reaches the
        // next node instead.
        assertEquals(Collections.nCopies(2, "complete BizPatternNode"), events.subList(0, 2));
        assertEquals("next https://www.taobao.com/?ttid=tt1", events.get(2));
    }

    @Test
    public void reassemblesMiniAppUrlsOrFailsWith2100() {
        RouteRequest mini = route("https://m.duanqu.com/?_ariver_appid=30&id=1#top", "miniapp", "6543", null, true);
        // The existing id=1 is replaced by 6543, pid and ttid are added, and the #top fragment
        // stays after the query.
        assertEquals("https://m.duanqu.com/?_ariver_appid=30&id=6543&pid=mm+1&ttid=tt1#top", mini.getRawUrl());
        route("https://m.duanqu.com/?page=a b", "miniapp", "6543", null, false);
        // Index 1, because event 0 came from the chained mini-app call above.
        assertEquals(Collections.singletonList("fail 2100"), events.subList(1, 2));
        assertEquals("next " + mini.getRawUrl(), events.get(0));
    }

    @Test
    public void usesOnlyAUsableItemId() {
        // An empty id adds no id parameter, while an alphanumeric id such as AAx9 is kept.
        assertEquals("https://item.taobao.com/item.htm?ttid=tt1", route("https://item.taobao.com/item.htm", "h5", "",
                null, false).getRawUrl());
        assertEquals("https://item.taobao.com/item.htm?id=AAx9&ttid=tt1", route("https://item.taobao.com/item.htm",
                "h5", "AAx9", null, false).getRawUrl());
    }
}
