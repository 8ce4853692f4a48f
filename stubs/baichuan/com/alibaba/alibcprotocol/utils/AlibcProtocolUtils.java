/*
 * Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.alibcprotocol), which the package registry does not
 * serve: only the members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.alibcprotocol.utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** The URL helpers of the route nodes. */
public final class AlibcProtocolUtils {

    private AlibcProtocolUtils() {
    }

    /** Whether the biz pattern, a regular expression, is found in the URL; a blank or bad pattern matches nothing. */
    public static boolean urlCheck(String pattern, String url) {
        if (pattern == null || pattern.isEmpty() || url == null) {
            return false;
        }
        try {
            return Pattern.compile(pattern).matcher(url).find();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    /**
     * The URL with the parameters (null values skipped) put into its query, keys and values URL-encoded: a parameter
     * the URL already has is replaced, or kept when keepOld is set. A non-null fragment replaces the URL's own.
     * Throws when the URL is not an absolute URL with a host.
     */
    public static String reAssembleUrl(String url, Map<String, String> params, boolean keepOld, String fragment)
            throws Exception {
        URI uri = new URI(url);
        if (uri.getScheme() == null || uri.getRawAuthority() == null) {
            throw new URISyntaxException(url, "not an absolute URL with a host");
        }
        Map<String, String> query = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                if (!pair.isEmpty()) {
                    query.put(pair.split("=", 2)[0], pair);
                }
            }
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey() != null && param.getValue() != null) {
                String key = URLEncoder.encode(param.getKey(), "UTF-8");
                if (!keepOld || !query.containsKey(key)) {
                    query.put(key, key + "=" + URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
        }
        StringBuilder result = new StringBuilder(uri.getScheme()).append("://").append(uri.getRawAuthority())
                .append(uri.getRawPath());
        String separator = "?";
        for (String pair : query.values()) {
            result.append(separator).append(pair);
            separator = "&";
        }
        String newFragment = fragment != null ? fragment : uri.getRawFragment();
        if (newFragment != null) {
            result.append('#').append(newFragment);
        }
        return result.toString();
    }
}
