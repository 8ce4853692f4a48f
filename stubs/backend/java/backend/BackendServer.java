/*
 * Stand-in for the app's backend server (gateway.example), which can't be had here.
 * A small HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1, that answers the
 * requests the app's net/api/** classes make, computed from the request and its in-memory state
 * (Accounts: users, SMS codes, tokens, wallets; Mall: the catalogue file, orders, ads).
 * It also serves the H5 pages the app opens, generated images, uploads and the update APK.
 * Envelope: {"code":200|1000|1001|other,"message":..,"data":..}, always HTTP 200, token in X-ACCESS-TOKEN.
 * Run by itself: java -cp <classes>:gson.jar backend.BackendServer [port]  (or -Dbackend.port=N, default 8090;
 * -Dbackend.accessTokenMillis=N sets the access-token lifetime, -Dbackend.catalogue=FILE the data file).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {

    /** A business failure: becomes the envelope's code and message. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** One request: parameters (query or JSON body), token, raw body for multipart. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Accounts accounts;
        String token, contentType;
        byte[] body;
        Req(Accounts accounts) { this.accounts = accounts; }
        Accounts.User user() { return accounts.auth(token); }
        Accounts.User userOrNull() { try { return accounts.auth(token); } catch (Fail f) { return null; } }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
    }

    interface Handler { Object handle(Req r) throws IOException; }

    static final ZoneId CN = ZoneId.of("Asia/Shanghai");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(CN);
    private static final String[][] PAGES = {
        {"/agreement", "用户协议"}, {"/secret", "隐私政策"}, {"/service", "客服中心"}, {"/feedback", "意见反馈"},
        {"/getCashTab", "赚赚"}, {"/cancellationAgreement", "注销协议"}, {"/landingPage/orderConfirmation", "开通会员"},
        {"/recharge", "权益充值"}, {"/myOrder", "我的订单"}};

    private final HttpServer http;
    private final ExecutorService pool;
    private final String url;
    final Accounts accounts;
    final Mall mall;
    private final Map<String, Handler> routes = new HashMap<>();
    private final byte[] apk;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        mall = new Mall(url, catalogueFile());
        accounts = new Accounts(url, mall);
        apk = apk(mall.version);
        routes();
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public static BackendServer start(int port) throws IOException { return new BackendServer(port); }
    public String url() { return url; }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    public synchronized String lastSmsCode(String phone) { return accounts.lastSmsCode(phone); }
    public synchronized void setAccessTokenLifetimeMillis(long ms) { accounts.accessTtl = ms; }
    /** The release the version check offers (catalogue: versionCode 33, type 1 optional; type 0 forced). */
    public synchronized void setRelease(String appVersion, int type) { mall.version.appVersion = appVersion; mall.version.type = type; }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8090);
        BackendServer s = start(port);
        Long ttl = Long.getLong("backend.accessTokenMillis");
        if (ttl != null) s.setAccessTokenLifetimeMillis(ttl);
        System.out.println("backend: " + s.url());
        Thread.currentThread().join();
    }

    private static File catalogueFile() {
        String prop = System.getProperty("backend.catalogue");
        if (prop != null) return new File(prop);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/backend/catalogue.json");
            if (f.isFile()) return f;
        }
        throw new IllegalStateException("stubs/backend/catalogue.json not found (set -Dbackend.catalogue)");
    }

    private void get(String path, Handler h) { routes.put("GET " + path, h); }
    private void post(String path, Handler h) { routes.put("POST " + path, h); }

    /** Every path and verb named by a request class of the app (net/api/**). */
    private void routes() {
        Accounts a = accounts;
        Mall m = mall;
        post("/user/send/login/sms", r -> a.sendSms(r.s("account")));
        post("/user/login/sms", r -> a.login(r.s("account"), r.s("smsCode"), r.s("channelCode"), r.i("client", 1)));
        post("/user/login/token", r -> a.refresh(r.s("refreshToken")));
        post("/user/logout", r -> a.logout(r.token, r.user()));
        get("/user/info", r -> a.userInfo(r.user()));
        post("/user/oss/upload/img", r -> a.upload(r.user(), r.contentType, r.body));
        post("/user/update/avatar", r -> a.changeAvatar(r.user(), r.s("avatar")));
        get("/user/webview", r -> url);
        get("/user/wallet", r -> a.wallet(r.user()));
        post("/user/coin/sign", r -> a.sign(r.user()));
        post("/user/coin/transform", r -> a.transform(r.user()));
        get("/user/coin/record", r -> a.coinLedger(r.user(), r));
        get("/user/coin/transform/record", r -> a.exchanges(r.user(), r));
        get("/user/wallet/rebate/record", r -> a.ledger(r.user().rebate, r));
        get("/user/wallet/coin/record", r -> a.ledger(r.user().red, r));
        get("/user/wallet/withdraw/record/rebate", r -> a.withdrawals(r.user(), 0, r));
        get("/user/wallet/withdraw/record/coin", r -> a.withdrawals(r.user(), 1, r));
        post("/user/wallet/rebate/withdraw", r -> a.withdraw(r.user(), 0, r.s("id"), r.s("money")));
        post("/user/wallet/coin/withdraw", r -> a.withdraw(r.user(), 1, r.s("id"), r.s("money")));
        get("/user/ali/bind", r -> a.aliBinding(r.user()));
        post("/user/ali/bind", r -> a.bindAli(r.user(), null, r.s("aliLoginUserId"), r.s("aliLoginName")));
        post("/user/ali/bind/edit", r -> a.bindAli(r.user(), r.s("id"), r.s("aliLoginUserId"), r.s("aliLoginName")));
        get("/user/tools", r -> m.tools);
        get("/user/order/type", r -> m.orderTypes);
        get("/user/ad/common", r -> m.commonAds(r.i("type", 0)));
        get("/user/ad/code", r -> m.adSlot(r.s("codeType")));
        get("/user/app/pop", r -> m.pops(r.i("site", 0), r.userOrNull()));
        post("/user/behavior/app/pop", r -> m.behaviour(r.userOrNull(), r.p));
        get("/user/app/version/get/new", r -> m.version(r.p.containsKey("system") ? r.s("system") : "0"));
        get("/mall/goods/category", r -> m.categories());
        get("/mall/window/district", r -> m.districts);
        get("/mall/goods/quality", r -> m.quality(r, r.userOrNull()));
        get("/mall/goods/search", r -> m.search(r, r.userOrNull()));
        get("/mall/goods/search/tkl", r -> m.tkl(r.p.get("tkl"), r.userOrNull()));
        get("/mall/goods/tbk/link", r -> m.tbkLink(r.user(), r.s("goodsId")));
        get("/mall/goods/pdd/link", r -> m.pddLink(r.user(), r.s("goodsId")));
        post("/mall/tbk/auth", r -> m.tbAuth(r.user(), r.s("sessionKey")));
        get("/mall/tbk/auth", r -> m.tbAuthStatus(r.user()));
        get("/mall/tbk/order/page", r -> m.orders(r.user(), false, r));
        get("/mall/pdd/order/page", r -> m.orders(r.user(), true, r));
        get("/mall/sec/kill/time", r -> m.killTimes());
        get("/mall/sec/kill/goods/search", r -> m.killGoods(r.s("id"), r, r.userOrNull()));
        get("/mall/rights/menu", r -> m.rights);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), verb = ex.getRequestMethod();
            Req r = new Req(accounts);
            r.token = ex.getRequestHeaders().getFirst("X-ACCESS-TOKEN");
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            query(ex.getRequestURI().getRawQuery(), r.p);
            if ("GET".equals(verb) && staticContent(ex, path, r)) return;
            Object data;
            int code = 200;
            String msg = "success";
            try {
                r.body = read(ex.getRequestBody());
                Handler h = routes.get(verb + " " + path);
                if (h == null) throw new Fail(routes.containsKey(("GET".equals(verb) ? "POST " : "GET ") + path) ? 405 : 404,
                        "接口不存在：" + verb + " " + path);
                if (r.contentType != null && r.contentType.contains("json") && r.body.length > 0) json(r);
                synchronized (this) { data = h.handle(r); }
            } catch (Fail f) {
                code = f.code; msg = f.getMessage(); data = null;
            }
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", code); env.put("message", msg); env.put("data", data);
            send(ex, "application/json;charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, "application/json;charset=utf-8", ("{\"code\":500,\"message\":\"服务器错误\",\"data\":null}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void json(Req r) {
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                if (!e.getValue().isJsonNull()) r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } catch (RuntimeException e) {
            throw new Fail(400, "请求格式错误");
        }
    }

    private static void query(String raw, Map<String, String> into) throws IOException {
        if (raw == null) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (out.size() > Accounts.MAX_UPLOAD + 65536) throw new Fail(413, "文件过大");
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    /** H5 pages, generated images, uploaded files and the update APK. */
    private boolean staticContent(HttpExchange ex, String path, Req r) throws IOException {
        for (String[] pg : PAGES)
            if (pg[0].equals(path)) {
                String text = "/recharge".equals(path) ? mall.rightsGoodsText(r.s("goodsId")) : "惠心选 · " + pg[1];
                send(ex, "text/html;charset=utf-8", ("<!doctype html><html><head><meta charset=\"utf-8\"><title>" + pg[1]
                        + "</title></head><body><h1>" + pg[1] + "</h1><p>" + esc(text) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return true;
            }
        if (path.startsWith("/img/") && path.endsWith(".png")) { send(ex, "image/png", png(path)); return true; }
        if (path.equals(apkPath(mall.version))) { send(ex, "application/vnd.android.package-archive", apk); return true; }
        if (path.startsWith("/files/")) {
            Object[] f;
            synchronized (this) { f = accounts.files.get(path.substring(7)); }
            if (f != null) { send(ex, (String) f[0], (byte[]) f[1]); return true; }
        }
        return false;
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    static String apkPath(Mall.Version v) { return "/download/huixinxuan-" + v.appVersion + ".apk"; }

    /** A small zip standing in for the release APK. */
    private static byte[] apk(Mall.Version v) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("assets/release.txt"));
            z.write(("惠心选 versionCode " + v.appVersion + "\n" + v.appDescribe + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return b.toByteArray();
    }

    /** An 8x8 PNG in a colour derived from the path. */
    static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() | 0x404040;
        byte[] raw = new byte[8 * 25];
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 8; x++) {
                raw[y * 25 + 1 + x * 3] = (byte) (rgb >> 16); raw[y * 25 + 2 + x * 3] = (byte) (rgb >> 8); raw[y * 25 + 3 + x * 3] = (byte) rgb;
            }
        Deflater d = new Deflater();
        d.setInput(raw); d.finish();
        byte[] deflated = new byte[512];
        int deflatedLength = d.deflate(deflated);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(o, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0}, 13);
        chunk(o, "IDAT", deflated, deflatedLength);
        chunk(o, "IEND", new byte[0], 0);
        return b.toByteArray();
    }

    private static void chunk(DataOutputStream o, String type, byte[] data, int n) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII)); crc.update(data, 0, n);
        o.writeInt(n); o.writeBytes(type); o.write(data, 0, n); o.writeInt((int) crc.getValue());
    }

    // ---- helpers shared by Accounts and Mall ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /** MyBatis-Plus style page {records,total,size,current,pages}; current is 1-based, size 1..50 (default 20). */
    static <T> Map<String, Object> page(List<T> all, Req r, Function<T, Object> row) {
        int size = Math.max(1, Math.min(50, r.i("size", 20))), current = Math.max(1, Math.min(1000000, r.i("current", 1)));
        List<Object> recs = new ArrayList<>();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) recs.add(row.apply(all.get(i)));
        return m("records", recs, "total", all.size(), "size", size, "current", current, "pages", (all.size() + size - 1) / size);
    }

    static String ts(long ms) { return TS.format(Instant.ofEpochMilli(ms)); }
    static LocalDate today() { return LocalDate.now(CN); }
    static LocalDate day(long ms) { return Instant.ofEpochMilli(ms).atZone(CN).toLocalDate(); }
    static String yuan(long cents) { return BigDecimal.valueOf(cents, 2).toPlainString(); }
    static long cents(BigDecimal yuan) { return yuan.setScale(2, RoundingMode.FLOOR).unscaledValue().longValue(); }
}
