/*
 * Stand-in for the app's backend server, which can't be had here: the account side.
 * Users, the SMS-code stand-in (codes are logged to stdout), access/refresh tokens, avatar upload,
 * coins and the two wallets (cash-back "rebate" and red packet "coinMoney") kept as ledgers,
 * withdrawals and the Alipay binding. All in memory; callers hold the server's lock.
 */
package backend;

import static backend.BackendServer.*;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class Accounts {
    static final int MAX_UPLOAD = 5 << 20;
    static final long REFRESH_TTL = 30L * 24 * 3600 * 1000, SMS_TTL = 5 * 60 * 1000, SMS_GAP = 60 * 1000, PAYOUT_MS = 60 * 1000;
    static final int COINS_PER_YUAN = 1000, MIN_WITHDRAW_CENTS = 10;
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    /** A ledger line (money in cents, or coins), an exchange record or a withdrawal. */
    static final class Row {
        final String remark;
        final long at, v;
        int type, status = 1;
        Row(String remark, long at, long v) { this.remark = remark; this.at = at; this.v = v; }
    }

    static final class User {
        final long id;
        final String phone, channelCode;
        String nickname, avatar, signDay, relationId, tbSessionKey;
        long vipUntil;
        int streak;
        String[] ali; // binding id, aliLoginUserId, aliLoginName
        final List<Row> rebate = new ArrayList<>(), red = new ArrayList<>(), coins = new ArrayList<>(),
                exchanges = new ArrayList<>(), withdrawals = new ArrayList<>();
        final List<Mall.Order> orders = new ArrayList<>();
        User(long id, String phone, String channelCode) { this.id = id; this.phone = phone; this.channelCode = channelCode; }
        boolean vip() { return vipUntil > System.currentTimeMillis(); }
    }

    private static final class Session {
        final User user;
        final String refreshToken;
        final long refreshExp;
        boolean revoked;
        Session(User u, String rt, long exp) { user = u; refreshToken = rt; refreshExp = exp; }
    }

    private static final class Access {
        final Session s;
        final long exp;
        Access(Session s, long exp) { this.s = s; this.exp = exp; }
    }

    private static final class Sms { String code; long sentAt; int attempts; boolean used; }

    long accessTtl = 2 * 3600 * 1000;
    final Map<String, Object[]> files = new HashMap<>(); // name -> {mime, bytes}
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, Access> access = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();
    private final String url;
    private final Mall mall;
    private long nextUserId = 10001, nextBindId = 1;

    Accounts(String url, Mall mall) { this.url = url; this.mall = mall; }

    private String token() {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    String lastSmsCode(String phone) { Sms s = sms.get(phone); return s == null ? null : s.code; }

    Object sendSms(String phone) {
        if (!PHONE.matcher(phone).matches()) throw new Fail(400, "手机号格式错误");
        long now = System.currentTimeMillis();
        Sms old = sms.get(phone);
        if (old != null && now - old.sentAt < SMS_GAP)
            throw new Fail(429, "验证码已发送，请" + ((SMS_GAP - (now - old.sentAt)) / 1000 + 1) + "秒后再试");
        Sms s = new Sms();
        s.code = String.format("%06d", rnd.nextInt(1000000));
        s.sentAt = now;
        sms.put(phone, s);
        System.out.println("[backend] SMS verification code for " + phone + ": " + s.code);
        return m("values", null);
    }

    Object login(String phone, String code, String channelCode, int client) {
        if (!PHONE.matcher(phone).matches()) throw new Fail(400, "手机号格式错误");
        Sms s = sms.get(phone);
        long now = System.currentTimeMillis();
        if (s == null || s.used || now - s.sentAt > SMS_TTL || s.attempts >= 5) throw new Fail(400, "验证码已失效，请重新获取");
        if (!s.code.equals(code)) { s.attempts++; throw new Fail(400, "验证码错误"); }
        s.used = true;
        User u = users.get(phone);
        if (u == null) {
            u = new User(nextUserId++, phone, channelCode.isEmpty() ? "official" : channelCode);
            u.nickname = phone.substring(0, 3) + "****" + phone.substring(7);
            u.avatar = url + "/img/avatar.png";
            users.put(phone, u);
            mall.welcomeOrders(u);
        }
        Session ss = new Session(u, token(), now + REFRESH_TTL);
        sessions.put(ss.refreshToken, ss);
        return issue(ss);
    }

    private Object issue(Session ss) {
        String at = token();
        access.put(at, new Access(ss, System.currentTimeMillis() + accessTtl));
        return m("accessToken", at, "refreshToken", ss.refreshToken);
    }

    /** Never 1001: an unknown, revoked or expired refresh token means the login is gone (1000). */
    Object refresh(String refreshToken) {
        Session ss = sessions.get(refreshToken);
        if (ss == null || ss.revoked || System.currentTimeMillis() > ss.refreshExp) throw new Fail(1000, "登录已失效，请重新登录");
        return issue(ss);
    }

    Object logout(String token, User u) { access.get(token).s.revoked = true; return null; }

    /** 1000 for no, unknown or revoked token; 1001 only for a token this server issued that has expired. */
    User auth(String token) {
        Access a = token == null ? null : access.get(token);
        if (a == null || a.s.revoked) throw new Fail(1000, token == null || token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
        if (System.currentTimeMillis() > a.exp) throw new Fail(1001, "登录已过期");
        return a.s.user;
    }

    Object userInfo(User u) {
        return m("id", String.valueOf(u.id), "nickname", u.nickname, "avatar", u.avatar,
                "vip", u.vip(), "channelCode", u.channelCode);
    }

    Object upload(User u, String type, byte[] body) {
        int bi = type == null ? -1 : type.indexOf("boundary=");
        if (bi < 0 || !type.startsWith("multipart/form-data")) throw new Fail(400, "请以 multipart/form-data 上传 file");
        String boundary = type.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        byte[] sep = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), data = null;
        for (int i = find(body, Arrays.copyOfRange(sep, 2, sep.length), 0); i >= 0 && data == null; ) {
            int head = i + sep.length, he = find(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head), next = he < 0 ? -1 : find(body, sep, he + 4);
            if (next < 0) break;
            if (Pattern.compile("(?i)[;\\s]name=\"file\"").matcher(new String(body, head, he - head, StandardCharsets.UTF_8)).find())
                data = Arrays.copyOfRange(body, he + 4, next);
            i = next + 2;
        }
        if (data == null || data.length == 0) throw new Fail(400, "缺少图片文件 file");
        if (data.length > MAX_UPLOAD) throw new Fail(413, "图片不能超过5MB");
        String ext = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' ? "png"
                : data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 ? "jpg"
                : data.length > 12 && new String(data, 8, 4, StandardCharsets.ISO_8859_1).equals("WEBP") ? "webp" : null;
        if (ext == null) throw new Fail(400, "仅支持 jpg/png/webp 图片");
        String name = u.id + "-" + token().substring(0, 12) + "." + ext;
        files.put(name, new Object[]{"jpg".equals(ext) ? "image/jpeg" : "image/" + ext, data});
        return url + "/files/" + name;
    }

    private static int find(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    Object changeAvatar(User u, String avatar) {
        if (!avatar.matches("https?://\\S{1,500}")) throw new Fail(400, "头像地址无效");
        u.avatar = avatar;
        return userInfo(u);
    }

    /** sign: 0 all lines, 1 credits only, -1 debits only. */
    private static long sum(List<Row> l, int sign) {
        long t = 0;
        for (Row r : l) if (sign == 0 || Long.signum(r.v) == sign) t += r.v;
        return t;
    }

    Object wallet(User u) {
        long future = 0;
        for (Mall.Order o : u.orders) if (o.status == 1) future += o.rebate;
        return m("futureRebate", yuan(future), "rebate", yuan(sum(u.rebate, 0)), "totalRebate", yuan(sum(u.rebate, 1)),
                "withdrawRebate", yuan(-sum(u.rebate, -1)), "coinMoney", yuan(sum(u.red, 0)), "totalCoinMoney", yuan(sum(u.red, 1)),
                "withdrawCoinMoney", yuan(-sum(u.red, -1)), "coin", String.valueOf(sum(u.coins, 0)),
                "totalCoin", String.valueOf(sum(u.coins, 1)), "transformCoin", String.valueOf(-sum(u.coins, -1)));
    }

    /** Once a day; the reward grows with the streak: 50, 60, ... up to 100 coins. */
    Object sign(User u) {
        String t = today().toString();
        if (t.equals(u.signDay)) throw new Fail(409, "今日已签到");
        u.streak = today().minusDays(1).toString().equals(u.signDay) ? u.streak + 1 : 1;
        u.signDay = t;
        int n = Math.min(100, 50 + 10 * (u.streak - 1));
        u.coins.add(new Row("签到奖励", System.currentTimeMillis(), n));
        return m("coin", String.valueOf(n), "signDays", u.streak, "signed", true);
    }

    /** All whole cents' worth of coins into the red-packet wallet at COINS_PER_YUAN. */
    Object transform(User u) {
        long cents = sum(u.coins, 0) * 100 / COINS_PER_YUAN, used = cents * COINS_PER_YUAN / 100, now = System.currentTimeMillis();
        if (cents <= 0) throw new Fail(400, "金币不足，" + COINS_PER_YUAN / 100 + "金币可兑换0.01元");
        u.coins.add(new Row("兑换红包", now, -used));
        u.exchanges.add(new Row("金币兑换（" + used + "金币）", now, cents));
        u.red.add(new Row("金币兑换", now, cents));
        return null;
    }

    private static List<Row> newestFirst(List<Row> l) {
        List<Row> r = new ArrayList<>(l);
        Collections.reverse(r);
        r.sort((a, b) -> Long.compare(b.at, a.at));
        return r;
    }

    private static String signed(long cents) { return (cents > 0 ? "+" : "") + yuan(cents); }

    Object coinLedger(User u, Req r) {
        return page(newestFirst(u.coins), r, x -> m("remark", x.remark, "gmtCreate", ts(x.at), "amount", (x.v > 0 ? "+" : "") + x.v));
    }

    Object exchanges(User u, Req r) {
        return page(newestFirst(u.exchanges), r, x -> m("remark", x.remark, "gmtCreate", ts(x.at), "money", signed(x.v)));
    }

    Object ledger(List<Row> l, Req r) {
        return page(newestFirst(l), r, x -> m("remark", x.remark, "gmtCreate", ts(x.at), "money", signed(x.v)));
    }

    /** Withdrawals are paid out (status 1 提现中 → 2 提现完成) PAYOUT_MS after they were made. */
    Object withdrawals(User u, int type, Req r) {
        List<Row> l = new ArrayList<>();
        for (Row x : u.withdrawals) if (x.type == type) l.add(x);
        long now = System.currentTimeMillis();
        return page(newestFirst(l), r, x -> {
            if (x.status == 1 && now - x.at > PAYOUT_MS) x.status = 2;
            return m("money", yuan(x.v), "gmtCreate", ts(x.at), "status", x.status, "aliRemark", "");
        });
    }

    /** type 0 from the cash-back wallet, 1 from the red-packet wallet. */
    Object withdraw(User u, int type, String id, String money) {
        if (u.ali == null || !u.ali[0].equals(id)) throw new Fail(400, "请先绑定支付宝");
        if (!money.matches("\\d{1,9}(\\.\\d{1,2})?")) throw new Fail(400, "请输入正确的提现金额");
        long c = cents(new BigDecimal(money));
        if (c < MIN_WITHDRAW_CENTS) throw new Fail(400, "最低提现" + yuan(MIN_WITHDRAW_CENTS) + "元");
        List<Row> ledger = type == 0 ? u.rebate : u.red;
        if (c > sum(ledger, 0)) throw new Fail(400, "余额不足");
        long now = System.currentTimeMillis();
        ledger.add(new Row("提现", now, -c));
        Row w = new Row("提现", now, c);
        w.type = type;
        u.withdrawals.add(w);
        return null;
    }

    Object aliBinding(User u) {
        return u.ali == null ? null : m("id", u.ali[0], "aliLoginUserId", u.ali[1], "aliLoginName", u.ali[2]);
    }

    /** id == null: new binding (one per user); else edit the caller's binding with that id. */
    Object bindAli(User u, String id, String aliUserId, String name) {
        if (id == null && u.ali != null) throw new Fail(409, "已绑定支付宝，请修改");
        if (id != null && (u.ali == null || !u.ali[0].equals(id))) throw new Fail(404, "绑定记录不存在");
        if (!aliUserId.matches("1[3-9]\\d{9}|[^@\\s]{1,40}@[^@\\s]{1,40}\\.[A-Za-z]{2,10}"))
            throw new Fail(400, "请输入正确的支付宝账号（手机号或邮箱）");
        if (name.isEmpty() || name.length() > 32) throw new Fail(400, "请输入支付宝实名姓名");
        u.ali = new String[]{id == null ? String.valueOf(nextBindId++) : id, aliUserId, name};
        return null;
    }
}
