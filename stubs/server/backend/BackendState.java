// Stand-in for the app's backend logic: data file items plus in-memory users, tokens, logs, claims and posts.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

final class BackendState {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final long DAY = 24L * 3600 * 1000;
    private static final String[] CLAIM_FILES = {"indexFile", "rejectFile", "rejectSmsFile"};
    private static final String[] ERROR_FIELDS = {"userId", "userRealName", "appType", "category", "ip", "errorUrl", "appIntro", "errorIntro"};

    /** A refused or invalid request: answered as {code, message}. */
    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String message) { super(message); this.code = code; }
    }

    /** An uploaded file as received. */
    static final class Part {
        final String fileName, contentType;
        final byte[] bytes;
        Part(String fileName, String contentType, byte[] bytes) { this.fileName = fileName; this.contentType = contentType; this.bytes = bytes; }
    }

    static final class User {
        int id, compensateCount, inviteWs;   // inviteWs: withdrawal state of the bonus this user earned its inviter
        String mobile, passWord, token, code, created, alipayAccount = "", alipayName = "";
        Integer inviter;
        long vipUntil;
        JsonObject card;
    }

    final JsonObject data;
    final List<JsonObject> products, news, invest, posts;
    final List<JsonObject> errorLogs = new ArrayList<>(), loginLogs = new ArrayList<>(), suggestions = new ArrayList<>(),
            supplyLogs = new ArrayList<>(), claims = new ArrayList<>(), withdrawals = new ArrayList<>(), orders = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>(), tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    String lastSmsCode;
    final Map<String, Part> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUser = 10001, nextId = 1;

    String shell, ad, forced, downloadPath;
    int versionCode;
    long reviewMillis = 60_000;
    boolean laxSign;
    boolean offShelf;   // every product taken off the lists

    BackendState(JsonObject data) {
        this.data = data;
        products = list("products");
        news = list("news");
        invest = list("invest");
        posts = list("posts");
        JsonObject sw = data.getAsJsonObject("switches"), v = data.getAsJsonObject("version");
        shell = s(sw, "shell");
        ad = s(sw, "ad");
        versionCode = i(v, "code");
        forced = s(v, "forced");
        downloadPath = s(v, "path");
    }

    private List<JsonObject> list(String k) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    // ---------------------------------------------------------------- the form POST paths and the two uploads

    synchronized JsonObject api(String requestPath, Map<String, String> fields, Map<String, Part> uploads, String token) {
        review();
        if (requestPath.equals("/errorlog/addErrorLog")) for (String k : ERROR_FIELDS) fields.putIfAbsent(k, "null");   // the app signs a null as "null"; Retrofit drops the field
        checkSign(requestPath, fields);
        User u;
        switch (requestPath) {
            case "/account/getCode": {
                String mobile = mobile(fields), code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(mobile, code);
                lastSmsCode = code;
                BackendServer.log("SMS to " + mobile + ": 验证码 " + code);
                return ok("验证码已发送", obj("code", code));
            }
            case "/account/login":
                u = users.get(mobile(fields));
                if (u == null) u = newUser(mobile(fields), null);
                issueToken(u);
                loginLogs.add(obj("uid", u.id, "mobile", u.mobile, "kind", "login", "time", now()));
                return ok("登录成功", obj("token", u.token, "user", obj("id", u.id, "userName", u.mobile, "passWord", u.passWord,
                        "mobile", u.mobile, "invitationCode", u.code, "createTime", u.created, "vipState", vipState(u))));
            case "/account/refreshToken":
                u = users.get(req(fields, "userName"));
                if (u == null || !u.passWord.equals(req(fields, "passWord"))) throw new Fail("2", "账号信息已失效，请重新登录");
                issueToken(u);
                return ok("刷新成功", obj("token", u.token));
            case "/info/getbanner": return ok("", obj("data", banners("home")));
            case "/supply/selectRollingMsg": return ok("", rolling());
            case "/supply/selectMainAlert": return ok("", data.get("mainAlert"));
            case "/supply/selectListAll":
            case "/supply/getSupplyList": return ok("", obj("data", page(supplyList(fields), req(fields, "currPage"), null)));
            case "/supply/selectListName": {
                u = auth(token, fields);
                JsonArray a = new JsonArray();
                for (JsonObject s : products) if (is(s, "isCompensate") && claimOf(u, s(s, "id")) == null) a.add(obj("id", s.get("id"), "supplyName", s.get("supplyName")));
                return ok("", obj("data", a));
            }
            case "/supply/selectById":
                auth(token, fields);
                return ok("", productJson(find(products, req(fields, "id"), "产品不存在")));
            case "/supply/addSupplyLog": {
                u = auth(token, fields);
                JsonObject s = find(products, req(fields, "supplyId"), "产品不存在");
                s.addProperty("hits", i(s, "hits") + 1);
                supplyLogs.add(obj("uid", u.id, "supplyId", s(s, "id"), "time", now()));
                return ok("", obj("hits", s.get("hits")));
            }
            case "/info/index":
            case "/info/appIndex": {
                req(fields, "type");
                List<JsonElement> hot = new ArrayList<>();
                for (JsonObject s : sorted(filter(products, s -> is(s, "recommend")), "hits", -1)) if (hot.size() < 4) hot.add(productJson(s));
                return ok("", obj("hotList", hot, "footBanner", banners("foot"), "banner", banners("home"), "rollingMsg", rolling()));
            }
            case "/info/getnewslist": {
                String type = req(fields, "type");
                if (!type.matches("[123]")) throw new Fail("0", "资讯类型错误");
                List<JsonElement> rows = new ArrayList<>();
                for (JsonObject n : sorted(filter(news, n -> s(n, "type").equals(type)), "createTime", -1)) {
                    JsonObject c = n.deepCopy();
                    c.remove("content");
                    rows.add(c);
                }
                return ok("", obj("newsList", page(rows, req(fields, "currPage"), null), "banner", banners("news")));
            }
            case "/info/newsread": {
                JsonObject n = find(news, req(fields, "id"), "资讯不存在");
                n.addProperty("readCount", i(n, "readCount") + 1);
                return ok("", obj("readCount", n.get("readCount")));
            }
            case "/user/selectMy":
            case "/user/selectMyVip": return ok("", vipJson(auth(token, fields)));
            case "/info/usersuggest": {
                u = auth(token, fields);
                String content = req(fields, "content").trim();
                if (content.isEmpty()) throw new Fail("0", "反馈内容不能为空");
                suggestions.add(obj("uid", u.id, "content", content, "time", now()));
                return ok("提交成功", null);
            }
            case "/information/selectListAll":
                return ok("", obj("banner", banners("shell"), "pageList", postPage(sorted(filter(posts, x -> is(x, "recommend")), "createTime", -1), fields)));
            case "/information/selectListByType": return ok("", obj("pageList", postPage(sorted(posts, "createTime", -1), fields)));
            case "/information/findList": return ok("", obj("pageList", postPage(sorted(sorted(posts, "createTime", -1), "likeCount", -1), fields)));
            case "/withdrawals/getNotice": {
                JsonArray a = new JsonArray();
                for (JsonObject w : reversed(withdrawals)) if (a.size() < 10) a.add(obj("userName", w.get("mobile"), "amount", money(d(w, "amount") + d(w, "cAmount"))));
                for (JsonElement n : data.getAsJsonArray("notices")) if (a.size() < 10) a.add(n);
                return ok("", obj("list", a));
            }
            case "/withdrawals/myBounty": {
                u = auth(token, fields);
                double done = 0, waiting = 0;
                for (JsonObject w : mine(withdrawals, u)) done += d(w, "amount") + d(w, "cAmount");
                for (User x : invitees(u)) if (x.vipUntil == 0) waiting += vip("bountyOne");
                return ok("", obj("bountyOk", money(done), "waitBountyAll", money(inviteMoney(u, true) + claimMoney(u, true)), "bountyNo", money(waiting)));
            }
            case "/withdrawals/selectList": {
                u = auth(token, fields);
                List<JsonElement> rows = new ArrayList<>();
                for (JsonObject w : reversed(mine(withdrawals, u))) {
                    JsonObject c = w.deepCopy();
                    c.add("amount", money(d(w, "amount")));
                    c.add("cAmount", money(d(w, "cAmount")));
                    rows.add(c);
                }
                return ok("", page(rows, req(fields, "currPage"), req(fields, "pageSize")));
            }
            case "/withdrawals/getBank": {
                auth(token, fields);
                JsonArray a = new JsonArray();
                for (JsonElement b : data.getAsJsonArray("banks")) a.add(obj("bank", b));
                return ok("", obj("array", a));
            }
            case "/withdrawals/apply": {
                u = auth(token, fields);
                if (u.alipayAccount.isEmpty()) throw new Fail("-1", "请先绑定支付宝账号");
                double amount = inviteMoney(u, true), cAmount = claimMoney(u, true);
                if (amount + cAmount <= 0) throw new Fail("0", "暂无可提现的奖金");
                JsonArray items = new JsonArray();
                for (User x : invitees(u)) if (x.vipUntil > 0 && x.inviteWs == 0) { x.inviteWs = 1; items.add("u" + x.id); }
                for (JsonObject c : mine(claims, u)) if (i(c, "state") == 1 && i(c, "withdrawalsState") == 0) { c.addProperty("withdrawalsState", 1); items.add("c" + i(c, "id")); }
                withdrawals.add(obj("id", nextId++, "uid", u.id, "mobile", u.mobile, "createTime", now(), "created", System.currentTimeMillis(),
                        "amount", amount, "cAmount", cAmount, "state", "1", "failReason", "", "alipayAccount", u.alipayAccount, "items", items));
                return ok("申请成功", obj("amount", money(amount + cAmount)));
            }
            case "/bankCard/selectBankCard":
                u = auth(token, fields);
                return u.card == null ? ok("未绑定银行卡", null) : ok("查询成功", u.card);
            case "/userOtherInfo/selectByUserId":
                u = auth(token, fields);
                return ok("", obj("uid", u.id, "alipayAccount", u.alipayAccount, "alipayName", u.alipayName));
            case "/bankCard/bindCard": {
                u = auth(token, fields);
                String name = req(fields, "realName").trim(), phone = req(fields, "phone").trim(), bank = req(fields, "bank").trim(),
                        card = req(fields, "cardNo").replace(" ", ""), idNo = req(fields, "idNo").trim().toUpperCase(), type = req(fields, "mobileType");
                if (name.isEmpty()) throw new Fail("0", "请填写真实姓名");
                if (!idNo.matches("\\d{17}[\\dX]")) throw new Fail("0", "身份证号格式不正确");
                if (!phone.matches("1\\d{10}")) throw new Fail("0", "手机号格式不正确");
                if (!data.getAsJsonArray("banks").contains(new JsonPrimitive(bank))) throw new Fail("0", "请选择收款银行");
                if (!card.matches("\\d{12,19}")) throw new Fail("0", "银行卡号格式不正确");
                u.card = obj("bank", bank, "cardNo", "**** **** **** " + card.substring(card.length() - 4), "realName", name, "phone", phone,
                        "idNo", idNo.substring(0, 3) + "***********" + idNo.substring(14), "mobileType", type);
                return ok("绑定成功", u.card);
            }
            case "/invest/selectList": {
                String type = req(fields, "type"), sort = req(fields, "sort");
                if (!type.matches("[123]") || !sort.matches("[12]")) throw new Fail("0", "参数错误");
                List<JsonElement> rows = new ArrayList<>();
                for (JsonObject x : sorted(filter(invest, x -> s(x, "type").equals(type)), sort.equals("1") ? "createTime" : "follow", -1)) rows.add(investRow(x));
                return ok("", page(rows, req(fields, "currPage"), req(fields, "pageSize")));
            }
            case "/invest/selectById": return ok("", investDetail(find(invest, req(fields, "id"), "内容不存在")));
            case "/userInvite/selectList": {
                u = auth(token, fields);
                String type = req(fields, "type");
                List<JsonElement> rows = new ArrayList<>();
                for (User x : reversed(invitees(u)))
                    if (!(type.equals("numOk") && x.vipUntil == 0 || type.equals("numNo") && x.vipUntil > 0))
                        rows.add(obj("inviteTime", x.created, "inviteName", x.mobile, "withdrawalsState", x.inviteWs,
                                "isVip", x.vipUntil > 0 ? "1" : "0", "bounty", vip("bountyOne")));
                return ok("", obj("vipState", vipState(u), "page", page(rows, req(fields, "currPage"), req(fields, "pageSize"))));
            }
            case "/userOtherInfo/myInvitationCode":
                u = auth(token, fields);
                return ok("", obj("info", obj("invitationCode", u.code), "countAll", "" + invitees(u).size(),
                        "bountyOne", "" + vip("bountyOne"), "bounty", "" + money(inviteMoney(u, false))));
            case "/userInvite/myInvite": {
                u = auth(token, fields);
                int all = invitees(u).size(), vip = filter(invitees(u), x -> x.vipUntil > 0).size();
                return ok("", obj("numAll", all, "numOk", vip, "numNo", all - vip));
            }
            case "/errorlog/addErrorLog": {
                JsonObject log = new JsonObject();
                for (String k : ERROR_FIELDS) log.addProperty(k, fields.get(k));
                log.addProperty("time", now());
                errorLogs.add(log);
                BackendServer.log("error log from " + fields.get("userId") + " at " + fields.get("errorUrl") + ": " + oneLine(fields.get("errorIntro")));
                return ok("已记录", obj("id", errorLogs.size()));
            }
            case "/user/addLoginLog":
                u = auth(token, fields);
                loginLogs.add(obj("uid", u.id, "mobile", u.mobile, "kind", "app", "version", req(fields, "version"), "deviceInfo", req(fields, "deviceInfo"), "time", now()));
                return ok("", null);
            case "/info/rebswith": return ok("", obj("data", obj("state", shell, "version", req(fields, "version"), "mobileType", req(fields, "mobileType"))));
            case "/userOtherInfo/bindAliPay": {
                u = auth(token, fields);
                String account = req(fields, "alipayAccount").trim(), name = req(fields, "alipayName").trim();
                if (name.isEmpty()) throw new Fail("0", "请填写本人姓名");
                if (account.isEmpty()) throw new Fail("0", "请填写支付宝账号");
                u.alipayAccount = account;
                u.alipayName = name;
                return ok("保存成功", null);
            }
            case "/compensate/selectList":
                u = auth(token, fields);
                return ok("", obj("vipState", vipState(u), "compensateCount", u.compensateCount,
                        "page", page(reversed(mine(claims, u)), req(fields, "currPage"), req(fields, "pageSize"))));
            case "/sys/getTMHVersion": {
                req(fields, "type");
                JsonObject v = data.getAsJsonObject("version");
                return ok("", obj("data", obj("string1", versionCode == i(v, "code") ? s(v, "name") : versionCode + ".0.0", "string2", v.get("intro"),
                        "string3", "" + versionCode, "string4", downloadPath, "zs1", forced)));
            }
            case "/info/getlaunchbanner": return "1".equals(ad) ? ok("", obj("data", data.get("launchAd"))) : ok("暂无广告", new JsonObject());
            case "/user/openVip": {
                u = auth(token, fields);
                String no = "VIP" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (nextId++);
                orders.add(obj("orderId", no, "uid", u.id, "amount", vip("price"), "state", "0", "time", now()));
                String pay = GSON.toJson(obj("orderNo", no, "amount", vip("price") * 100, "productName", "会员开通", "userId", u.id, "orderTime", now()));
                return ok("下单成功", obj("orderId", no, "amount", vip("price"), "repayData", pay));
            }
            case "/user/openVip/notifyByClient": {
                u = auth(token, fields);
                String state = req(fields, "state");
                JsonObject order = null;
                for (JsonObject o : mine(orders, u)) if (s(o, "state").equals("0")) order = o;
                if (order == null) throw new Fail("-1", "没有待支付的订单");
                order.addProperty("state", state.equals("1") ? "1" : "2");
                if (!state.equals("1")) return ok("支付未完成", obj("vipState", vipState(u)));
                u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + vip("effective") * DAY;
                u.compensateCount += vip("buyCount");
                return ok("会员已开通", obj("vipState", vipState(u), "vipDay", vipDay(u)));
            }
            case "/info/onlineswitch": {
                req(fields, "type");
                JsonObject sw = data.getAsJsonObject("switches");
                return ok("", obj("data", obj("state", sw.get("online")), "json", sw.get("labels")));
            }
            case "/compensate/save": {
                u = uploader(fields);
                if (vipState(u) != 1) throw new Fail("-1", "会员未开通或已过期");
                if (u.compensateCount <= 0) throw new Fail("-1", "理赔次数已用完");
                JsonObject s = find(products, req(fields, "supplyId"), "被拒平台不存在");
                if (!is(s, "isCompensate")) throw new Fail("-1", "该平台不支持理赔");
                if (claimOf(u, s(s, "id")) != null) throw new Fail("-1", "该平台已申请过理赔");
                JsonArray saved = new JsonArray();
                for (String k : CLAIM_FILES) if (uploads.get(k) == null) throw new Fail("0", "请上传完整的截图");
                for (String k : CLAIM_FILES) saved.add(store("compensate", uploads.get(k)));
                u.compensateCount--;
                claims.add(obj("id", nextId++, "uid", u.id, "supplyId", s(s, "id"), "supplyName", s.get("supplyName"), "supplyImage", s.get("logo"),
                        "createTime", now(), "created", System.currentTimeMillis(), "state", 0, "withdrawalsState", 0, "reason", "",
                        "price", vip("compensateOne"), "files", saved));
                return ok("提交成功", obj("files", saved));
            }
            case "/information/save": {
                u = uploader(fields);
                String content = req(fields, "content").trim();
                if (content.isEmpty()) throw new Fail("0", "内容不能为空");
                if (uploads.get("img") == null) throw new Fail("0", "请上传图片");
                JsonObject post = obj("id", "u" + (nextId++), "uid", u.id, "content", content, "image", store("post", uploads.get("img")),
                        "likeCount", 0, "comment", 0, "browse", 0, "createTime", now(), "recommend", 0);
                posts.add(post);
                return ok("发布成功", post);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- users, tokens, sign

    private User newUser(String mobile, Integer inviter) {
        User u = new User();
        u.id = nextUser++;
        u.mobile = mobile;
        u.passWord = hex(8);
        u.code = Integer.toString(u.id * 7919 + 100000, 36).toUpperCase();
        u.created = now();
        u.inviter = inviter;
        users.put(mobile, u);
        return u;
    }

    private void issueToken(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = hex(16);
        tokens.put(u.token, u);
    }

    private User auth(String token, Map<String, String> f) {
        if (token == null || token.isEmpty()) throw new Fail("2", "请先登录");
        User u = tokens.get(token);
        if (u == null) throw new Fail("3", "登录已过期");
        if (!f.getOrDefault("uid", "").isEmpty() && !f.get("uid").equals("" + u.id)) BackendServer.log("uid " + f.get("uid") + " is not the token's user " + u.id);
        return u;
    }

    /** The uploads carry no token: the uid field names the user. */
    private User uploader(Map<String, String> f) {
        for (User u : users.values()) if (("" + u.id).equals(req(f, "uid"))) return u;
        throw new Fail("2", "请先登录");
    }

    synchronized void dropTokens() {
        tokens.clear();
        for (User u : users.values()) u.token = null;
    }

    /** sign = md5 hex of "k=v&k=v" over every other field sorted by name, as util/SortKeyUtil and util/TGmd5 build it. */
    private void checkSign(String p, Map<String, String> f) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(f).entrySet())
            if (!e.getKey().equals("sign")) sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        if (md5(sb.toString()).equalsIgnoreCase(f.getOrDefault("sign", ""))) return;
        BackendServer.log("sign mismatch on " + p + " for \"" + oneLine(sb) + "\"");
        if (!laxSign) throw new Fail("0", f.containsKey("sign") ? "签名错误" : "缺少签名");
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- VIP, invitations, bonus, claims

    private int vip(String k) { return i(data.getAsJsonObject("vip"), k); }

    int vipState(User u) { return u.vipUntil == 0 ? 0 : u.vipUntil > System.currentTimeMillis() ? 1 : 2; }

    long vipDay(User u) { return vipState(u) == 1 ? (u.vipUntil - System.currentTimeMillis() + DAY - 1) / DAY : 0; }

    private JsonObject vipJson(User u) {
        JsonArray texts = new JsonArray();
        for (JsonObject o : reversed(orders))
            if (s(o, "state").equals("1") && texts.size() < 5) for (User x : users.values()) if (x.id == i(o, "uid")) texts.add("尾号" + x.mobile.substring(7) + "的用户开通了会员");
        texts.addAll(data.getAsJsonObject("vip").getAsJsonArray("texts"));
        return obj("vipState", vipState(u), "vipDay", vipDay(u), "vipPrice", vip("price"), "vipEffective", vip("effective"), "buyCount", vip("buyCount"),
                "compensateOne", vip("compensateOne"), "bountyOne", vip("bountyOne"), "compensateCount", u.compensateCount, "array", texts,
                "user", obj("id", u.id, "userName", u.mobile, "mobile", u.mobile), "bountyAll", money(inviteMoney(u, false) + claimMoney(u, false)),
                "bountyCom", money(claimMoney(u, false)), "bounty", money(inviteMoney(u, true) + claimMoney(u, true)));
    }

    private List<User> invitees(User u) {
        List<User> l = new ArrayList<>();
        for (User x : users.values()) if (x.inviter != null && x.inviter == u.id) l.add(x);
        return l;
    }

    /** Bonus for invitees who opened VIP; ready = not yet withdrawn. */
    private double inviteMoney(User u, boolean ready) {
        return vip("bountyOne") * filter(invitees(u), x -> x.vipUntil > 0 && (!ready || x.inviteWs == 0)).size();
    }

    /** Money of approved claims; ready = not yet withdrawn. */
    private double claimMoney(User u, boolean ready) {
        double d = 0;
        for (JsonObject c : mine(claims, u)) if (i(c, "state") == 1 && (!ready || i(c, "withdrawalsState") == 0)) d += d(c, "price");
        return d;
    }

    private JsonObject claimOf(User u, String supplyId) {
        for (JsonObject c : mine(claims, u)) if (s(c, "supplyId").equals(supplyId) && i(c, "state") != 2) return c;
        return null;
    }

    /** Claims and withdrawals pending longer than the review time are decided: a claim passes when the user applied to that product. */
    private void review() {
        long due = System.currentTimeMillis() - reviewMillis;
        for (JsonObject c : claims) {
            if (i(c, "state") != 0 || c.get("created").getAsLong() > due) continue;
            boolean applied = !filter(supplyLogs, l -> l.get("uid").equals(c.get("uid")) && l.get("supplyId").equals(c.get("supplyId"))).isEmpty();
            c.addProperty("state", applied ? 1 : 2);
            if (!applied) c.addProperty("reason", "未查到您在该平台的申请记录");
            if (!applied) for (User u : users.values()) if (u.id == i(c, "uid")) u.compensateCount++;
        }
        for (JsonObject w : withdrawals) {
            if (!s(w, "state").equals("1") || w.get("created").getAsLong() > due) continue;
            w.addProperty("state", "2");
            for (JsonElement it : w.getAsJsonArray("items")) {
                int id = Integer.parseInt(it.getAsString().substring(1));
                for (User u : users.values()) if (it.getAsString().startsWith("u") && u.id == id) u.inviteWs = 2;
                for (JsonObject c : claims) if (it.getAsString().startsWith("c") && i(c, "id") == id) c.addProperty("withdrawalsState", 2);
            }
        }
    }

    private static List<JsonObject> mine(List<JsonObject> l, User u) { return filter(l, x -> i(x, "uid") == u.id); }

    private String store(String kind, Part p) {
        int dot = p.fileName == null ? -1 : p.fileName.lastIndexOf('.');
        String path = "/upload/" + kind + "/" + (nextId++) + (dot > 0 ? p.fileName.substring(dot).toLowerCase() : ".jpg");
        files.put(path, p);
        return path;
    }

    // ---------------------------------------------------------------- products, news, invest, posts

    /** Filters and sorts from the fields of both field sets of /supply/selectListAll (and /supply/getSupplyList). */
    private List<JsonElement> supplyList(Map<String, String> f) {
        String type = f.getOrDefault("supplyType", ""), raiders = f.getOrDefault("raidersIndex", "");
        User u = null;
        for (User x : users.values()) if (("" + x.id).equals(f.get("uid"))) u = x;
        User user = u;
        int minPass = num(f.get("minPassProbability")), minSpeed = num(f.get("minLendingSpeed"));
        List<JsonObject> l = filter(products, s -> !offShelf && (type.isEmpty() || type.equals("0") || s(s, "supplyType").equals(type))
                && (!"1".equals(f.get("recommend")) || is(s, "recommend"))
                && (user == null || !"0".equals(f.get("isCompensate")) || claimOf(user, s(s, "id")) == null)
                && (!raiders.equals("2") || !is(s, "isCredit"))
                && i(s, "passProbability") >= minPass && (minSpeed <= 0 || i(s, "lendingSpeed") <= minSpeed * 60)
                && (!"1".equals(f.get("isCredit")) || !is(s, "isCredit")) && (!"1".equals(f.get("isOperator")) || !is(s, "isOperator"))
                && (!"1".equals(f.get("isIdentity")) || !is(s, "isIdentity")));
        l = sorted(l, "orderIndex", dir(f.getOrDefault("orderIndexSort", f.get("raidersIndexSort"))));
        l = sorted(l, "hits", dir(f.get("hitsSort")));
        if ("1".equals(f.get("type")) && f.containsKey("minPassProbability")) l = sorted(l, "recommend", -1);
        if (raiders.equals("1")) l = sorted(l, "createTime", -1);
        if (raiders.equals("3")) l = sorted(l, "lendingSpeed", 1);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject s : l) out.add(productJson(s));
        return out;
    }

    private static JsonObject productJson(JsonObject s) {
        JsonObject c = s.deepCopy();
        c.addProperty("linkUrl", "http://api.example/supply/page?id=" + s(s, "id"));
        c.addProperty("raiders", "http://api.example/supply/raiders?id=" + s(s, "id"));
        return c;
    }

    private JsonObject rolling() {
        long sum = 0;
        for (JsonObject s : products) sum += i(s, "hits");
        return obj("sumHits", "" + sum, "list", data.get("rollingMsgs"));
    }

    private JsonElement banners(String kind) { return data.getAsJsonObject("banners").get(kind); }

    private JsonObject investRow(JsonObject x) {
        JsonObject c = x.deepCopy();
        c.remove("members");
        c.remove("rounds");
        c.addProperty("follow", i(x, "follow") + "人关注");
        c.addProperty("num", "" + (x.has("rounds") ? x.getAsJsonArray("rounds").size() : rounds(s(x, "id")).size()));
        return c;
    }

    /** Financing rounds, each [project, round], in which the given investor or institution took part. */
    private List<JsonObject[]> rounds(String investor) {
        List<JsonObject[]> l = new ArrayList<>();
        for (JsonObject p : invest)
            if (p.has("rounds")) for (JsonElement r : p.getAsJsonArray("rounds"))
                if (s(r.getAsJsonObject(), "investor").equals(investor)) l.add(new JsonObject[]{p, r.getAsJsonObject()});
        return l;
    }

    /** data: the item; list: members (or, for an investor, his projects); list1: cases of an institution or rounds of a project; an empty one is null. */
    private JsonObject investDetail(JsonObject x) {
        String id = s(x, "id"), type = s(x, "type");
        JsonArray list = new JsonArray(), list1 = new JsonArray();
        if (x.has("members")) for (JsonElement m : x.getAsJsonArray("members")) {
            JsonObject c = m.getAsJsonObject().deepCopy();
            c.addProperty("headImg", "/img/member/" + id + "-" + (list.size() + 1) + ".png");
            list.add(c);
        }
        List<JsonObject[]> pairs = new ArrayList<>();
        if (type.equals("3")) for (JsonElement r : x.getAsJsonArray("rounds")) pairs.add(new JsonObject[]{find(invest, s(r.getAsJsonObject(), "investor"), ""), r.getAsJsonObject()});
        else pairs = rounds(id);
        for (JsonObject[] pr : pairs)
            (type.equals("1") ? list : list1).add(obj("headImg", pr[0].get("headImg"), "name", pr[0].get("name"), "introduction", pr[0].get("introduce"),
                    "introduce", pr[1].get("type"), "relationInvest", obj("type", pr[1].get("type"), "money", pr[1].get("money"), "createTime", pr[1].get("createTime"))));
        return obj("data", investRow(x), "list", list.size() > 0 ? list : null, "list1", list1.size() > 0 ? list1 : null);
    }

    /** Posts as ShellHomeInfoRes rows (the author under "invest") in one page. */
    private JsonObject postPage(List<JsonObject> l, Map<String, String> f) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject p : l) {
            JsonObject c = p.deepCopy(), a = p.has("author") ? find(invest, s(p, "author"), "") : null;
            String uid = p.has("uid") ? s(p, "uid") : "";
            for (User x : users.values()) if (("" + x.id).equals(uid)) uid = x.mobile.substring(0, 3) + "****" + x.mobile.substring(7);
            c.remove("author");
            c.add("invest", a != null ? obj("id", a.get("id"), "headImg", a.get("headImg"), "name", a.get("name"), "introduce", a.get("introduce"))
                    : obj("id", p.get("uid"), "headImg", "/img/user/" + s(p, "uid") + ".png", "name", uid, "introduce", "用户"));
            rows.add(c);
        }
        return page(rows, req(f, "currPage"), f.get("pageSize"));
    }

    // ---------------------------------------------------------------- web pages

    synchronized String page(String p, Map<String, String> q) {
        JsonArray fixed = data.getAsJsonObject("pages").getAsJsonArray(p);
        if (fixed != null) {
            String body = fixed.get(1).getAsString();
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("vip").entrySet()) body = body.replace("{" + e.getKey() + "}", e.getValue().toString());
            return html(fixed.get(0).getAsString(), body);
        }
        switch (p) {
            case "/info/newsdetail": {
                JsonObject n = lookup(news, q.get("id"));
                return n == null ? null : html(s(n, "title"), "<p>" + s(n, "createTime") + " · " + s(n, "readCount") + "阅读</p><img src=\"" + s(n, "picUrl") + "\" width=\"100%\"><p>" + s(n, "content") + "</p>");
            }
            case "/supply/page":
            case "/supply/raiders": {
                JsonObject s = lookup(products, q.get("id"));
                if (s == null) return null;
                return p.endsWith("page") ? html(s(s, "supplyName"), "<p>" + s(s, "intro") + "</p><p>申请条件：" + s(s, "applyCondition") + "</p><button>立即申请</button>")
                        : html(s(s, "supplyName") + "攻略", "<p>" + s(s, "noviceGuidance") + "</p><p>" + s(s, "examineDetails") + "</p><p>" + s(s, "productAdvantage") + "</p>");
            }
            case "/info/activity": {
                JsonElement a = data.getAsJsonObject("activities").get(q.getOrDefault("id", ""));
                return a == null ? null : html("活动", "<p>" + a.getAsString() + "</p>");
            }
            case "/h5/register.html":
                return html("注册", "<form method=\"post\" action=\"/h5/register\"><p>手机号 <input name=\"mobile\"></p><p>邀请码 <input name=\"invitationCode\" value=\""
                        + q.getOrDefault("invitationCode", "").replaceAll("[^0-9A-Za-z]", "") + "\"></p><button>注册</button></form>");
        }
        return null;
    }

    /** The shared invite page posts here: registers a new mobile under the owner of the invitation code. */
    synchronized String register(Map<String, String> f) {
        String mobile = f.getOrDefault("mobile", "").trim(), code = f.getOrDefault("invitationCode", "").trim();
        User inviter = null;
        for (User u : users.values()) if (u.code.equalsIgnoreCase(code)) inviter = u;
        String error = !mobile.matches("1\\d{10}") ? "手机号格式不正确" : users.containsKey(mobile) ? "该手机号已注册" : inviter == null && !code.isEmpty() ? "邀请码不存在" : null;
        if (error != null) return html("注册失败", "<p>" + error + "</p>");
        newUser(mobile, inviter == null ? null : inviter.id);
        BackendServer.log("registered " + mobile + (inviter == null ? "" : " invited by " + inviter.mobile));
        return html("注册成功", "<p>" + mobile + " 注册成功，请下载应用后用短信验证码登录。</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- small helpers

    private static String mobile(Map<String, String> f) {
        String m = req(f, "mobile").trim();
        if (!m.matches("1\\d{10}")) throw new Fail("0", "手机号格式不正确");
        return m;
    }

    static String req(Map<String, String> f, String k) {
        String v = f.get(k);
        if (v == null) throw new Fail("0", "缺少参数 " + k);
        return v;
    }

    private static int num(String v) {
        try { return v == null || v.trim().isEmpty() ? 0 : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw new Fail("0", "参数错误: " + v); }
    }

    /** One page of rows: {currPage, pageSize, totalCount, totalPages, data}; pageSize defaults to the data file's. */
    private JsonObject page(List<? extends JsonElement> rows, String currPage, String pageSize) {
        int p = num(currPage), size = pageSize == null || pageSize.isEmpty() ? i(data, "pageSize") : num(pageSize);
        if (p < 1 || size < 1) throw new Fail("0", "参数错误: 页码");
        List<JsonElement> a = new ArrayList<>(rows.subList(Math.min(rows.size(), (p - 1) * size), Math.min(rows.size(), p * size)));
        return obj("currPage", p, "pageSize", size, "totalCount", rows.size(), "totalPages", Math.max(1, (rows.size() + size - 1) / size), "data", a);
    }

    private static int dir(String v) {
        return v == null ? 0 : v.equalsIgnoreCase("desc") || v.equals("-1") ? -1 : v.equalsIgnoreCase("asc") || v.equals("1") ? 1 : 0;
    }

    /** A stable sort on one field (numbers as numbers, else as text); dir 0 keeps the order. */
    private static List<JsonObject> sorted(List<JsonObject> l, String k, int dir) {
        List<JsonObject> r = new ArrayList<>(l);
        Comparator<JsonObject> c = (a, b) -> {
            JsonPrimitive x = a.getAsJsonPrimitive(k), y = b.getAsJsonPrimitive(k);
            return x.isNumber() && y.isNumber() ? Double.compare(x.getAsDouble(), y.getAsDouble()) : x.getAsString().compareTo(y.getAsString());
        };
        if (dir != 0) r.sort(dir < 0 ? c.reversed() : c);
        return r;
    }

    private static <T> List<T> filter(List<T> l, Predicate<T> p) {
        List<T> r = new ArrayList<>();
        for (T o : l) if (p.test(o)) r.add(o);
        return r;
    }

    private static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    private static JsonObject lookup(List<JsonObject> l, String id) {
        for (JsonObject o : l) if (s(o, "id").equals(id)) return o;
        return null;
    }

    private static JsonObject find(List<JsonObject> l, String id, String missing) {
        JsonObject o = lookup(l, id);
        if (o == null) throw new Fail("0", missing);
        return o;
    }

    private static boolean is(JsonObject o, String k) { return o.has(k) && s(o, k).equals("1"); }

    private static String s(JsonObject o, String k) { return o.get(k).getAsString(); }

    private static int i(JsonObject o, String k) { return o.get(k).getAsInt(); }

    private static double d(JsonObject o, String k) { return o.get(k).getAsDouble(); }

    private static JsonPrimitive money(double d) { return d == Math.rint(d) ? new JsonPrimitive((long) d) : new JsonPrimitive(d); }

    private static String oneLine(Object o) {
        String s = String.valueOf(o).replaceAll("\\s+", " ");
        return s.length() > 160 ? s.substring(0, 160) + "…" : s;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    static JsonObject ok(String message, JsonElement data) { return obj("code", "1", "message", message, "data", data == null ? JsonNull.INSTANCE : data); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }
}
