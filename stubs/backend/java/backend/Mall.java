/*
 * Stand-in for the app's backend server, which can't be had here: the mall side.
 * Goods and reference data come from stubs/backend/catalogue.json ("{h5}" in it = this server's url);
 * prices, coupons, cash-back, search, paging, flash-sale sessions, affiliate links, rebate orders,
 * ads, pops and the behaviour log are computed here. Callers hold the server's lock.
 */
package backend;

import static backend.BackendServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Mall {
    static final class Category { int id; String title; }
    static final class Goods {
        String itemId, platform, title, price, coupon, tkl; // platform tb | tmall | pdd
        int categoryId, volume, couponFrom, couponTo;       // coupon valid from/to, in days relative to today
        double commissionRate;
        boolean pdd() { return "pdd".equals(platform); }
    }
    static final class KillGoods { String itemId, price; int stock; }
    static final class Kill { int[] hours; List<KillGoods> goods; }
    static final class Ad { String id, pic, link; int type; }
    static final class Pop { String id, pic, link, freq; int site, time; }   // freq: daily | once
    static final class Slot { String codeType, code; int timeout; }
    static final class Sample { String itemId; int status, daysAgo; }
    static final class Version { int system, type; String appVersion, appDescribe; }
    static final class Data {
        List<Category> categories; List<Goods> goods; Kill kill; List<Ad> commonAds; List<Pop> pops; List<Slot> adSlots;
        List<Sample> sampleOrders; Version version; double shareRate, vipShareRate;
        JsonArray districts, tools, orderTypes, rights;
    }

    /** A rebate order: one the affiliate order sync would have attributed to the user. status 1 待结算, 2 已结算, 3 已失效. */
    static final class Order {
        String tradeParentId, itemId, title, img, orderType;
        boolean pdd;
        long at, price, rebate;
        int status;
    }

    private static final DateTimeFormatter COUPON = DateTimeFormatter.ofPattern("yyyy.MM.dd"), HM = DateTimeFormatter.ofPattern("HH:mm"),
            DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final Pattern TKL = Pattern.compile("[￥$€¢₤₳₴(（/]([A-Za-z0-9]{8,14})[￥$€¢₤₳₴)）/]"),
            ID_PARAM = Pattern.compile("[?&](?:id|goods_id)=(\\d+)");

    private final String url;
    private final Data d;
    final Version version;
    final JsonArray districts, tools, orderTypes, rights;
    private final Map<String, Goods> byId = new HashMap<>();
    private final Map<String, Integer> killSold = new HashMap<>(); // sessionId/itemId -> sold
    private final List<Object[]> behaviours = new ArrayList<>();   // {userId, behavior, appPopId, link, channelCode, param, at}
    private long orderSeq;

    Mall(String url, File catalogue) throws IOException {
        this.url = url;
        d = GSON.fromJson(new String(Files.readAllBytes(catalogue.toPath()), "UTF-8").replace("{h5}", url), Data.class);
        for (Goods g : d.goods) byId.put(g.itemId, g);
        version = d.version; districts = d.districts; tools = d.tools; orderTypes = d.orderTypes; rights = d.rights;
    }

    // ---- prices ----

    private static boolean couponValid(Goods g) { return g.coupon != null && g.couponFrom <= 0 && g.couponTo >= 0; }

    private static BigDecimal hxx(Goods g) {
        BigDecimal zk = new BigDecimal(g.price);
        return couponValid(g) ? zk.subtract(new BigDecimal(g.coupon)).max(new BigDecimal("0.01")) : zk;
    }

    private long rebateCents(Goods g, BigDecimal price, Accounts.User u) {
        double share = u != null && u.vip() ? d.vipShareRate : d.shareRate;
        return cents(price.multiply(BigDecimal.valueOf(g.commissionRate)).multiply(BigDecimal.valueOf(share)));
    }

    private String img(Goods g, int n) { return url + "/img/g" + g.itemId + "-" + n + ".png"; }

    /** One GoodsData.Records; price != null is a flash-sale price (no coupon then). */
    private Map<String, Object> record(Goods g, Accounts.User u, BigDecimal price) {
        boolean coupon = price == null && couponValid(g);
        BigDecimal p = price != null ? price : hxx(g);
        LocalDate t = today();
        return m("itemId", g.itemId, "title", g.title, "pictUrl", img(g, 1), "smallImages", Arrays.asList(img(g, 1), img(g, 2)),
                "userType", "pdd".equals(g.platform) ? "2" : "tmall".equals(g.platform) ? "1" : "0",
                "zkFinalPrice", g.price, "couponAmount", coupon ? g.coupon : null,
                "couponStartTime", coupon ? COUPON.format(t.plusDays(g.couponFrom)) : null,
                "couponEndTime", coupon ? COUPON.format(t.plusDays(g.couponTo)) : null,
                "hxxPrice", p.setScale(2).toPlainString(), "rebateMoney", yuan(rebateCents(g, p, u)), "volume", String.valueOf(g.volume));
    }

    private static final Comparator<Goods> BY_VOLUME = Comparator.comparingInt((Goods g) -> -g.volume).thenComparing(g -> g.itemId);

    // ---- goods ----

    Object categories() {
        List<Object> l = new ArrayList<>();
        for (Category c : d.categories) l.add(m("id", c.id, "title", c.title));
        return l;
    }

    private String categoryTitle(int id) {
        for (Category c : d.categories) if (c.id == id) return c.title;
        return "";
    }

    /** goodsId: goods like it (same platform, same category first); else by platform (1 淘宝/天猫, 0|2 拼多多) and goodsType. */
    Object quality(Req r, Accounts.User u) {
        List<Goods> l = new ArrayList<>();
        Goods g0 = byId.get(r.s("goodsId"));
        if (g0 != null) {
            for (Goods g : d.goods) if (g != g0 && g.pdd() == g0.pdd()) l.add(g);
            l.sort(Comparator.comparingInt((Goods g) -> g.categoryId == g0.categoryId ? 0 : 1).thenComparing(BY_VOLUME));
        } else if (r.s("goodsId").isEmpty()) {
            boolean pdd = r.i("platform", 1) != 1;
            int cat = r.i("goodsType", 0);
            for (Goods g : d.goods) if (g.pdd() == pdd && (cat <= 0 || g.categoryId == cat)) l.add(g);
            l.sort(BY_VOLUME);
        }
        return page(l, r, g -> record(g, u, null));
    }

    /** keyword terms all in title or category; sortType 0 综合, 1 券额, 2 销量, 3 价格; sort 1 ascending, else descending. */
    Object search(Req r, Accounts.User u) {
        String kw = r.s("keyword").toLowerCase();
        if (kw.isEmpty()) throw new Fail(400, "请输入搜索关键词");
        boolean pdd = r.i("platform", 1) == 2;
        List<Goods> l = new ArrayList<>();
        next:
        for (Goods g : d.goods) {
            if (g.pdd() != pdd) continue;
            String text = (g.title + " " + categoryTitle(g.categoryId)).toLowerCase();
            for (String t : kw.split("\\s+")) if (!text.contains(t)) continue next;
            l.add(g);
        }
        int st = r.i("sortType", 0);
        Comparator<Goods> c = st == 1 ? Comparator.comparing((Goods g) -> couponValid(g) ? new BigDecimal(g.coupon) : BigDecimal.ZERO)
                : st == 2 ? Comparator.comparingInt((Goods g) -> g.volume)
                : st == 3 ? Comparator.comparing(Mall::hxx)
                : Comparator.comparingInt((Goods g) -> g.title.toLowerCase().contains(kw) ? 1 : 0).thenComparingInt(g -> g.volume);
        if (st == 0 || r.i("sort", 0) != 1) c = c.reversed();
        l.sort(c.thenComparing(g -> g.itemId));
        return page(l, r, g -> record(g, u, null));
    }

    /** Clipboard text: a 淘口令 in it, else an id=/goods_id= URL parameter, else a bare item id; null if none. */
    Object tkl(String text, Accounts.User u) {
        if (text == null) return null;
        text = text.length() > 1024 ? text.substring(0, 1024) : text;
        for (Matcher mt = TKL.matcher(text); mt.find(); )
            for (Goods g : d.goods) if (mt.group(1).equals(g.tkl)) return record(g, u, null);
        for (Matcher mt = ID_PARAM.matcher(text); mt.find(); )
            if (byId.containsKey(mt.group(1))) return record(byId.get(mt.group(1)), u, null);
        Goods g = byId.get(text.trim());
        return g == null ? null : record(g, u, null);
    }

    // ---- links, authorisation, orders ----

    Object tbkLink(Accounts.User u, String goodsId) {
        Goods g = byId.get(goodsId);
        if (g == null || g.pdd()) throw new Fail(404, "商品不存在");
        if (u.relationId == null) throw new Fail(2001, "请先完成淘宝授权");
        purchase(u, g);
        return "https://uland.taobao.com/item/edetail?id=" + g.itemId + "&relationId=" + u.relationId;
    }

    Object pddLink(Accounts.User u, String goodsId) {
        Goods g = byId.get(goodsId);
        if (g == null || !g.pdd()) throw new Fail(404, "商品不存在");
        purchase(u, g);
        return "https://mobile.yangkeduo.com/goods.html?goods_id=" + g.itemId + "&pid=hxx_app&customParameters=" + u.id;
    }

    Object tbAuth(Accounts.User u, String sessionKey) {
        if (sessionKey.isEmpty()) throw new Fail(400, "淘宝授权失败");
        u.tbSessionKey = sessionKey;
        if (u.relationId == null) u.relationId = String.valueOf(2000000000L + u.id);
        return null;
    }

    Object tbAuthStatus(Accounts.User u) { return m("authorized", u.relationId != null, "relationId", u.relationId); }

    /** Stand-in for the affiliate order sync: following a link counts as buying it (pending order, flash price if on sale). */
    private void purchase(Accounts.User u, Goods g) {
        BigDecimal price = hxx(g);
        String session = currentKillSession();
        for (KillGoods k : d.kill.goods) {
            String key = session + "/" + g.itemId;
            if (session != null && k.itemId.equals(g.itemId) && killSold.getOrDefault(key, 0) < k.stock) {
                killSold.put(key, killSold.getOrDefault(key, 0) + 1);
                price = new BigDecimal(k.price);
            }
        }
        addOrder(u, g, price, 1, System.currentTimeMillis());
    }

    private void addOrder(Accounts.User u, Goods g, BigDecimal price, int status, long at) {
        Order o = new Order();
        o.tradeParentId = String.format("%d%08d", u.id, ++orderSeq);
        o.itemId = g.itemId; o.title = g.title; o.img = img(g, 1); o.pdd = g.pdd(); o.at = at; o.status = status;
        o.orderType = g.pdd() ? "拼多多" : "tmall".equals(g.platform) ? "天猫" : "淘宝";
        o.price = cents(price);
        o.rebate = rebateCents(g, price, u);
        if (status == 2) u.rebate.add(new Accounts.Row("订单返利 " + o.tradeParentId, at, o.rebate));
        u.orders.add(o);
    }

    /** The orders a new account starts with (catalogue "sampleOrders"); settled ones are credited to the cash-back wallet. */
    void welcomeOrders(Accounts.User u) {
        for (Sample s : d.sampleOrders)
            addOrder(u, byId.get(s.itemId), hxx(byId.get(s.itemId)), s.status, System.currentTimeMillis() - s.daysAgo * 86400000L);
    }

    /** status "" = all, else 1/2/3; newest first. */
    Object orders(Accounts.User u, boolean pdd, Req r) {
        List<Order> l = new ArrayList<>();
        for (Order o : u.orders) if (o.pdd == pdd && (r.s("status").isEmpty() || r.s("status").equals(String.valueOf(o.status)))) l.add(o);
        Collections.reverse(l);
        l.sort((a, b) -> Long.compare(b.at, a.at));
        return page(l, r, o -> m("itemImg", o.img, "itemTitle", o.title, "tradeParentId", o.tradeParentId, "orderType", o.orderType,
                "tkCreateTime", ts(o.at), "alipayTotalPrice", yuan(o.price), "userRebate", yuan(o.rebate), "status", o.status));
    }

    // ---- flash sale: today's sessions start at kill.hours, each ends when the next starts (the last at 23:59) ----

    private LocalTime end(int i) { return i + 1 < d.kill.hours.length ? LocalTime.of(d.kill.hours[i + 1], 0) : LocalTime.of(23, 59); }

    Object killTimes() {
        List<Object> l = new ArrayList<>();
        LocalTime now = LocalTime.now(CN);
        for (int i = 0; i < d.kill.hours.length; i++) {
            LocalTime s = LocalTime.of(d.kill.hours[i], 0), e = end(i);
            l.add(m("id", today().format(DAY) + String.format("%02d", d.kill.hours[i]), "startTime", s.format(HM), "endTime", e.format(HM),
                    "status", now.isBefore(s) ? 2 : now.isBefore(e) ? 1 : 0));
        }
        return l;
    }

    /** Session id yyyyMMddHH → {start, end}, or null if it is no session. */
    private LocalDateTime[] window(String id) {
        if (!id.matches("\\d{10}")) return null;
        try {
            LocalDate day = LocalDate.parse(id.substring(0, 8), DAY);
            int h = Integer.parseInt(id.substring(8));
            for (int i = 0; i < d.kill.hours.length; i++)
                if (d.kill.hours[i] == h) return new LocalDateTime[]{day.atTime(h, 0), day.atTime(end(i))};
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    private String currentKillSession() {
        LocalDateTime now = LocalDateTime.now(CN);
        for (int h : d.kill.hours) {
            String id = today().format(DAY) + String.format("%02d", h);
            LocalDateTime[] w = window(id);
            if (!now.isBefore(w[0]) && now.isBefore(w[1])) return id;
        }
        return null;
    }

    /** The session's goods at their flash price; secKillGoods = started and sold out. */
    Object killGoods(String id, Req r, Accounts.User u) {
        LocalDateTime[] w = window(id);
        boolean started = w != null && !LocalDateTime.now(CN).isBefore(w[0]);
        return page(w == null ? Collections.<KillGoods>emptyList() : d.kill.goods, r, k -> {
            Map<String, Object> rec = record(byId.get(k.itemId), u, new BigDecimal(k.price));
            rec.put("secKillGoods", started && killSold.getOrDefault(id + "/" + k.itemId, 0) >= k.stock);
            return rec;
        });
    }

    // ---- rights, ads, pops, behaviour, version ----

    String rightsGoodsText(String id) {
        for (JsonElement menu : rights)
            for (JsonElement g : menu.getAsJsonObject().getAsJsonArray("virtualGoods"))
                if (g.getAsJsonObject().get("id").getAsString().equals(id))
                    return g.getAsJsonObject().get("title").getAsString() + " · " + g.getAsJsonObject().get("subhead").getAsString();
        return "权益商品不存在";
    }

    /** The slot's ad-unit code, or null when the slot has none (then the app skips the ad). */
    Object adSlot(String codeType) {
        for (Slot s : d.adSlots)
            if (s.codeType.equals(codeType) && s.code != null && !s.code.isEmpty()) return m("code", s.code, "timeout", s.timeout);
        return null;
    }

    Object commonAds(int type) {
        List<Object> l = new ArrayList<>();
        for (Ad a : d.commonAds) if (a.type == type) l.add(m("id", a.id, "pic", a.pic, "link", a.link));
        return l;
    }

    /** Pops of the site, minus those the user was already shown today ("daily") or ever ("once"). */
    Object pops(int site, Accounts.User u) {
        List<Object> l = new ArrayList<>();
        next:
        for (Pop p : d.pops) {
            if (p.site != site) continue;
            if (u != null)
                for (Object[] b : behaviours)
                    if (Long.valueOf(u.id).equals(b[0]) && "show".equals(b[1]) && p.id.equals(b[2]) && ("once".equals(p.freq) || day((Long) b[6]).equals(today())))
                        continue next;
            l.add(m("id", p.id, "pic", p.pic, "link", p.link, "time", p.time));
        }
        return l;
    }

    Object behaviour(Accounts.User u, Map<String, String> p) {
        if (p.get("behavior") == null || p.get("behavior").trim().isEmpty()) throw new Fail(400, "behavior 不能为空");
        behaviours.add(new Object[]{u == null ? null : u.id, p.get("behavior"), p.get("appPopId"), p.get("link"), p.get("channelCode"),
                p.get("param"), System.currentTimeMillis()});
        return null;
    }

    /** The release for the system (0 = Android), link to the APK this server serves; null if none. */
    Object version(String system) {
        if (!String.valueOf(version.system).equals(system)) return null;
        return m("appVersion", version.appVersion, "link", url + apkPath(version), "appDescribe", version.appDescribe, "type", version.type);
    }
}
