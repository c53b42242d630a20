/*
 * Stands in for the app's backend (the service, api and video-api hosts and the Aliyun SLS log
 * endpoint), which can't be had here. A small HTTP server on 127.0.0.1 that keeps real state in
 * memory: tourist and WeChat users with their yid sessions, balance, ring, reward-ad and task
 * rewards, the egg draw, withdraw tiers, withdrawals and their records, the reco switch and the
 * SLS logs. Fixed data (tiers, tasks, texts, videos, configs) comes from data.json beside it.
 * It routes by path only. Answers are {"code":1,"message":"ok","data":...}, or code != 1 with a
 * message on refusal.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static final byte[] AES_KEY = "dalnora_pack_key".getBytes(StandardCharsets.UTF_8);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject data;
    private final Map<String, User> sessions = new HashMap<>();   // by yid
    private final Map<String, User> wechatUsers = new HashMap<>(); // by WeChat code
    private final Map<String, User> deviceTourists = new HashMap<>(); // by bd_did
    private final List<Map<String, Object>> payouts = new ArrayList<>(); // every withdrawal, newest first
    private final List<Map<String, Object>> agreements = new ArrayList<>();
    private final JsonArray slsLogs = new JsonArray();
    private int nextUserId = 10001;

    /** One account, tourist or WeChat. */
    private static final class User {
        String id, yid, name, nickname = "", headimgurl = "", openId = "", pendingAutoCash;
        boolean tourist = true, slotGuideShown;
        double balance, currentCash, lastRingCash; // lastRingCash: the ring reward a reward ad may still raise
        int rounds, videoRewards, draws, drawProgress, recoSwitch = 1;
        long agreementTime;
        final Set<String> claimedTasks = new HashSet<>();
        final Map<String, Integer> tierCounts = new HashMap<>();
        final Map<String, Long> tierLastAt = new HashMap<>();
        final List<Chance> chances = new ArrayList<>();
        final List<Map<String, Object>> records = new ArrayList<>(); // newest first
    }

    /** A time-limited withdraw tier won at the egg draw. */
    private static final class Chance {
        final String id;
        final double amount;
        final long expiresAt;

        Chance(String id, double amount, long expiresAt) {
            this.id = id;
            this.amount = amount;
            this.expiresAt = expiresAt;
        }
    }

    /** A withdraw tier as one user sees it now. */
    private static final class Tier {
        String id, amount, type, refusal;
        int limitCount, used, needRounds, remainTs, status;
        Chance chance;
    }

    /** A refusal: answered as code != 1 with its message (and data, if any). */
    private static final class Refused extends RuntimeException {
        final int code;
        final Object data;

        Refused(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One request: its exchange, form or query params, business_data and session user. */
    private static final class Req {
        HttpExchange ex;
        Map<String, String> form = new HashMap<>();
        JsonObject business = new JsonObject();
        String body = "";
        User user;
        int status = 200;
    }

    private StubServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                boolean image = path.endsWith(".png") || path.endsWith(".jpg");
                send(ex, 200, image ? PNG : new byte[0], image ? "image/png" : "video/mp4");
                return;
            }
            Req r = read(ex);
            Object answer;
            synchronized (this) {
                r.user = sessions.get(cookie(ex, "yid"));
                try {
                    answer = route(r, path);
                } catch (Refused e) {
                    answer = envelope(e.code, e.getMessage(), e.data);
                }
            }
            send(ex, r.status, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            send(ex, 500, GSON.toJson(envelope(-500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Req read(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.ex = ex;
        r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        parseForm(ex.getRequestURI().getRawQuery(), r.form);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("json")) {
            parseForm(r.body, r.form);
        }
        r.business = business(r.form.get("business_data"));
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** business_data is plain JSON, or AES/ECB/PKCS5Padding of it in Base64. */
    static JsonObject business(String raw) throws Exception {
        if (raw == null || raw.trim().isEmpty()) return new JsonObject();
        try {
            JsonElement plain = JsonParser.parseString(raw);
            if (plain.isJsonObject()) return plain.getAsJsonObject();
        } catch (JsonParseException notJson) {
            // encrypted: decrypted below
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
        // A '+' sent unencoded in a form body arrives as a space.
        byte[] bytes = cipher.doFinal(Base64.getDecoder().decode(raw.trim().replace(' ', '+')));
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String cookie(HttpExchange ex, String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String header : headers) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        }
        return null;
    }

    private static String param(Req r, String name) {
        JsonElement e = r.business.get(name);
        if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        String v = r.form.get(name);
        return v == null ? "" : v;
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        return obj("code", code, "message", message, "ecp", 0, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(1, "ok", data);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- routing

    private Object route(Req r, String path) throws Exception {
        switch (path) {
            case "/login/tourists_submit": return touristLogin(r);
            case "/login/auto_submit": return autoLogin(r);
            case "/login/wechat_submit": return wechatLogin(r);
            case "/login/tourists_bind_wechat": return bindWechat(r);
            case "/behaviors/info": return info(need(r));
            case "/task/get_list": return taskList(need(r));
            case "/behaviors/extract_cash_dashboard": return dashboard(need(r));
            case "/behaviors/extract_cash_record": return ok(obj("records", need(r).records));
            case "/behaviors/modify_reco_switch": return recoSwitch(r);
            case "/behaviors/navigation_config": return ok(data.get("navigation"));
            case "/game/scroll_msg": return ok(payouts.subList(0, Math.min(20, payouts.size())));
            case "/agreement_force": return agreement(r);
            case "/behaviors/reward": return reward(r);
            case "/game/draw": return draw(need(r));
            case "/behaviors/extract_cash": return extractCash(r);
            case "/config/user_config": return ok(obj("app_config", data.get("app_config"),
                    "user", r.user == null ? null : baseEntity(r.user)));
            case "/config/app_config": return ok(data.get("config_bean"));
            case "/video/list": return videoList();
            case "/debug/sls": return slsLogs.deepCopy();
            case "/debug/agreements": return agreements;
            default:
                if (path.matches("/logstores/[^/]+/shards/lb")) return slsPost(r, path);
                r.status = 404;
                return envelope(-404, "no such path: " + path, null);
        }
    }

    private User need(Req r) {
        if (r.user == null) throw new Refused(-1, text("need_login"), null);
        return r.user;
    }

    // ---------------------------------------------------------------- login

    private User newUser() {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.yid = UUID.randomUUID().toString().replace("-", "");
        u.name = String.format(text("tourist_name"), u.id);
        u.currentCash = ringCash(0);
        sessions.put(u.yid, u);
        return u;
    }

    private void makeWechat(User u, String code) {
        u.tourist = false;
        u.openId = "o" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 20);
        u.nickname = String.format(text("wechat_nickname"), u.id);
        u.name = u.nickname;
        u.headimgurl = baseUrl() + "/media/head_" + u.id + ".png";
        wechatUsers.put(code, u);
    }

    /** Sets the yid cookie and answers the login data. */
    private Object login(Req r, User u, Map<String, Object> data) {
        r.ex.getResponseHeaders().add("Set-Cookie", "yid=" + u.yid + "; Path=/");
        data.putAll(obj("yid", u.yid, "user_id", u.id, "user_name", u.name, "is_tourist", u.tourist));
        return ok(data);
    }

    private Object touristLogin(Req r) {
        String device = param(r, "bd_did");
        User u = device.isEmpty() ? null : deviceTourists.get(device);
        if (u == null || !u.tourist) {
            u = newUser();
            if (!device.isEmpty()) deviceTourists.put(device, u);
        }
        return login(r, u, obj());
    }

    private Object autoLogin(Req r) {
        if (r.user == null) throw new Refused(-2, text("session_expired"), null);
        return login(r, r.user, obj("nickname", r.user.nickname, "headimgurl", r.user.headimgurl));
    }

    private Object wechatLogin(Req r) {
        String code = param(r, "wechat_code");
        if (code.isEmpty()) throw new Refused(0, text("wechat_failed"), null);
        User u = wechatUsers.get(code);
        boolean register = u == null;
        if (register) {
            u = newUser();
            makeWechat(u, code);
        }
        return login(r, u, obj("nickname", u.nickname, "headimgurl", u.headimgurl, "wechat_register", register));
    }

    private Object bindWechat(Req r) {
        User u = need(r);
        String code = param(r, "wechat_code");
        if (code.isEmpty()) throw new Refused(0, text("wechat_failed"), null);
        User owner = wechatUsers.get(code);
        if (owner != null && owner != u) {
            // The code belongs to another account: the client switches to it.
            r.ex.getResponseHeaders().add("Set-Cookie", "yid=" + owner.yid + "; Path=/");
            throw new Refused(8888, text("wechat_taken"), obj("user", obj("yid", owner.yid, "_id", owner.id,
                    "nick_name", owner.nickname, "headimgurl", owner.headimgurl)));
        }
        if (owner == null) {
            if (!u.tourist) throw new Refused(0, text("already_bound"), null);
            makeWechat(u, code);
        }
        return login(r, u, obj("nickname", u.nickname, "headimgurl", u.headimgurl, "wechat_register", owner == null));
    }

    // ---------------------------------------------------------------- user state

    private Object info(User u) {
        return ok(obj("game_info", obj("current_cash", u.currentCash, "guide", u.rounds == 0),
                "user_info", obj("user_id", u.id, "user_name", u.name, "nickname", u.nickname,
                        "reco_switch", u.recoSwitch, "cash_balance", u.balance, "wechat_open_id", u.openId,
                        "is_tourists", u.tourist, "wechat_headimgurl", u.headimgurl,
                        "agreement_time", u.agreementTime)));
    }

    private Object recoSwitch(Req r) {
        User u = need(r);
        String status = param(r, "status");
        if (!status.equals("0") && !status.equals("1")) throw new Refused(0, text("bad_status"), null);
        u.recoSwitch = Integer.parseInt(status);
        return ok(obj("reco_switch", u.recoSwitch));
    }

    private Object agreement(Req r) {
        long now = System.currentTimeMillis();
        if (r.user != null) r.user.agreementTime = now;
        agreements.add(obj("user_id", r.user == null ? "" : r.user.id, "time", now));
        return ok(obj("agreement_time", now));
    }

    /** The user part of user_config, in BaseEntity's shape. */
    private Object baseEntity(User u) {
        List<Tier> tiers = tiers(u);
        String extractDec = "";
        for (Tier t : tiers) {
            if (t.status == 2) continue;
            double left = Double.parseDouble(t.amount) - u.balance;
            extractDec = t.status == 1 ? String.format(text("extract_ready"), t.amount)
                    : left > 0 ? String.format(text("extract_earn"), money(left), t.amount)
                    : String.format(text("extract_rounds"), Math.max(0, t.needRounds - u.rounds), t.amount);
            break;
        }
        double finished = 0;
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (u.rounds >= task.get("win_game_count").getAsInt() && !u.claimedTasks.contains(task.get("task_id").getAsString())) {
                finished += task.get("video_cash").getAsDouble();
            }
        }
        Tier target = null;
        for (Tier t : tiers) {
            if (t.status != 2 && (target == null || Double.parseDouble(target.amount) <= u.balance)) target = t;
        }
        Map<String, Object> task = target == null ? obj("finish_amount", money(finished), "limit", "0", "point", 0.0, "task_cash_text", "")
                : obj("finish_amount", money(finished), "limit", target.amount, "point", percent(u.balance, target.amount),
                "task_cash_text", String.format(text("task_cash_text"), target.amount));
        return obj("behaviors", obj(), "game", obj("cash_round_pattern", String.format(text("cash_round_pattern"), money(u.currentCash)),
                "extract_dec", extractDec, "draw", drawState(u)), "task", task, "ts", (int) (System.currentTimeMillis() / 1000));
    }

    // ---------------------------------------------------------------- tasks and rewards

    private Object taskList(User u) {
        List<Object> list = new ArrayList<>();
        int ready = 0;
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (u.claimedTasks.contains(task.get("task_id").getAsString())) continue;
            if (u.rounds >= task.get("win_game_count").getAsInt()) ready++;
            list.add(task);
        }
        return ok(obj("task_list", list, "task_status", ready > 0 ? 1 : 0, "user_attr", obj("win_game_count", u.rounds)));
    }

    private Object reward(Req r) {
        User u = need(r);
        String type = param(r, "type");
        boolean video = Boolean.parseBoolean(param(r, "is_video"));
        if (type.equals("update_red")) return video ? adReward(u) : ringReward(u);
        if (type.equals("task")) return taskReward(u, param(r, "event_id"));
        throw new Refused(0, text("bad_type"), null);
    }

    /** One full ring: pays the round's cash, counts the round and sets the next round's cash. */
    private Object ringReward(User u) {
        double cash = u.currentCash;
        credit(u, cash);
        u.rounds++;
        u.drawProgress = Math.min(u.drawProgress + 1, data.getAsJsonObject("draw").get("rounds").getAsInt());
        u.lastRingCash = cash;
        u.currentCash = ringCash(u.rounds);
        boolean guide = false;
        // The new user's first (guide) ring ends with its notice; the slot guide comes from the second.
        for (Tier t : tiers(u)) {
            if (u.rounds > 1 && t.id.equals(data.get("guide_tier_id").getAsString()) && t.status == 1 && !u.slotGuideShown) {
                guide = true;
                u.slotGuideShown = true;
            }
        }
        int forcedEvery = data.get("forced_every").getAsInt();
        boolean forced = !guide && forcedEvery > 0 && u.rounds % forcedEvery == 0;
        return rewardAnswer(u, cash, guide, forced, null);
    }

    /** A reward ad after a ring raises that ring's cash to rewardRate times, once. */
    private Object adReward(User u) {
        if (u.lastRingCash <= 0) throw new Refused(0, text("no_double"), null);
        double rate = data.getAsJsonObject("app_config").get("rewardRate").getAsDouble();
        double cash = round2(u.lastRingCash * (rate - 1));
        u.lastRingCash = 0;
        credit(u, cash);
        return rewardAnswer(u, cash, false, false, videoWatched(u));
    }

    private Object taskReward(User u, String taskId) {
        JsonObject task = null;
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("task_id").getAsString().equals(taskId)) task = e.getAsJsonObject();
        }
        if (task == null) throw new Refused(0, text("task_missing"), null);
        if (u.claimedTasks.contains(taskId)) throw new Refused(0, text("task_claimed"), null);
        if (u.rounds < task.get("win_game_count").getAsInt()) throw new Refused(0, text("task_unfinished"), null);
        double cash = task.get("video_cash").getAsDouble();
        u.claimedTasks.add(taskId);
        credit(u, cash);
        return rewardAnswer(u, cash, false, false, videoWatched(u));
    }

    /** Counts a rewarded video; every few videos a WeChat user with enough balance is offered an auto-withdrawal. */
    private String videoWatched(User u) {
        u.videoRewards++;
        JsonObject auto = data.getAsJsonObject("auto_cash");
        double amount = auto.get("amount").getAsDouble();
        int every = auto.get("every").getAsInt();
        if (!u.tourist && every > 0 && u.videoRewards % every == 0 && u.balance >= amount) {
            u.pendingAutoCash = money(amount);
            return u.pendingAutoCash;
        }
        return null;
    }

    private Object rewardAnswer(User u, double cash, boolean guide, boolean forced, String autoCash) {
        return ok(obj("cash", cash, "next_cash", u.currentCash, "extract_cash_guide", guide, "forced_video", forced,
                "forced_msg", forced ? text("forced_msg") : "",
                "auto_extract", obj("can_do", autoCash != null, "cash", autoCash == null ? "0" : autoCash)));
    }

    // ---------------------------------------------------------------- egg draw

    private Map<String, Object> drawState(User u) {
        JsonObject draw = data.getAsJsonObject("draw");
        int limit = draw.get("rounds").getAsInt();
        int status = u.draws >= draw.get("max").getAsInt() ? 2 : u.drawProgress >= limit ? 1 : 0;
        String fail = status == 2 ? text("draw_done") : status == 0 ? String.format(text("draw_fail"), limit - u.drawProgress) : "";
        return obj("dec", status == 1 ? text("draw_ready") : fail, "fail_dec", fail, "limit", limit, "status", status,
                "title", text("draw_title"), "value", Math.min(u.drawProgress, limit));
    }

    /** Pays the next prize: "allowance" adds to the balance; "cash" also opens a time-limited withdraw tier. */
    private Object draw(User u) {
        Map<String, Object> state = drawState(u);
        if ((int) state.get("status") != 1) {
            throw new Refused(0, (String) state.get("fail_dec"), obj("success", 0, "fail_dec", state.get("fail_dec")));
        }
        JsonObject draw = data.getAsJsonObject("draw");
        JsonArray prizes = draw.getAsJsonArray("prizes");
        JsonObject prize = prizes.get(u.draws % prizes.size()).getAsJsonObject();
        int limit = draw.get("rounds").getAsInt();
        u.draws++;
        u.drawProgress -= limit;
        double moneys = prize.get("moneys").getAsDouble();
        credit(u, moneys);
        int seconds = prize.has("seconds") ? prize.get("seconds").getAsInt() : 0;
        if (prize.get("text").getAsString().equals("cash")) {
            u.chances.add(new Chance("draw_" + u.draws, moneys, System.currentTimeMillis() + seconds * 1000L));
        }
        return ok(obj("success", 1, "level", seconds, "moneys", moneys, "text", prize.get("text").getAsString(),
                "list_str", String.valueOf(limit - u.drawProgress), "fail_dec", ""));
    }

    // ---------------------------------------------------------------- withdraw

    /** The tiers of data.json plus the user's unexpired draw chances, each judged on the user's state. */
    private List<Tier> tiers(User u) {
        long now = System.currentTimeMillis();
        u.chances.removeIf(c -> c.expiresAt <= now);
        List<Tier> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tiers")) {
            JsonObject o = e.getAsJsonObject();
            Tier t = new Tier();
            t.id = o.get("id").getAsString();
            t.amount = o.get("amount").getAsString();
            t.type = o.get("extract_type").getAsString();
            t.limitCount = o.get("limit_count").getAsInt();
            t.needRounds = o.get("need_rounds").getAsInt();
            t.used = u.tierCounts.getOrDefault(t.id, 0);
            Long last = u.tierLastAt.get(t.id);
            long cooldown = o.has("cooldown") ? o.get("cooldown").getAsLong() * 1000 : 0;
            t.remainTs = last == null || t.used >= t.limitCount ? 0 : (int) Math.max(0, (last + cooldown - now + 999) / 1000);
            list.add(judge(u, t));
        }
        for (Chance c : u.chances) {
            Tier t = new Tier();
            t.id = c.id;
            t.amount = money(c.amount);
            t.type = "draw";
            t.limitCount = 1;
            t.remainTs = (int) ((c.expiresAt - now + 999) / 1000);
            t.chance = c;
            list.add(judge(u, t));
        }
        return list;
    }

    private Tier judge(User u, Tier t) {
        if (t.used >= t.limitCount) t.refusal = text("tier_withdrawn");
        else if (t.chance == null && t.remainTs > 0) t.refusal = text("tier_cooldown");
        else if (u.rounds < t.needRounds) t.refusal = String.format(text("tier_rounds"), t.needRounds - u.rounds);
        else if (u.balance < Double.parseDouble(t.amount)) t.refusal = text("low_balance");
        t.status = t.used >= t.limitCount ? 2 : t.refusal == null ? 1 : 0;
        return t;
    }

    private Object dashboard(User u) {
        List<Object> list = new ArrayList<>();
        for (Tier t : tiers(u)) {
            boolean roundsShort = u.rounds < t.needRounds;
            Object tail = t.needRounds == 0 ? null : obj("dec", String.format(text("tail_dec"), t.needRounds),
                    "limit", t.needRounds, "status", roundsShort ? 0 : 1, "value", Math.min(u.rounds, t.needRounds));
            Object tip = obj("dec", t.refusal == null ? "" : t.refusal, "limit", roundsShort ? String.valueOf(t.needRounds) : t.amount,
                    "title", text("tip_title"), "value", roundsShort ? (double) u.rounds : u.balance);
            list.add(obj("amount", t.amount, "count", t.limitCount - t.used, "extract_type", t.type, "id", t.id,
                    "limit_count", t.limitCount, "remain_ts", t.remainTs, "status", t.status,
                    "dec", obj("title", String.format(text("tier_title"), t.amount), "head", String.format(text("tier_head"), t.amount),
                            "content", obj("point", percent(u.balance, t.amount), "point_weight_list", data.get("point_weights")),
                            "tail", tail, "tip", tip)));
        }
        Map<String, Object> draw = drawState(u);
        draw.remove("fail_dec");
        return ok(obj("level", 1 + u.rounds / data.get("level_rounds").getAsInt(), "notice", text("notice"),
                "draw", draw, "extract_cash", obj("extract_list", list)));
    }

    /** Takes the amount off the balance for a tier ("normal") or an offered auto-withdrawal ("auto_cash"). */
    private Object extractCash(Req r) {
        User u = need(r);
        if (u.tourist) throw new Refused(-2, text("need_wechat"), null);
        double amount = round2(Double.parseDouble(param(r, "amount")));
        String type = param(r, "type").isEmpty() ? "normal" : param(r, "type");
        if (type.equals("auto_cash")) {
            if (u.pendingAutoCash == null || Double.parseDouble(u.pendingAutoCash) != amount) {
                throw new Refused(0, text("no_auto_cash"), null);
            }
            if (u.balance < amount) throw new Refused(0, text("low_balance"), null);
            u.pendingAutoCash = null;
            return pay(u, amount, "auto_cash", text("record_title_auto"));
        }
        Tier chosen = null, first = null;
        for (Tier t : tiers(u)) {
            if (Double.parseDouble(t.amount) != amount) continue;
            if (first == null) first = t;
            if (chosen == null && t.status == 1) chosen = t;
        }
        if (first == null) throw new Refused(0, text("no_tier"), null);
        if (chosen == null) throw new Refused(0, first.refusal, null);
        if (chosen.chance != null) {
            u.chances.remove(chosen.chance);
        } else {
            u.tierCounts.merge(chosen.id, 1, Integer::sum);
            u.tierLastAt.put(chosen.id, System.currentTimeMillis());
        }
        return pay(u, amount, chosen.type, text("record_title"));
    }

    private Object pay(User u, double amount, String extractType, String title) {
        u.balance = round2(u.balance - amount);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        u.records.add(0, obj("amount", amount, "desc", text("record_desc"), "extract_time", time,
                "extract_type", extractType, "status", 2, "title", title, "tip", ""));
        payouts.add(0, obj("dec", String.format(text("scroll_dec"), u.nickname, money(amount)), "head", u.headimgurl));
        return ok(obj("cash_value", amount, "balance", u.balance));
    }

    // ---------------------------------------------------------------- feed and logs

    private Object videoList() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            String id = v.get("id").getAsString();
            list.add(obj("id", id, "play_url", baseUrl() + "/media/" + id + ".mp4",
                    "cover_url", baseUrl() + "/media/" + id + ".png", "heartNum", v.get("heartNum").getAsString()));
        }
        return ok(list);
    }

    /** Keeps an SLS log group; GET /debug/sls reads them back. */
    private Object slsPost(Req r, String path) {
        // Unlike the Aliyun SLS endpoint, which rejects requests whose signature headers do not
        // check out and answers a successful PutLogs with an empty body, this stub reads no
        // headers at all. It accepts any body from any caller, keeps a body that is not a JSON
        // object under "__raw__", and answers with the JSON envelope.
        JsonObject group;
        try {
            group = JsonParser.parseString(r.body).getAsJsonObject();
        } catch (RuntimeException notJson) {
            group = new JsonObject();
            group.addProperty("__raw__", r.body);
        }
        group.addProperty("__logstore__", path.split("/")[2]);
        slsLogs.add(group);
        return ok(null);
    }

    // ---------------------------------------------------------------- small helpers

    private String text(String key) {
        return data.getAsJsonObject("texts").get(key).getAsString();
    }

    private double ringCash(int round) {
        JsonArray cash = data.getAsJsonArray("ring_cash");
        return cash.get(Math.min(round, cash.size() - 1)).getAsDouble();
    }

    private static void credit(User u, double cash) {
        u.balance = round2(u.balance + cash);
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double percent(double balance, String amount) {
        return Math.min(100, round2(balance / Double.parseDouble(amount) * 100));
    }

    private static String money(double v) {
        return BigDecimal.valueOf(round2(v)).stripTrailingZeros().toPlainString();
    }
}
