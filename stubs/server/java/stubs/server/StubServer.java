// Stand-in for the app's backend, which this repo can't have: the HTTP API (POST
// /api/gbs/v{n}/{type} on port 30050, word and answer as com.minerix.common.http.api writes and
// reads them), the image and APK files its answers link to, and the MQTT broker (in-process
// Moquette) whose host and port the login answer hands out. Works on the made-up data in
// stubs/data and keeps binds, work records, feedback, SMS codes and passwords in memory.
package stubs.server;

import com.google.gson.*;
import com.minerix.common.http.api.SignBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    public static final int PORT = 30050, MQTT_PORT = 30051;
    public static final String MQTT_HOST = "mqtt.app-api.example";
    /** RequestParams.getAesKey(): test, formal. */
    static final String[] WORD_KEYS = {"YOUR_AES_KEY_001", "YOUR_AES_KEY_002"};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static File dir = new File(System.getProperty("stubs.data", "stubs/data"));
    public static JsonObject app;
    public static JsonArray users, groups, devices, records, alarms, questions, threads;
    public static final Map<String, String> smsCodes = new HashMap<>(), keyOwners = new HashMap<>();
    public static Server broker;
    static HttpServer http;
    static int seq = 1000;
    static String msg;
    /** Set by a test: the network is down, each request's connection closes with no answer. */
    public static volatile boolean offline;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[stub-server] API on :" + PORT + ", MQTT on " + MQTT_HOST + ":" + MQTT_PORT);
    }

    public static synchronized void start() throws Exception {
        if (http != null) return;
        app = load("app").getAsJsonObject();
        users = load("users").getAsJsonArray();
        groups = load("groups").getAsJsonArray();
        devices = load("devices").getAsJsonArray();
        records = load("records").getAsJsonArray();
        alarms = load("alarms").getAsJsonArray();
        questions = load("questions").getAsJsonArray();
        threads = load("feedback").getAsJsonArray();
        for (JsonObject u : where(users, null, null)) {
            put(u, "pw", SignBuilder.encodeString(s(u, "password"))).remove("password");
            keyOwners.put(s(u, "powerkey"), s(u, "userid"));
        }
        for (JsonObject r : where(records, "gopl_state", "20")) {
            put(r, "gopl_timedifference", duration(s(r, "gopl_starttime"), s(r, "gopl_endtime")));
        }
        for (JsonObject r : where(records, null, null)) withDevice(r);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/api/gbs/", StubServer::api);
        http.createContext("/files/", StubServer::file);
        http.start();
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "" + MQTT_PORT);
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(p));
    }

    /** The topic a bound device's frames go to (LogDataBean.mqtt_url_sub). */
    public static String workTopic(String sn) {
        return "gbs/dev/" + sn + "/work";
    }

    static void api(HttpExchange x) throws IOException {
        if (offline) {
            x.close();
            return;
        }
        Map<String, String> f = new HashMap<>();
        for (String kv : new String(read(x.getRequestBody()), "UTF-8").split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        String path = x.getRequestURI().getPath(), type = path.substring(path.lastIndexOf('/') + 1);
        JsonObject r = put(new JsonObject(), "type", type, "return", f.containsKey("return") ? f.get("return") : "");
        msg = "";
        try {
            String word = f.get("word"), key = null;
            JsonObject w = new JsonObject();
            for (int i = 0; word != null && !word.isEmpty() && key == null && i < WORD_KEYS.length; i++) {
                try {
                    w = new JsonParser().parse(aes(Cipher.DECRYPT_MODE, WORD_KEYS[i], unescape(word))).getAsJsonObject();
                    key = WORD_KEYS[i];
                } catch (Exception e) {
                    // not this environment's key
                }
            }
            if (word != null && !word.isEmpty() && key == null) throw fail("1", "参数解密失败");
            // The app decrypts the answer with its request's SignedFormRequest.getSignPrefix().
            if (w.has("CheckKey")) key = p(w, "CheckKey").substring(0, 16);
            String data = unjson(GSON.toJson(handle(type, w, f, x)));
            put(r, "status", "True", "errorCode", "0", "msg", msg, "data", type.equals("10") ? data : escape(aes(Cipher.ENCRYPT_MODE, key, data)));
        } catch (Exception e) {
            if (!(e instanceof Fail)) e.printStackTrace();
            put(r, "status", "False", "errorCode", e instanceof Fail ? ((Fail) e).code : "1", "msg", "" + e.getMessage());
        }
        System.out.println("[stub-server] type " + type + ": " + s(r, "status") + " " + s(r, "errorCode") + " " + s(r, "msg"));
        reply(x, "application/json;charset=utf-8", GSON.toJson(r).getBytes("UTF-8"));
    }

    static Object handle(String type, JsonObject w, Map<String, String> f, HttpExchange x) throws Exception {
        switch (type) {
            case "10":
                return "" + System.currentTimeMillis();
            case "15":
                return put(app.deepCopy(), "android_appurl", url(x, s(app, "android_appurl")));
            case "29":
                JsonObject g = find(groups, "abbrevianame", p(w, "abbrevianame"));
                if (g == null) throw fail("1", "集团不存在");
                return put(g.deepCopy(), "ggmi_pcurl", url(x, s(g, "logo")));
            case "30":
                return login(w, x);
            case "31":
                return device(user(w), p(w, "content"));
            case "32":
                return bind(user(w), w, f);
            case "33":
                return page(w, "data", newest(where(records, "gopl_userid", s(user(w), "userid"))));
            case "34":
                JsonObject rec = find(records, "gopl_id", p(w, "gopl_id"));
                if (rec == null || !s(rec, "gopl_userid").equals(s(user(w), "userid"))) throw fail("1", "记录不存在");
                return rec;
            case "35":
                JsonObject a = account(w);
                checkCode(w);
                put(a, "pw", p(w, "Password"));
                msg = "密码重置成功";
                return keys(a);
            case "45":
                JsonObject u = put(user(w), "pw", p(w, "powerkey_new"));
                msg = "密码修改成功";
                return keys(u);
            case "60":
                if (find(users, "login_id", p(w, "Mobile")) == null) throw fail("1", "该手机号未注册");
                String code = String.format("%06d", new Random().nextInt(1000000));
                smsCodes.put(p(w, "Mobile"), code);
                System.out.println("[stub-server] SMS code for " + p(w, "Mobile") + ": " + code);
                msg = "验证码已发送";
                return "";
            case "98":
                return alarmPage(user(w), w);
            case "123":
                return feedback(user(w), w);
            case "124":
                String uid = s(user(w), "userid");
                return page(w, "advicedata", p(w, "uad_type").equals("20") ? where(questions, null, null) : newest(where(threads, "uai_userid", uid)));
            case "125":
                return detail(user(w), p(w, "uad_uaiid"));
            default:
                throw fail("1", "未知接口 " + type);
        }
    }

    static JsonObject login(JsonObject w, HttpExchange x) throws Exception {
        String type = p(w, "Logintype");
        JsonObject u;
        if (type.equals("50")) {
            u = user(p(w, "Login_id"), p(w, "powerkey"));
            if (!signed(w, SignBuilder.encodeString(p(w, "powerkey")))) throw fail("1", "签名错误");
        } else {
            u = account(w);
            if (type.equals("10")) {
                // From the third wrong password on, only an SMS-code login or a reset helps.
                int fails = u.has("fails") ? u.get("fails").getAsInt() : 0;
                if (fails >= 3) throw fail("310002021", "密码错误次数过多，请使用验证码登录");
                if (!signed(w, s(u, "pw"))) {
                    u.addProperty("fails", ++fails);
                    throw fails >= 3 ? fail("310002021", "密码错误次数过多，请使用验证码登录") : fail("1", "密码错误");
                }
            } else if (type.equals("15")) {
                checkCode(w);
            } else {
                throw fail("1", "不支持的登录方式");
            }
            keys(u);
        }
        String uid = s(u, "userid");
        JsonObject o = put(u.deepCopy(), "gvdi_face", url(x, s(u, "head")), "mqtt_ip", MQTT_HOST,
                "mqtt_port", "" + MQTT_PORT, "mqtt_clientid", "app_" + uid, "mqtt_username", s(u, "login_id"),
                "mqtt_password", s(u, "powerkey"), "mqtt_url_sub", "gbs/user/" + uid + ";gbs/group/" + s(u, "abbrevianame"));
        o.remove("pw");
        o.remove("fails");
        o.remove("head");
        JsonObject log = find(where(records, "gopl_userid", uid), "gopl_state", "10");
        o.addProperty("islog", "" + (log != null));
        if (log != null) o.add("logdata", log);
        msg = "登录成功";
        return o;
    }

    /** The user of a group and phone (login, reset). */
    static JsonObject account(JsonObject w) {
        if (find(groups, "abbrevianame", p(w, "abbrevianame")) == null) throw fail("1", "集团不存在");
        for (JsonObject u : where(users, "abbrevianame", p(w, "abbrevianame"))) {
            if (s(u, "login_id").equals(p(w, "Login_id"))) return u;
        }
        throw fail("1", "用户不存在");
    }

    /** The user of a power key; a replaced key gives 9002, an unknown one 9001. */
    static JsonObject user(String id, String key) {
        JsonObject u = find(users, "userid", id);
        if (u != null && s(u, "powerkey").equals(key)) return u;
        throw id.equals(keyOwners.get(key)) ? fail("9002", "账号已在其他设备登录，请重新登录") : fail("9001", "登录已失效，请重新登录");
    }

    static JsonObject user(JsonObject w) {
        return user(p(w, "userid"), p(w, "powerkey"));
    }

    /** The CheckKey of login and reset: Login_id + Tp + SignBuilder.encodeString(secret). */
    static boolean signed(JsonObject w, String encodedSecret) {
        return SignBuilder.encodeString(p(w, "Login_id") + p(w, "Tp") + encodedSecret).equals(p(w, "CheckKey"));
    }

    static void checkCode(JsonObject w) {
        String code = smsCodes.get(p(w, "Login_id"));
        if (code == null || !signed(w, SignBuilder.encodeString(code))) throw fail("1", "验证码错误");
        smsCodes.remove(p(w, "Login_id"));
    }

    /** Hands out a new power key; the old one answers 9002 from now on. */
    static JsonObject keys(JsonObject u) {
        String key = UUID.randomUUID().toString().replace("-", "");
        put(u, "powerkey", key).remove("fails");
        keyOwners.put(key, s(u, "userid"));
        return put(new JsonObject(), "userid", s(u, "userid"), "powerkey", key, "abbrevianame", s(u, "abbrevianame"));
    }

    static JsonObject devInfo(String sn) {
        JsonObject d = find(devices, "sn", sn);
        if (d == null) throw fail("1", "设备不存在");
        return put(d.deepCopy(), "ggmi_name", s(find(groups, "ggmi_id", s(d, "gvi_ggmi_id")), "ggmi_name"), "mqtt_url_sub", workTopic(sn));
    }

    static JsonObject withDevice(JsonObject r) {
        for (Map.Entry<String, JsonElement> e : devInfo(s(r, "gopl_devsn")).entrySet()) {
            if (!r.has(e.getKey())) r.add(e.getKey(), e.getValue());
        }
        return r;
    }

    /** A device of the user's group that no one else has bound (scan, bind). */
    static JsonObject device(JsonObject u, String sn) {
        JsonObject d = devInfo(sn), r = find(where(records, "gopl_devsn", sn), "gopl_state", "10");
        if (!s(d, "gvi_ggmi_id").equals(s(find(groups, "abbrevianame", s(u, "abbrevianame")), "ggmi_id"))) {
            throw fail("1", "该设备不属于本集团");
        }
        if (r != null && !s(r, "gopl_userid").equals(s(u, "userid"))) throw fail("1", "该设备已被他人绑定");
        return d;
    }

    static JsonObject bind(JsonObject u, JsonObject w, Map<String, String> f) throws Exception {
        String uid = s(u, "userid"), sn = p(w, "SN"), now = now();
        JsonObject at = f.containsKey("address") ? new JsonParser().parse(f.get("address")).getAsJsonObject() : new JsonObject();
        JsonObject r = find(where(records, "gopl_userid", uid), "gopl_state", "10");
        if (p(w, "Type").equals("10")) {
            device(u, sn);
            if (r != null) throw fail("1", "已绑定设备" + s(r, "gopl_devsn") + "，请先下岗");
            r = withDevice(put(new JsonObject(), "gopl_id", "" + ++seq, "gopl_userid", uid, "gopl_devsn", sn,
                    "gopl_state", "10", "gopl_starttime", now, "gopl_startlongitude", s(at, "longitude"),
                    "gopl_startlatitude", s(at, "latitude"), "gopl_startaddress", s(at, "address"), "gvdi_name", s(u, "gvdi_name")));
            records.add(r);
            msg = "上岗成功";
            return r;
        }
        if (r == null || !s(r, "gopl_devsn").equals(sn)) throw fail("1", "未绑定该设备");
        msg = "下岗成功";
        return put(r, "gopl_state", "20", "gopl_endtime", now, "gopl_endlongitude", s(at, "longitude"),
                "gopl_endlatitude", s(at, "latitude"), "gopl_endaddress", s(at, "address"),
                "gopl_timedifference", duration(s(r, "gopl_starttime"), now));
    }

    static JsonObject alarmPage(JsonObject u, JsonObject w) {
        List<String> codes = Arrays.asList(p(w, "ol_otid").split(","));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : where(alarms, "ial_sn", p(w, "devsn"))) {
            if (codes.contains(s(a, "ial_type")) || codes.contains(s(a, "ial_type_sub"))) list.add(a);
        }
        return page(w, "data", list);
    }

    /** Adds the text to the user's thread uai_id, or to a new thread. */
    static String feedback(JsonObject u, JsonObject w) throws Exception {
        String text = p(w, "intro"), now = now();
        JsonObject t = find(threads, "uai_id", p(w, "uai_id"));
        if (t == null || !s(t, "uai_userid").equals(s(u, "userid"))) {
            t = put(new JsonObject(), "uai_id", "" + ++seq, "uai_userid", s(u, "userid"),
                    "uai_title", text.length() > 20 ? text.substring(0, 20) : text, "uai_add_time", now);
            t.add("details", new JsonArray());
            threads.add(t);
        }
        JsonArray d = t.getAsJsonArray("details");
        d.add(put(new JsonObject(), "uad_atype", "10", "uad_title", s(t, "uai_title"), "uad_content", text, "uad_last_time", now));
        put(t, "uai_count", "" + d.size());
        msg = "提交成功";
        return s(t, "uai_id");
    }

    static JsonArray detail(JsonObject u, String id) {
        JsonObject q = find(questions, "uai_id", id), t = find(threads, "uai_id", id);
        if (q != null) {
            JsonArray a = new JsonArray();
            a.add(put(new JsonObject(), "uad_atype", "20", "uad_title", s(q, "uai_title"),
                    "uad_content", s(q, "answer"), "uad_last_time", s(q, "uai_add_time")));
            return a;
        }
        if (t == null || !s(t, "uai_userid").equals(s(u, "userid"))) throw fail("1", "留言不存在");
        return t.getAsJsonArray("details");
    }

    /** Pages count from 1. */
    static JsonObject page(JsonObject w, String listKey, List<JsonObject> all) {
        int page = Integer.parseInt(p(w, "page")), quantity = Integer.parseInt(p(w, "quantity"));
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (page - 1) * quantity); i < Math.min(all.size(), page * quantity); i++) a.add(all.get(i));
        JsonObject o = put(new JsonObject(), "page", "" + page, "quantity", "" + quantity, "total", "" + all.size());
        o.add(listKey, a);
        return o;
    }

    static void file(HttpExchange x) throws IOException {
        File f = new File(dir, "files/" + new File(x.getRequestURI().getPath()).getName());
        if (!f.isFile()) {
            x.sendResponseHeaders(404, -1);
            x.close();
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        x.getResponseHeaders().set("Last-Modified", format.format(new Date(f.lastModified())));
        reply(x, "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    /** A file of stubs/data/files, on the host the app asked. */
    static String url(HttpExchange x, String name) {
        return "http://" + x.getRequestHeaders().getFirst("Host") + "/files/" + name;
    }

    static void reply(HttpExchange x, String contentType, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", contentType);
        x.sendResponseHeaders(200, body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    static String aes(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] k = key.getBytes("UTF-8");
        cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        if (mode == Cipher.ENCRYPT_MODE) return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), "UTF-8");
    }

    /** As StringEscapes.escapeBase64Chars / unescapeBase64Chars. */
    static String escape(String s) {
        return s.replace("+", "%2B").replace("=", "%3D").replace("/", "%2F");
    }

    static String unescape(String s) {
        return s.replace("%2B", "+").replace("%3D", "=").replace("%2F", "/");
    }

    /** The answer's JSON as ResponseHandler.parseData reads it: quotes in strings as %22, other escapes undone. */
    static String unjson(String json) {
        Matcher m = Pattern.compile("\\\\(u....|.)").matcher(json);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String e = m.group(1);
            m.appendReplacement(sb, Matcher.quoteReplacement(e.equals("\"") ? "%22" : new JsonParser().parse("\"\\" + e + "\"").getAsString()));
        }
        return m.appendTail(sb).toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "H:mm" between two "yyyy-MM-dd HH:mm:ss" times. */
    static String duration(String start, String end) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long minutes = (format.parse(end).getTime() - format.parse(start).getTime()) / 60000;
        return String.format("%d:%02d", minutes / 60, minutes % 60);
    }

    static JsonElement load(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(dir, name + ".json").toPath()), "UTF-8"));
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** The objects of a whose key is value (all of them for a null key). */
    static List<JsonObject> where(Iterable<? extends JsonElement> a, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) {
            if (key == null || s(e.getAsJsonObject(), key).equals(value)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject find(Iterable<? extends JsonElement> a, String key, String value) {
        List<JsonObject> list = where(a, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    static List<JsonObject> newest(List<JsonObject> list) {
        Collections.reverse(list);
        return list;
    }

    static JsonObject put(JsonObject o, String... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A word param, as RequestParams.putParam escaped it. */
    static String p(JsonObject w, String key) {
        return s(w, key).replace("\\\\", "\\").replace("%22", "\"");
    }

    static Fail fail(String code, String message) {
        return new Fail(code, message);
    }

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
