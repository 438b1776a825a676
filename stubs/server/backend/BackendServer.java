// Stand-in for the app's backend: a loopback HTTP server answering every IServiceAPI path, the two uploads, images and web pages.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with {@link #start(int)}; settings come from system properties read at start (backend.shell, backend.version,
 * backend.forced, backend.path, backend.ad, backend.review, backend.strictSign, backend.data) or from the setters.
 * Every line it logs (each request, the SMS codes it "sends") goes to System.out prefixed "[backend] ".
 */
public class BackendServer {
    private final HttpServer server;
    private final ExecutorService pool;
    private final BackendState state;
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, String> nextAnswers = new HashMap<>();

    private BackendServer(HttpServer server, ExecutorService pool, BackendState state) {
        this.server = server;
        this.pool = pool;
        this.state = state;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port) throws IOException {
        String file = System.getProperty("backend.data");
        InputStream in = file != null ? Files.newInputStream(Paths.get(file)) : BackendServer.class.getResourceAsStream("data.json");
        if (in == null) throw new IOException("backend/data.json is not on the class path");
        JsonObject data;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        BackendState state = new BackendState(data);
        String value;
        if ((value = System.getProperty("backend.shell")) != null) state.shell = on(value) ? "1" : "0";
        if ((value = System.getProperty("backend.ad")) != null) state.ad = on(value) ? "1" : "0";
        if ((value = System.getProperty("backend.version")) != null) state.versionCode = Integer.parseInt(value.trim());
        if ((value = System.getProperty("backend.forced")) != null) state.forced = on(value) ? "1" : "0";
        if ((value = System.getProperty("backend.path")) != null) state.downloadPath = value;
        if ((value = System.getProperty("backend.review")) != null) state.reviewMillis = Long.parseLong(value.trim()) * 1000;
        if ((value = System.getProperty("backend.strictSign")) != null) state.laxSign = !on(value);
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        BackendServer backend = new BackendServer(httpServer, pool, state);
        httpServer.createContext("/", backend::handle);
        httpServer.setExecutor(pool);
        httpServer.start();
        log("listening on " + backend.root() + " (shell " + state.shell + ", version " + state.versionCode + ", forced " + state.forced + ", ad " + state.ad + ")");
        return backend;
    }

    public int port() { return server.getAddress().getPort(); }

