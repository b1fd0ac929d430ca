// Stand-in for the school's server, which can't be had here: a small HTTP server on a free loopback port, started
// in-process by the tests and the start command. It routes on "<service>/<key>" (the last two path segments), answers
// the envelope {"code","msg","data"}, keeps its state in memory from seed.json, and stores uploads (seed.json's
// table "files" holds the first ones, Base64 by uuid).
package campus.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SchoolServer {

    /** One endpoint: returns the reply's data, or throws a Failure. */
    public interface Endpoint {
        Object handle(Call call) throws Failure;
    }

    /** A reply whose code is not "0". */
    public static class Failure extends Exception {
        final String code;
        final Object data;

        public Failure(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** An HTML page sent as it is. */
    public static final class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    public static Html html(String text) {
        return new Html(text);
    }

    private static final Gson GSON = new Gson();
    private static final String[] MODULES = {"Launch", "Contact", "Exam", "Home", "Me", "Score", "Social", "Report", "Oa", "Sched"};

    private final HttpServer http;
    private final JsonObject tables = new JsonObject();
    private final JsonObject routes = new JsonObject();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();

    private SchoolServer() throws IOException {
        InputStream seed = SchoolServer.class.getResourceAsStream("/seed.json");
        JsonObject sections = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> section : sections.entrySet()) {
            JsonObject part = section.getValue().getAsJsonObject();
            merge(routes, part.getAsJsonObject("routes"));
            merge(tables, part.getAsJsonObject("tables"));
        }
        for (Map.Entry<String, JsonElement> file : tables.getAsJsonObject("files").entrySet()) {
            files.put(file.getKey(), Base64.getDecoder().decode(file.getValue().getAsString()));
        }
        route("post/picture", call -> {
            byte[] file = files.get(call.param("uuid"));
            if (file == null) {
                throw new Failure("1", "文件不存在", null);
            }
            return file;
        });
        for (String module : MODULES) {
            try {
                Class.forName("campus.server." + module + "Endpoints").getMethod("register", SchoolServer.class).invoke(null, this);
            } catch (ClassNotFoundException absent) {
                // that module adds no explicit endpoints
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
    }

    private static void merge(JsonObject into, JsonObject from) {
        if (from != null) {
            for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
                into.add(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Starts a server with fresh state from seed.json on a free loopback port. */
    public static SchoolServer start() throws IOException {
        SchoolServer server = new SchoolServer();
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String route, Endpoint endpoint) {
        endpoints.put(route, endpoint);
    }

    /** The live content of a table (null when there is none). */
    public synchronized JsonElement table(String name) {
        return tables.get(name);
    }

    /** The first row of a table whose field equals the value, or null. */
    public synchronized JsonObject findRow(String table, String field, String value) {
        JsonElement rows = tables.get(table);
        if (rows != null && rows.isJsonArray() && value != null) {
            for (JsonElement row : rows.getAsJsonArray()) {
                if (value.equals(text(row.getAsJsonObject().get(field)))) {
                    return row.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Opens a session for a user; requests signed with it are that user's. */
    public synchronized String newSession(String userId) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, userId);
        return session;
    }

    static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** One request: its params (query, form, JSON body, multipart text), uploads and caller. */
    public final class Call {
        final JsonObject params = new JsonObject();
        final List<String> uploads = new ArrayList<>();
        JsonObject user;
        /** The reply's message when the call succeeds. */
        String msg = "成功";

        public String param(String name) {
            return text(params.get(name));
        }

        public JsonObject params() {
            return params;
        }

        public List<String> uploads() {
            return uploads;
        }

        public JsonObject user() {
            return user;
        }

        public SchoolServer server() {
            return SchoolServer.this;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] reply;
        String type = "application/json;charset=utf-8";
        synchronized (this) {
            String[] path = exchange.getRequestURI().getPath().split("/");
            String route = path.length < 2 ? "" : path[path.length - 2] + "/" + path[path.length - 1];
            JsonObject envelope = new JsonObject();
            try {
                Call call = parse(exchange);
                Endpoint endpoint = endpoints.get(route);
                JsonObject spec = routes.has(route) ? routes.getAsJsonObject(route) : null;
                if (endpoint == null && spec == null) {
                    throw new Failure("404", "没有这个接口: " + route, null);
                }
                Object data = endpoint != null ? endpoint.handle(call) : generic(spec, call);
                if (data instanceof Html || data instanceof byte[]) {
                    type = data instanceof Html ? "text/html;charset=utf-8" : "application/octet-stream";
                    reply = data instanceof Html ? ((Html) data).text.getBytes(StandardCharsets.UTF_8) : (byte[]) data;
                    send(exchange, type, reply);
                    return;
                }
                envelope.addProperty("code", "0");
                envelope.addProperty("msg", call.msg);
                envelope.add("data", GSON.toJsonTree(data));
            } catch (RuntimeException e) {
                envelope.addProperty("code", "500");
                envelope.addProperty("msg", String.valueOf(e));
            } catch (Failure failure) {
                envelope.addProperty("code", failure.code);
                envelope.addProperty("msg", failure.getMessage());
                envelope.add("data", GSON.toJsonTree(failure.data));
            }
            reply = envelope.toString().getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, type, reply);
    }

    private static void send(HttpExchange exchange, String type, byte[] reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private Call parse(HttpExchange exchange) throws IOException {
        Call call = new Call();
        form(call, exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        byte[] body = buffer.toByteArray();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("application/json")) {
            JsonElement json = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json != null && json.isJsonObject()) {
                merge(call.params, json.getAsJsonObject());
            }
        } else if (contentType.startsWith("multipart/form-data")) {
            multipart(call, body, contentType.substring(contentType.indexOf("boundary=") + 9));
        } else {
            form(call, new String(body, StandardCharsets.UTF_8));
        }
        call.user = caller(exchange.getRequestHeaders().getFirst("Access-Token"));
        return call;
    }

    private static void form(Call call, String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            call.params.addProperty(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void multipart(Call call, byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2;
            int next = indexOf(body, mark, start);
            if (next < 0) {
                break;
            }
            int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            String head = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + 4, next - 2);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                String uuid = UUID.randomUUID().toString();
                files.put(uuid, content);
                call.uploads.add(uuid);
            } else {
                call.params.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        if (!call.uploads.isEmpty()) {
            call.params.addProperty("uuids", String.join(",", call.uploads));
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The user whose session key opens the Access-Token (the app's CipherUtil: AES-GCM, IV first, Base64). */
    private JsonObject caller(String token) {
        if (token == null) {
            return null;
        }
        for (Map.Entry<String, String> session : sessions.entrySet()) {
            try {
                byte[] sealed = Base64.getDecoder().decode(token);
                byte[] key = MessageDigest.getInstance("SHA-256").digest(session.getKey().getBytes(StandardCharsets.UTF_8));
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new GCMParameterSpec(128, sealed, 0, 12));
                cipher.doFinal(sealed, 12, sealed.length - 12);
                return findRow("users", "userId", session.getValue());
            } catch (Exception wrongKey) {
                // another session's token
            }
        }
        return null;
    }

    /** The table operations that seed.json routes name. */
    private Object generic(JsonObject spec, Call call) throws Failure {
        if (spec.has("upload")) {
            return call.uploads.isEmpty() ? "" : call.uploads.get(0);
        }
        String key = spec.has("key") ? spec.get("key").getAsString() : null;
        String mine = spec.has("mine") ? spec.get("mine").getAsString() : null;
        if (spec.has("value")) {
            return tables.get(spec.get("value").getAsString());
        }
        if (spec.has("get")) {
            String param = spec.has("param") ? spec.get("param").getAsString() : key;
            JsonObject row = findRow(spec.get("get").getAsString(), key, call.param(param));
            if (row == null) {
                throw new Failure("1", "记录不存在", null);
            }
            return spec.has("field") ? row.get(spec.get("field").getAsString()) : row;
        }
        if (spec.has("list")) {
            return list(tables.getAsJsonArray(spec.get("list").getAsString()), spec, call, mine);
        }
        String name = spec.has("add") ? "add" : spec.has("update") ? "update" : "delete";
        if (mine != null && call.user == null) {
            throw new Failure("1020", "请先登录", null);
        }
        JsonArray rows = tables.getAsJsonArray(spec.get(name).getAsString());
        JsonObject row = null;
        for (JsonElement element : rows) {
            JsonObject one = element.getAsJsonObject();
            if (row == null && key != null && call.param(key) != null && call.param(key).equals(text(one.get(key)))
                    && (mine == null || call.user.get("userId").equals(one.get(mine)))) {
                row = one;
            }
        }
        if (name.equals("add")) {
            // a row of that key (the caller's, where rows are "mine") is not added twice
            if (row == null) {
                row = call.params.deepCopy();
                if (key != null && !row.has(key)) {
                    row.addProperty(key, UUID.randomUUID().toString());
                }
                if (mine != null) {
                    row.add(mine, call.user.get("userId"));
                }
                rows.add(row);
            }
        } else if (row == null) {
            throw new Failure("1", "记录不存在", null);
        } else if (name.equals("update")) {
            merge(row, call.params);
        } else {
            rows.remove(row);
        }
        return spec.has("reply") ? spec.get("reply") : new JsonPrimitive(true);
    }

    private static JsonArray list(JsonArray rows, JsonObject spec, Call call, String mine) {
        String keywordParam = spec.has("keywordParam") ? spec.get("keywordParam").getAsString() : "keyword";
        List<String> skip = Arrays.asList("pageNum", "currentPage", "page", "pageSize", keywordParam);
        String keyword = call.param(keywordParam);
        JsonArray found = new JsonArray();
        next:
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> param : call.params.entrySet()) {
                if (!skip.contains(param.getKey()) && row.has(param.getKey()) && param.getValue().isJsonPrimitive()
                        && !param.getValue().getAsString().equals(text(row.get(param.getKey())))) {
                    continue next;
                }
            }
            if (mine != null && (call.user == null || !text(call.user.get("userId")).equals(text(row.get(mine))))) {
                continue;
            }
            if (spec.has("search") && keyword != null) {
                boolean match = false;
                for (JsonElement field : spec.getAsJsonArray("search")) {
                    String value = text(row.get(field.getAsString()));
                    match |= value != null && value.contains(keyword);
                }
                if (!match) {
                    continue;
                }
            }
            found.add(row);
        }
        String page = call.param("pageNum") != null ? call.param("pageNum") : call.param("currentPage") != null ? call.param("currentPage") : call.param("page");
        if (page == null || call.param("pageSize") == null) {
            return found;
        }
        int size = Integer.parseInt(call.param("pageSize"));
        int from = (Integer.parseInt(page) - 1) * size;
        JsonArray paged = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, found.size()); i++) {
            paged.add(found.get(i));
        }
        return paged;
    }
}
