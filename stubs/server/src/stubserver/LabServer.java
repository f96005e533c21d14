// Stand-in for the lab backend, which can't be had: a small HTTP server on 127.0.0.1 that serves
// every endpoint of com.rc.httpcore.client.retrofit.ApiService from the in-memory LabStore.
// Run: java -cp <test classes>:<gson jar> stubserver.LabServer <port>; it prints its base URL, and
// any path prefix before the endpoint paths is accepted (e.g. http://127.0.0.1:<port>/labSystem/).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Routes each request by method and by matching a route's template against the tail of the request
 * path, the first registered match winning, with {name} segments captured as path variables; a GET
 * whose next-to-last segment is files is answered with a stored file instead. A matched call gets
 * its query, raw body, a JSON object body when the text starts with {, and a base URL built from
 * the unmatched leading segments. Under the store's lock the Authorization token picks the
 * session, and routes not marked open get 401 without one. Handler results, refusals and runtime
 * errors all go back as JSON with status 200, runtime errors under code 500.
 */
public class LabServer {

    /** A route: method, path template (matched against the tail of the request path), handler. */
    private record Route(String method, String[] template, boolean open, Handler handler) {}

    interface Handler {
        JsonElement handle(Call call) throws LabStore.Refusal;
    }

    /** One request as the handlers see it. */
    static final class Call {
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> path = new HashMap<>();
        JsonObject body = new JsonObject();
        LabStore.Session session;
        String baseUrl;
        byte[] raw;
        String contentType;

        String q(String name) { return query.get(name); }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final LabStore store;
    private final List<Route> routes = new ArrayList<>();

    private LabServer(HttpServer server, LabStore store) {
        this.server = server;
        this.store = store;
        LabStore s = store;
        // 化学品 / 库存
        post("chemical/api/outStock", c -> s.outStock(c.session, c.body));
        open("POST", "chemical/api/queryByTagCode", c -> s.queryByTagCode(c.body));
        post("chemical/api/updateStock", c -> s.updateStock(c.body));
        post("chemical/api/queryChemicalList", c -> s.queryChemicalList(c.body, c.query));
        post("chemical/api/addStock", c -> s.addStock(c.session, c.body));
        post("chemical/api/queryChemicalByStock", c -> s.queryChemicalByStock(c.body, c.query));
        // 领用 / 归还
        post("chemical/api/addUserecord", c -> s.addUserecord(c.session, c.body));
        post("chemical/api/queryRecordList", c -> s.queryRecordList(c.body, c.query));
        post("chemical/api/queryByUserecord", c -> s.queryByUserecord(c.body));
        post("chemical/api/updateUserecord", c -> s.updateUserecord(c.session, c.body));
        // 柜子 / 柜锁
        post("chemical/api/queryCabinetList", c -> s.queryCabinetList());
        post("chemical/api/openLock", c -> s.openLock(c.session, c.body));
        post("chemical/api/closeLock", c -> s.closeLock(c.body));
        post("chemical/api/queryCabinetLockList", c -> s.queryCabinetLockList(c.body));
        // 登录, 人员认证
        open("POST", "auth/learn/login", c -> s.learnLogin(c.body));
        post("auth/learn/loginOut", c -> s.loginOut(c.session));
        post("chemical/api/querySubInfo", c -> s.querySubInfo());
        post("chemical/api/faceAuth", c -> s.faceAuth(c.body));
        post("chemical/api/userValidation", c -> s.userValidation(c.body));
        post("chemical/api/authValidation", c -> s.authValidation(c.session));
        post("faceApi/compare", c -> s.faceCompare(c.session, c.body));
        // 告警
        post("chemical/api/queryAlarmRecordList", c -> s.queryAlarmRecordList(c.query));
        route("GET", "chemical/api/queryAlarmRecordDetail", false, c -> s.queryAlarmRecordDetail(c.q("id")));
        post("chemical/api/updateAlarmRecord", c -> s.updateAlarmRecord(c.session, c.body));
        // apk, logo, MSDS
        open("GET", "laboratory/apkfile/onepcApkDetail/{id}", c -> s.apkDetail(c.path.get("id"), c.baseUrl));
        open("PUT", "laboratory/apkfile/onepcApkUpdate/{id}/{state}", c -> s.apkUpdate(c.path.get("id"), c.path.get("state")));
        open("GET", "system/logo/config/getConfInfo", c -> s.logoConf(c.baseUrl));
        open("GET", "laboratory/hazard_book/{id}", c -> s.hazardBook(c.path.get("id")));
        // 文件
        post("file/upload", c -> s.upload(Multipart.file(c.contentType, c.raw), c.baseUrl));
    }

    private void post(String template, Handler h) { route("POST", template, false, h); }

    private void open(String method, String template, Handler h) { route(method, template, true, h); }

    private void route(String method, String template, boolean open, Handler h) {
        routes.add(new Route(method, template.split("/"), open, h));
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static LabServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            LabServer lab = new LabServer(http, new LabStore(LabStore.loadSeed(), Files.createTempDirectory("labserver")));
            http.createContext("/", lab::serve);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            return lab;
        } catch (IOException e) {
            throw new IllegalStateException("lab server did not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** A copy of what the backend now holds (stock, userecords, lockLogs, alarms, apkStates). */
    public JsonObject data() {
        synchronized (store) {
            return store.snapshot();
        }
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) {
        LabServer lab = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + lab.port() + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String[] segs = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "").split("/");
            byte[] raw = ex.getRequestBody().readAllBytes();
            // Uploaded files (and the seeded apk and logo) are served back by GET .../files/{name}.
            if ("GET".equals(ex.getRequestMethod()) && segs.length >= 2 && "files".equals(segs[segs.length - 2])) {
                Path file = store.file(URLDecoder.decode(segs[segs.length - 1], StandardCharsets.UTF_8));
                if (file == null) {
                    reply(ex, 404, LabStore.envelope("404", "文件不存在"));
                } else {
                    byte[] bytes = Files.readAllBytes(file);
                    ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    ex.sendResponseHeaders(200, bytes.length);
                    ex.getResponseBody().write(bytes);
                }
                return;
            }
            for (Route r : routes) {
                Map<String, String> vars = match(r.template, segs);
                if (vars == null || !r.method.equals(ex.getRequestMethod())) continue;
                Call call = new Call();
                call.path.putAll(vars);
                call.raw = raw;
                call.contentType = ex.getRequestHeaders().getFirst("Content-Type");
                // The base URL the client used: everything before the matched tail.
                int prefix = segs.length - r.template.length;
                StringBuilder base = new StringBuilder("http://" + ex.getRequestHeaders().getFirst("Host") + "/");
                for (int i = 0; i < prefix; i++) base.append(segs[i]).append('/');
                call.baseUrl = base.toString();
                parseQuery(ex.getRequestURI().getRawQuery(), call.query);
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    JsonElement body = JsonParser.parseString(text);
                    if (body.isJsonObject()) call.body = body.getAsJsonObject();
                }
                JsonElement out;
                synchronized (store) {
                    call.session = store.session(token(ex));
                    if (!r.open && call.session == null) {
                        reply(ex, 401, LabStore.envelope("401", "令牌已过期，请重新登录"));
                        return;
                    }
                    try {
                        out = r.handler.handle(call);
                    } catch (LabStore.Refusal refusal) {
                        out = LabStore.envelope(refusal.code, refusal.getMessage());
                    }
                }
                reply(ex, 200, out);
                return;
            }
            reply(ex, 404, LabStore.envelope("404", "接口不存在: " + ex.getRequestURI().getPath()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 200, LabStore.envelope("500", "服务器内部错误: " + e));
        }
    }

    /** Path variables when the template matches the tail of the request path, else null. */
    private static Map<String, String> match(String[] template, String[] segs) {
        int off = segs.length - template.length;
        if (off < 0) return null;
        Map<String, String> vars = new LinkedHashMap<>();
        for (int i = 0; i < template.length; i++) {
            String t = template[i], s = URLDecoder.decode(segs[off + i], StandardCharsets.UTF_8);
            if (t.startsWith("{")) vars.put(t.substring(1, t.length() - 1), s);
            else if (!t.equals(s)) return null;
        }
        return vars;
    }

    private static String token(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) return null;
        return auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** The "file" part of a multipart/form-data body. */
    static final class Multipart {
        final String fileName;
        final byte[] content;

        private Multipart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }

        static Multipart file(String contentType, byte[] raw) throws LabStore.Refusal {
            if (contentType == null || !contentType.contains("boundary=")) {
                throw new LabStore.Refusal("500", "请以multipart/form-data上传文件");
            }
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, delimiter, 0);
            while (pos >= 0) {
                int headStart = pos + delimiter.length + 2;
                int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = indexOf(raw, delimiter, headStart);
                if (headEnd < 0 || next < 0) break;
                String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                if (head.contains("name=\"file\"")) {
                    String name = "upload.bin";
                    int fn = head.indexOf("filename=\"");
                    if (fn >= 0) name = head.substring(fn + 10, head.indexOf('"', fn + 10));
                    return new Multipart(name, java.util.Arrays.copyOfRange(raw, headEnd + 4, next - 2));
                }
                pos = next;
            }
            throw new LabStore.Refusal("500", "上传文件不能为空");
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