    public String root() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        log("stopped");
    }

    // ---------------------------------------------------------------- settings for a run

    public void setShell(boolean on) { synchronized (state) { state.shell = on ? "1" : "0"; } }

    public void setVersion(int code, boolean forced, String downloadPath) {
        synchronized (state) {
            state.versionCode = code;
            state.forced = forced ? "1" : "0";
            if (downloadPath != null) state.downloadPath = downloadPath;
        }
    }

    public void setAd(boolean on) { synchronized (state) { state.ad = on ? "1" : "0"; } }

    /** Claims and withdrawals pending this long are decided at the next request (default 60 s). */
    public void setReviewSeconds(int seconds) { synchronized (state) { state.reviewMillis = seconds * 1000L; } }

    /** Forgets every token, as after an expiry: the next call with an old token answers "3". */
    public void dropTokens() { state.dropTokens(); }

    /** Takes every product off the lists (true), as a market with nothing on it, or puts them back. */
    public void setOffShelf(boolean on) { synchronized (state) { state.offShelf = on; } }

    /** The next POST to path answers with this code and no data (e.g. "2", "3"), or with HTTP 500 when code is null. */
    public void answerNext(String path, String code) { synchronized (nextAnswers) { nextAnswers.put(path, code == null ? "500" : code); } }

    // ---------------------------------------------------------------- what it stored

    /** The last SMS code sent to a mobile, or null. */
    public String smsCode(String mobile) { synchronized (state) { return state.smsCodes.get(mobile); } }

    /** The last SMS code sent to anyone, or null. */
    public String lastSmsCode() { synchronized (state) { return state.lastSmsCode; } }

    /** A user by mobile: id, passWord, token, invitationCode, inviter, vipState, vipDay, compensateCount, alipay, card; or null. */
    public Map<String, Object> user(String mobile) {
        synchronized (state) {
            BackendState.User u = state.users.get(mobile);
            if (u == null) return null;
            Map<String, Object> m = new LinkedHashMap<>();
            Object[] kv = {"id", u.id, "mobile", u.mobile, "passWord", u.passWord, "token", u.token, "invitationCode", u.code, "inviter", u.inviter,
                    "vipState", state.vipState(u), "vipDay", state.vipDay(u), "compensateCount", u.compensateCount, "alipayAccount", u.alipayAccount,
                    "alipayName", u.alipayName, "card", u.card == null ? null : BackendState.GSON.fromJson(u.card, Map.class)};
            for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
            return m;
        }
    }

    public List<Map<String, Object>> errorLogs() { return copy(state.errorLogs); }

    public List<Map<String, Object>> loginLogs() { return copy(state.loginLogs); }

    public List<Map<String, Object>> suggestions() { return copy(state.suggestions); }

    public List<Map<String, Object>> claims() { return copy(state.claims); }

    /** Applications made through /supply/addSupplyLog: uid, supplyId, time. */
    public List<Map<String, Object>> supplyLogs() { return copy(state.supplyLogs); }

    public List<Map<String, Object>> withdrawals() { return copy(state.withdrawals); }

    /** Posts made through /information/save. */
    public List<Map<String, Object>> posts() {
        synchronized (state) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : state.posts) if (p.has("uid")) l.add(p);
            return copy(l);
        }
    }

    /** The bytes of an uploaded file by the path the server returned (e.g. a claim's files), or null. */
    public byte[] upload(String path) {
        synchronized (state) {
            BackendState.Part p = state.files.get(path);
            return p == null ? null : p.bytes.clone();
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> copy(List<JsonObject> l) {
        synchronized (state) {
            List<Map<String, Object>> r = new ArrayList<>();
            for (JsonObject o : l) r.add(BackendState.GSON.fromJson(o, Map.class));
            return r;
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();   // absolute when it came through the proxy settings: any host is served
            String path = ("/" + (uri.getPath() == null ? "" : uri.getPath())).replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> query = form(uri.getRawQuery());
            String method = ex.getRequestMethod();
            if (method.equals("POST")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                Map<String, String> fields = new LinkedHashMap<>(query);
                Map<String, BackendState.Part> files = new HashMap<>();
                if (type.toLowerCase().startsWith("multipart/")) multipart(body, type, fields, files);
                else fields.putAll(form(new String(body, StandardCharsets.UTF_8)));
                if (path.equals("/h5/register")) {
                    send(ex, 200, "text/html; charset=utf-8", state.register(fields).getBytes(StandardCharsets.UTF_8), path);
                    return;
                }
                JsonObject answer;
                int status = 200;
                String next;
                synchronized (nextAnswers) { next = nextAnswers.containsKey(path) ? nextAnswers.remove(path) : null; }
                if ("500".equals(next)) throw new RuntimeException("failure asked for by answerNext");
                try {
                    if (next != null) throw new BackendState.Fail(next, "answerNext " + next);
                    answer = state.api(path, fields, files, ex.getRequestHeaders().getFirst("token"));
                    if (answer == null) {
                        status = 404;
                        answer = BackendState.obj("code", "0", "message", "接口不存在: " + path, "data", null);
                    }
                } catch (BackendState.Fail f) {
                    answer = BackendState.obj("code", f.code, "message", f.getMessage(), "data", null);
                }
                log(method + " " + path + " " + fields.keySet() + (files.isEmpty() ? "" : " files " + files.keySet())
                        + " -> " + answer.get("code").getAsString() + " " + answer.get("message").getAsString());
                send(ex, status, "application/json; charset=utf-8", BackendState.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            String lower = path.toLowerCase();
            BackendState.Part up;
            synchronized (state) { up = state.files.get(path); }
            if (up != null) {
                send(ex, 200, up.contentType, up.bytes, path);
            } else if (lower.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(), path);
            } else if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp)")) {
                send(ex, 200, "image/png", picture(path), path);
            } else {
                String page = state.page(path, query);
                if (page == null) send(ex, 404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8), path);
                else send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), path);
            }
        } catch (RuntimeException e) {
            log("failed on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "application/json; charset=utf-8",
                    BackendState.GSON.toJson(BackendState.obj("code", "0", "message", "服务器错误", "data", null)).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String logPath) throws IOException {
        if (logPath != null) log(ex.getRequestMethod() + " " + logPath + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** multipart/form-data: text parts become fields, parts with a filename become files (bytes kept as sent). */
    private static void multipart(byte[] body, String type, Map<String, String> fields, Map<String, BackendState.Part> files) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!boundary.find()) throw new BackendState.Fail("0", "缺少 multipart 分隔符");
        String all = new String(body, StandardCharsets.ISO_8859_1);   // one char a byte, so the parts cut back to their bytes
        for (String part : all.split("(\r\n)?--" + Pattern.quote(boundary.group(1)) + "(--)?(\r\n)?")) {
            int at = part.indexOf("\r\n\r\n");
            if (at < 0) continue;
            String head = new String(part.substring(0, at).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = part.substring(at + 4).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head),
                    ctype = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (!name.find()) continue;
            if (file.find()) files.put(name.group(1), new BackendState.Part(file.group(1), ctype.find() ? ctype.group(1) : "application/octet-stream", content));
            else fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    /** A solid 96x96 PNG, its colour taken from the path, so different pictures look different. */
    private synchronized byte[] picture(String path) throws IOException {
        byte[] png = pictures.get(path);
        if (png != null) return png;
        float hue = (path.hashCode() & 0xffff) / 65536f;
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        pictures.put(path, png = out.toByteArray());
        return png;
    }

    private static byte[] apk() {
        byte[] b = new byte[64 * 1024];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + 7);
        b[0] = 'P';
        b[1] = 'K';
        return b;
    }

    private static boolean on(String v) { return v.trim().equals("1") || v.trim().equalsIgnoreCase("true") || v.trim().equalsIgnoreCase("on"); }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    /** Runs it alone: java backend.BackendServer [port] */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }
}
