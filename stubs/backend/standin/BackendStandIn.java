// Stand-in for the app's back-end servers (the promotion API the Retrofit layer calls, the signed-form account API,
// patch files, the stats collector, crash reports, the web tab's page, the notice SDK's update check), which can't be had. A JDK HttpServer on 127.0.0.1 at the port of the base URL
// the app reads (app.config.ApiHost). It keeps each user's state (coins, sign-in days, hourly claims, withdraw levels
// and history) and computes every answer from the requests it got.
package backend.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import android.content.Context;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.cdandroid.hzshorcts.R;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import app.sdk.AppSdk;

public final class BackendStandIn {
    static final int[] SIGN_REWARDS = {100, 200, 300, 400, 500, 600, 1000};
    // level id -> cents; a level can be withdrawn once
    static final int[][] WITHDRAW_LEVELS = {{1, 30}, {2, 100}, {3, 500}, {4, 1000}};
    static final int COINS_PER_YUAN = 10000;
    static final int HOURLY_MAX = 500;
    static final int CHARGE_MAX = 200;

    private static BackendStandIn running;
    private static final Map<String, byte[]> patches = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final Map<String, User> users = new HashMap<>();
    private final List<Map<String, Object>> forms = new ArrayList<>();
    private final Gson gson = new Gson();
    private final Random random = new Random();

    static final class User {
        final String id;
        final long ctime = System.currentTimeMillis();
        long coins, earned, withdrawnCents;
        int signStreak;
        String mobile = "";
        LocalDate lastSign, earnedDay, lastDouble;
        long earnedToday;
        final Set<String> hourlyClaims = new TreeSet<>();
        final Set<Integer> levelsUsed = new TreeSet<>();
        final List<Map<String, Object>> history = new ArrayList<>();

        User(String id) {
            this.id = id;
        }
    }

    /** Starts the stand-in (once per class loader) on the port of baseUrl. */
    public static synchronized BackendStandIn start(String baseUrl) {
        if (running == null) {
            try {
                running = new BackendStandIn(URI.create(baseUrl).getPort());
            } catch (IOException e) {
                throw new UncheckedIOException("stand-in can't listen at " + baseUrl, e);
            }
        }
        return running;
    }

    public static void putPatch(String name, byte[] data) {
        patches.put(name, data);
    }

    private static final Map<String, Object[]> files = new ConcurrentHashMap<>();

    /** Serves data at GET {base}/files/name with this content type (the download module's files). */
    public static void putFile(String name, byte[] data, String contentType) {
        files.put(name, new Object[]{data, contentType});
    }

    private static volatile Map<String, Object> update;

    /** The latest version the notice SDK's update check (GET {base}notice/update) answers: its code, file URL and notice texts. */
    public static void putUpdate(int versionCode, String url, String content, String button) {
        update = map("versionCode", versionCode, "url", url, "content", content, "button", button);
    }

    /** Adds coins to the balance of the user of this token (tests that need a balance). */
    public synchronized void giveCoins(String token, long coins) {
        users.computeIfAbsent(token, User::new).coins += coins;
    }

    /** Binds a phone to the account of this token (tests of a bound account's rewards). */
    public synchronized void bindMobile(String token, String mobile) {
        users.computeIfAbsent(token, User::new).mobile = mobile;
    }

    /** The withdraw levels paid to the user of this token, in the order they were paid (tests of withdrawals). */
    public synchronized List<Object> withdrawnLevels(String token) {
        List<Object> levels = new ArrayList<>();
        users.computeIfAbsent(token, User::new).history.forEach(h -> levels.add(h.get("levelId")));
        return levels;
    }

    /** Forgets every user, the charging stations and the offered update (tests that each need a fresh start). */
    public synchronized void reset() {
        users.clear();
        ChargeStations.clear();
        update = null;
    }

