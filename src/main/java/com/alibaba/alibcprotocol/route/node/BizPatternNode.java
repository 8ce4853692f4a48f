/*
 * Acts as one link in a chain of route nodes. It tags the request with a business type taken from
 * the first configured URL pattern that matches. It then rewrites the request's raw URL with the
 * item id, shop id, ttid and extra parameters, and passes the request on. Mini-app pages have
 * their parameters merged through AlibcProtocolUtils.reAssembleUrl, while other pages have them
 * appended as text. The chain only continues if setNext was called before route; without a next
 * node, this node reports the build as complete itself.
 */
package com.alibaba.alibcprotocol.route.node;

import android.text.TextUtils;

import com.alibaba.alibcprotocol.callback.RouteRequestCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.route.RouteRequest;
import com.alibaba.alibcprotocol.route.config.AlibcConfigService;
import com.alibaba.alibcprotocol.route.model.BizPatternDO;
import com.alibaba.alibcprotocol.route.model.ConfigDO;
import com.alibaba.alibcprotocol.utils.AlibcProtocolUtils;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.alibaba.baichuan.trade.common.security.AlibcSecurityGuard;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BizPatternNode implements RouteNode {
    private static final String TAG = BizPatternNode.class.getSimpleName();
    /**
     * Successor in the chain; while it is null, this node is the last one and calls
     * onBuildComplete itself.
     */
    private RouteNode nextNode;

    @Override
    public final void setNext(RouteNode next) {
        this.nextNode = next;
    }

    @Override
    public final RouteRequest route(RouteRequest request, AlibcBizParams params, RouteRequestCallback callback) {
        ConfigDO config = AlibcConfigService.getInstance().getConfig();
        if (config != null) {
            List<BizPatternDO> bizPattern = config.getBizPattern();
            // Patterns are tried in list order against the unmodified raw URL and the first match
            // wins; when none matches, any business type already on the request is kept.
            if (bizPattern != null && bizPattern.size() > 0) {
                Iterator<BizPatternDO> iterator = bizPattern.iterator();
                while (iterator.hasNext()) {
                    BizPatternDO bpdo = iterator.next();
                    String bizCode = bpdo.getBizCode();
                    if (AlibcProtocolUtils.urlCheck(bpdo.getPattern(), request.getRawUrl())) {
                        request.setBizType(bizCode);
                        break;
                    }
                }
            }
        }
        String rawUrl = request.getRawUrl();
        String pageType = request.getPageType();
        String bizType = request.getBizType();
        if ("miniapp".equals(pageType)) {
            Map<String, String> param = new HashMap<>(16);
            // ttid is put first, so an extension parameter named ttid, id or shop_id added further
            // down replaces the value set here.
            param.put("ttid", AlibcTradeCommon.ttid);
            if ("detail".equals(bizType)) {
                if (params != null) {
                    String itemId = normalizeItemId(params.getId());
                    // A detail request without a usable item id still goes on, only without the id
                    // parameter.
                    if (!TextUtils.isEmpty(itemId)) {
                        param.put("id", itemId);
                    } else {
                        AlibcLogger.e(TAG, "itemId is empty");
                    }
                }
            } else if ("shop".equals(bizType) && params != null) {
                if (!TextUtils.isEmpty(params.getShopId())) {
                    param.put("shop_id", params.getShopId());
                } else {
                    AlibcLogger.e(TAG, "shopId is empty");
                }
            }
            if (params != null) {
                Map<String, String> extParams = params.getExtParams();
                if (extParams != null) {
                    for (Map.Entry<String, String> entry : extParams.entrySet()) {
                        String k = entry.getKey();
                        String v = entry.getValue();
                        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                            param.put(k, v);
                        }
                    }
                }
            }
            try {
                // On failure the node stops here: the request keeps its old raw URL, the chain is
                // not continued, and onBuildFail is reported with code 2100.
                rawUrl = AlibcProtocolUtils.reAssembleUrl(rawUrl, param, false, null);
            } catch (Exception e) {
                AlibcLogger.e(TAG, "found exception: " + e.getMessage() + ", url=" + rawUrl);
                callback.onBuildFail(2100, "[BizPattern]url is invalid");
                return request;
            }
        } else {
            // Outside mini-app pages the parameters are appended as text; a null params object
            // skips both id and shop handling, but ttid is still added.
            if ("detail".equals(bizType)) {
                if (params != null) {
                    String itemId = normalizeItemId(params.getId());
                    if (!TextUtils.isEmpty(itemId)) {
                        rawUrl = buildDetailUrl(rawUrl, itemId);
                    }
                }
            } else if ("shop".equals(bizType) && params != null) {
                String shopId = params.getShopId();
                if (!TextUtils.isEmpty(shopId)) {
                    rawUrl = buildShopUrl(rawUrl, shopId);
                }
            }
            String ttid = AlibcTradeCommon.ttid;
            // An empty URL, which both builders return for empty input, stays empty instead of
            // becoming a bare ttid query.
            if (!TextUtils.isEmpty(rawUrl)) {
                StringBuffer urlBuffer = new StringBuffer(rawUrl);
                int i = urlBuffer.indexOf("?");
                if (rawUrl.contains("?")) {
                    if (!TextUtils.isEmpty(urlBuffer.substring(i + 1))) {
                        urlBuffer.append("&");
                        urlBuffer.append("ttid=").append(ttid);
                    } else {
                        urlBuffer.append("ttid=").append(ttid);
                    }
                } else {
                    urlBuffer.append("?");
                    urlBuffer.append("ttid=").append(ttid);
                }
                rawUrl = urlBuffer.toString();
            }
        }
        // The rewritten URL is stored before delegating, so the next node sees the updated URL.
        request.setRawUrl(rawUrl);
        if (this.nextNode != null) {
            // The next node's return value is not used; this method always returns the request it
            // was given.
            this.nextNode.route(request, params, callback);
        } else {
            callback.onBuildComplete("BizPatternNode");
        }
        return request;
    }

    /**
     * Digits-only ids pass through unchanged, a null or empty id becomes an empty string, and any
     * other id is replaced by the string form of AlibcSecurityGuard's analyseItemId result.
     */
    private static String normalizeItemId(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return "";
        }
        if (itemId.matches("^\\d+$")) {
            return itemId;
        }
        return String.valueOf(AlibcSecurityGuard.getInstance().analyseItemId(itemId));
    }

    private static String buildDetailUrl(String url, String itemId) {
        String resultUrl = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                if (url.indexOf("?") > 0) {
                    resultUrl = url + "&id=" + itemId;
                } else {
                    resultUrl = url + "?id=" + itemId;
                }
            } catch (Exception e) {
                AlibcLogger.e(TAG, "拼接详情链接异常: " + e.getMessage());
            }
        }
        return resultUrl;
    }

    private static String buildShopUrl(String url, String shopId) {
        String resultUrl = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                String baseUrl = url;
                int i = url.indexOf("?");
                if (i > 0) {
                    baseUrl = url.substring(0, i);
                }
                resultUrl = baseUrl + "?shop_id=" + shopId;
            } catch (Exception e) {
                AlibcLogger.e(TAG, "拼接店铺链接异常: " + e.getMessage());
            }
        }
        return resultUrl;
    }
}