    private BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (path.equals("/ids")) {
            send(ex, 200, IdServer.handle(raw), "application/octet-stream");
            return;
        }
        String body = new String(raw, StandardCharsets.UTF_8);
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            Object[] file = files.get(path.substring(7));
            send(ex, 200, (byte[]) file[0], (String) file[1]);
            return;
        }
        if (path.equals("/web/")) {
            send(ex, 200, WEB_PAGE.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            return;
        }
        if (path.startsWith("/patch/") && patches.containsKey(path.substring(7))) {
            send(ex, 200, patches.get(path.substring(7)), "application/octet-stream");
            return;
        }
        if (path.startsWith("/promotion/") && !signed(ex, json(body))) {
            send(ex, 403, "signature mismatch".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Object answer;
        synchronized (this) {
            if (path.equals("/stats/upload")) {
                answer = StatsCollector.handle(body);
            } else if (path.equals("/crash/upload")) {
                answer = CrashReports.handle(raw);
            } else if (path.equals("/charging/stations")) {
                answer = ChargeStations.handle(query(ex, "city"));
            } else if (path.equals("/notice/update")) {
                answer = update == null ? map("code", 1) : map("code", 0, "data", update);
            } else if (type.startsWith("application/x-www-form-urlencoded") && !path.startsWith("/promotion/")) {
                answer = form(body);
            } else if (path.startsWith("/promotion/")) {
                answer = promotion(path, json(body));
            } else {
                answer = null;
            }
        }
        if (answer == null) {
            send(ex, 404, ("no such path: " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
        } else {
            String text = answer instanceof String ? (String) answer : gson.toJson(answer);
            send(ex, 200, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    /** BaseApi.signParams's signature, recomputed: the one signer (MD5 of channel + text + secret key, the app's own
     *  settings) over the parameters in key order, keys and values joined by the app's blank separators. */
    private static boolean signed(HttpExchange ex, JsonObject body) {
        StringBuilder text = new StringBuilder();
        for (String key : new TreeSet<>(body.keySet())) {
            JsonElement value = body.get(key);
            text.append(key).append(value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        Context c = AppSdk.getContext();
        String sign = AccountForms.md5(c.getString(R.string.analytics_channel_id) + text + c.getString(R.string.analytics_secret_key));
        return sign.equals(ex.getRequestHeaders().getFirst(c.getString(R.string.sign_header_name)));
    }

    private static String query(HttpExchange ex, String key) {
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith(key + "=")) return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private JsonObject json(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key, String fallback) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : fallback;
    }

    private static int num(JsonObject o, String key, int fallback) {
        try {
            return o != null && o.has(key) ? o.get(key).getAsInt() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The task content the relation-task requests carry as a JSON string under the app's task_content_key. */
    private JsonObject content(JsonObject body) {
        return json(str(body, AppSdk.getContext().getString(R.string.task_content_key), ""));
    }

    private User user(JsonObject body) {
        return users.computeIfAbsent(str(body, "token", ""), User::new);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data, "logId", Long.toHexString(System.nanoTime()));
    }

    private Object promotion(String path, JsonObject body) {
        User u = user(body);
        switch (path) {
            case "/promotion/home":
                return result(1, "ok", map("userInfo", userInfo(u), "taskInfo", List.of(map("id", 1, "desc", "daily",
                        "tasks", List.of(signTask(u), hourlyTask(u), withdrawTask(u))))));
            case "/promotion/relation_task":
                return relationTask(u, content(body), str(body, AppSdk.getContext().getString(R.string.task_name_key), ""));
            case "/promotion/basic":
                return result(1, "ok", map("uid", "u" + Integer.toHexString(u.id.hashCode()), "supaNo", u.id,
                        "nickName", nickname(new Random(u.id.hashCode())), "mobile", u.mobile, "openId", "", "upic", "",
                        "isCheat", false, "currencies", List.of(
                                map("type", 1, "total", u.earned, "grandTotal", u.earned, "useful", u.coins, "frozen", 0),
                                map("type", 3, "total", u.withdrawnCents, "grandTotal", u.withdrawnCents + cents(u.coins),
                                        "useful", cents(u.coins), "frozen", 0))));
            case "/promotion/task/relation_status":
                return result(1, "ok", map("panels", panels(u), "status", map("rate", COINS_PER_YUAN / 100,
                        "withdrawInfo", withdrawInfo(u), "withdrawn", withdrawn(u))));
            case "/promotion/withdraw/infos": {
                int page = Math.max(1, num(body, "page", 1)), size = Math.max(1, num(body, "size", 10));
                List<Map<String, Object>> all = new ArrayList<>(u.history);
                java.util.Collections.reverse(all);
                int from = Math.min(all.size(), (page - 1) * size);
                return result(1, "ok", map("dataList", all.subList(from, Math.min(all.size(), from + size))));
            }
            case "/promotion/content/v2": {
                // A page of the phrase game: four-character idioms, one character blanked, two options.
                List<Map<String, Object>> page = new ArrayList<>();
                for (int i = Math.max(1, num(body, AppSdk.getContext().getString(R.string.content_size_key), 10)); i > 0; i--) {
                    String idiom = IDIOMS[random.nextInt(IDIOMS.length)];
                    int blank = random.nextInt(4), right = random.nextInt(2);
                    String answer = idiom.substring(blank, blank + 1), other = answer;
                    while (other.equals(answer)) {
                        String o = IDIOMS[random.nextInt(IDIOMS.length)];
                        other = o.substring(blank, blank + 1);
                    }
                    page.add(map("question", List.of(idiom.split("")), "answers",
                            right == 0 ? List.of(answer, other) : List.of(other, answer), "right_index", right,
                            "type", 1, "blank_index", List.of(blank), "itemType", 1));
                }
                return result(1, "ok", page);
            }
            case "/promotion/random/nickname": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = num(body, AppSdk.getContext().getString(R.string.nickname_count_key), 20); i > 0; i--) {
                    list.add(map("nickName", nickname(random), "pic", ""));
                }
                return result(1, "ok", list);
            }
            default:
                return null;
        }
    }

    /** Withdraw (a withdraw in the content, with or without a task), then by the task's name (the app's settings):
     *  the charging balance, the double reward after the day's sign-in, the hourly reward (or any other reward in the
     *  content), the phrase game's red packet (the amount it carries, any number a day); else the sign-in. */
    private Object relationTask(User u, JsonObject c, String task) {
        Context app = AppSdk.getContext();
        boolean hourly = task.equals(app.getString(R.string.hourly_task_name));
        boolean phrase = task.equals(app.getString(R.string.phrase_task_name));
        LocalDate today = LocalDate.now();
        String refused = null;
        int type, granted = 0;
        if (c.has("withdraw") && c.get("withdraw").isJsonObject()) {
            type = 3;
            JsonObject w = c.getAsJsonObject("withdraw");
            int level = num(w, "levelId", 0);
            int cents = levelCents(level);
            long cost = (long) cents * COINS_PER_YUAN / 100;
            if (cents < 0) {
                refused = "unknown withdraw level " + level;
            } else if (u.levelsUsed.contains(level)) {
                refused = "withdraw level " + level + " already used";
            } else if (u.coins < cost) {
                refused = "not enough coins: " + u.coins + " < " + cost;
            } else {
                u.coins -= cost;
                u.withdrawnCents += cents;
                u.levelsUsed.add(level);
                u.history.add(map("createTimestamp", System.currentTimeMillis(), "amount", cents, "levelId", level,
                        "name", str(w, "withdrawName", "")));
            }
        } else if (task.equals(app.getString(R.string.charge_task_name))) {
            type = 2;
            int value = c.has("reward") && c.get("reward").isJsonObject() ? num(c.getAsJsonObject("reward"), "value", 0)
                    : num(c, "amount", 0);
            if (value <= 0 || value > CHARGE_MAX) {
                refused = "charge reward out of range: " + value;
            } else {
                earn(u, granted = value);
            }
        } else if (task.equals(app.getString(R.string.double_task_name))) {
            type = 1;
            if (!today.equals(u.lastSign)) {
                refused = "not signed in today";
            } else if (today.equals(u.lastDouble)) {
                refused = "double reward already taken today";
            } else {
                u.lastDouble = today;
                earn(u, granted = SIGN_REWARDS[u.signStreak - 1]);
            }
        } else if (c.has("reward") && c.get("reward").isJsonObject() || hourly || phrase) {
            type = 2;
            String slot = today + "#" + LocalDateTime.now().getHour();
            int value = hourly || phrase ? num(c, "amount", 0) : num(c.getAsJsonObject("reward"), "value", 0);
            if (!phrase && u.hourlyClaims.contains(slot)) {
                refused = "hourly reward already claimed";
            } else if (value <= 0 || value > HOURLY_MAX) {
                refused = "reward out of range: " + value;
            } else {
                if (!phrase) {
                    u.hourlyClaims.add(slot);
                }
                earn(u, granted = value);
            }
        } else {
            type = 1;
            if (today.equals(u.lastSign)) {
                refused = "already signed in today";
            } else {
                u.signStreak = today.minusDays(1).equals(u.lastSign) ? u.signStreak % 7 + 1 : 1;
                u.lastSign = today;
                earn(u, granted = SIGN_REWARDS[u.signStreak - 1]);
            }
        }
        Map<String, Object> data = map("submitTaskCode", refused == null ? "0" : "1",
                "submitTaskMessage", refused == null ? "ok" : refused, "promotion", promotionOf(u, type, granted),
                "userInfo", userInfo(u));
        return result(refused == null ? 1 : 0, refused == null ? "ok" : refused, data);
    }

    private void earn(User u, long value) {
        LocalDate today = LocalDate.now();
        if (!today.equals(u.earnedDay)) {
            u.earnedDay = today;
            u.earnedToday = 0;
        }
        u.coins += value;
        u.earned += value;
        u.earnedToday += value;
    }

    private static int levelCents(int level) {
        for (int[] l : WITHDRAW_LEVELS) {
            if (l[0] == level) {
                return l[1];
            }
        }
        return -1;
    }

    private static long cents(long coins) {
        return coins * 100 / COINS_PER_YUAN;
    }

    private static boolean signedToday(User u) {
        return LocalDate.now().equals(u.lastSign);
    }

    private int hourlyToday(User u) {
        String prefix = LocalDate.now() + "#";
        int n = 0;
        for (String s : u.hourlyClaims) {
            n += s.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    /** The answer's promotion: its incentContents are what this submission granted (none when refused). */
    private Map<String, Object> promotionOf(User u, int type, int granted) {
        boolean signed = signedToday(u);
        int streak = signed || LocalDate.now().minusDays(1).equals(u.lastSign) ? u.signStreak : 0;
        List<Map<String, Object>> grants = new ArrayList<>();
        if (granted > 0) {
            grants.add(map("total", granted, "expire", 0, "incentType", 1, "value", granted, "status", 1));
        }
        int claimed = hourlyToday(u);
        return map("total", u.coins, "today", LocalDate.now().toString(), "quota", type == 2 ? 24 : 7,
                "count", type == 2 ? claimed : streak, "completed", type == 2 ? claimed : signed ? 1 : 0,
                "incentContents", grants, "done", signed ? 1 : 0, "nextDate", signed ? 1 : 0, "hvcMultiple", 1,
                "type", type, "title", type == 1 ? "sign" : type == 2 ? "hourly" : "withdraw", "url", "",
                "doubleRewards", 0.0, "showInterval", 3600L, "doubleContent", "", "interval", 3600L,
                "showRewards", true, "location", 0, "serverTime", System.currentTimeMillis(), "id", type);
    }

    private Map<String, Object> userInfo(User u) {
        long level = 1 + u.earned / COINS_PER_YUAN;
        return map("ctime", u.ctime, "intraDayCoinEarnings", LocalDate.now().equals(u.earnedDay) ? u.earnedToday : 0,
                "level", map("id", level, "name", "Lv" + level, "desc", u.earned + " coins earned", "url", ""),
                "isWthdrawed", !u.history.isEmpty(), "panels", panels(u));
    }

    private List<Map<String, Object>> panels(User u) {
        return List.of(map("name", "coins", "type", 1, "value", String.valueOf(u.coins)),
                map("name", "cash", "type", 3, "value", String.format("%.2f", cents(u.coins) / 100.0)));
    }

    private Map<String, Object> withdrawInfo(User u) {
        List<Map<String, Object>> daily = new ArrayList<>();
        for (int[] l : WITHDRAW_LEVELS) {
            if (!u.levelsUsed.contains(l[0])) {
                daily.add(map("desc", String.format("%.2f", l[1] / 100.0), "level_id", l[0], "level", l[1]));
            }
        }
        return map("daily", daily);
    }

    private Map<String, Object> withdrawn(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map<String, Object> h : u.history) {
            m.put(String.valueOf(h.get("levelId")), h.get("amount"));
        }
        return m;
    }

    private Map<String, Object> status(User u, String button, int count, int quota, int leftCount, int waitSeconds) {
        return map("button", button, "count", count, "quota", quota, "rate", COINS_PER_YUAN / 100,
                "leftCount", leftCount, "total", u.coins, "tip", "", "completed", count, "done", leftCount == 0 ? 1 : 0,
                "now_time", System.currentTimeMillis(), "double_flag", false,
                "start_hour", String.valueOf(LocalDateTime.now().getHour()), "wait_seconds", waitSeconds,
                "rewards", map("expire", 0, "type", "coin"), "withdrawInfo", withdrawInfo(u), "withdrawn", withdrawn(u));
    }

    private Map<String, Object> task(int id, String name, String title, Map<String, Object> status) {
        return map("icon", "", "id", id, "title", title, "url", "", "open", true, "desc", title, "taskName", name,
                "status", status);
    }

    private Map<String, Object> signTask(User u) {
        boolean signed = signedToday(u);
        return task(1, AppSdk.getContext().getString(R.string.sign_task_name), "Daily sign-in", status(u, signed ? "signed" : "sign", signed ? 1 : 0, 1,
                signed ? 0 : 1, 0));
    }

    private Map<String, Object> hourlyTask(User u) {
        LocalDateTime now = LocalDateTime.now();
        boolean claimed = u.hourlyClaims.contains(now.toLocalDate() + "#" + now.getHour());
        int wait = claimed ? 3600 - now.getMinute() * 60 - now.getSecond() : 0;
        int count = hourlyToday(u);
        // the app finds its hourly slots by the name its setting gives
        return task(2, AppSdk.getContext().getString(R.string.hourly_task_name), "Hourly reward", status(u, claimed ? "wait" : "claim", count, 24, 24 - count, wait));
    }

    private Map<String, Object> withdrawTask(User u) {
        int left = WITHDRAW_LEVELS.length - u.levelsUsed.size();
        // the app reads the rate, withdraw levels and tasks left from the task of a name it keeps blank
        return task(3, "", "Withdraw", status(u, "withdraw", u.levelsUsed.size(), WITHDRAW_LEVELS.length,
                left, 0));
    }

    /** Signed-form posts of the account client: each is kept; the answer carries its values and its number. */
    private Object form(String body) {
        List<String> values = new ArrayList<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                values.add(URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
            }
        }
        String account = AccountForms.handle(values);
        if (account != null) {
            return account;
        }
        Map<String, Object> record = map("id", forms.size() + 1, "op", values.isEmpty() ? "" : values.get(0),
                "values", values, "ctime", System.currentTimeMillis());
        forms.add(record);
        return map("code", 0, "msg", "ok", "data", record);
    }

    static final String[] IDIOMS = {"画蛇添足", "守株待兔", "亡羊补牢", "对牛弹琴", "井底之蛙", "刻舟求剑", "杯弓蛇影",
            "掩耳盗铃", "拔苗助长", "叶公好龙", "狐假虎威", "胸有成竹"};

    /** The web tab's page (GET {base}/web/): it calls the app's JS bridge, exposed under a blank name. */
    static final String WEB_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
            + "<pre id=\"info\"></pre><ul id=\"danmu\"></ul><script>"
            + "var bridge = window[''];"
            + "document.getElementById('info').textContent = bridge.getAppInfo();"
            + "var list = JSON.parse(bridge.saveDanmu(JSON.stringify(['hello'])) || bridge.getDanmu() || '[]');"
            + "list.forEach(function (d) { var li = document.createElement('li'); li.textContent = d;"
            + " document.getElementById('danmu').appendChild(li); });"
            + "</script></body></html>";

    private static String nickname(Random r) {
        String[] first = {"Sunny", "Quick", "Brave", "Calm", "Lucky", "Happy", "Swift", "Bright"};
        String[] second = {"Walker", "Runner", "Stepper", "Hiker", "Strider", "Rover", "Pacer", "Jogger"};
        return first[r.nextInt(first.length)] + second[r.nextInt(second.length)] + (10 + r.nextInt(90));
    }
}
