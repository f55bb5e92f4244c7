/*
 * Stand-in for the app's HTTP server (the one ApiService talks to): the JDK's HttpServer with Gson.
 * Routes are POST form requests by path pattern ("auth/v2/{uniqueStr}/..."); state (devices,
 * sessions, accounts, orders, logs) lives in memory, content comes from stub-data.json beside it.
 * Each area registers its paths from its own *Routes class; "files/..." in answers become URLs here.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** Answers one request: a Map/List/bean sent as JSON, a Raw body, or null for 404. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A body sent as it is. */
    public static final class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** A device as the server knows it: one user code, the phone last logged in on it. */
    public static final class Device {
        public final String uniqueStr;
        public final String uCode;
        public volatile String phone;

        Device(String uniqueStr, String uCode) {
            this.uniqueStr = uniqueStr;
            this.uCode = uCode;
        }
    }

    /** One session (JSESSIONID) of a device, with what the steps of a flow keep in it. */
    public static final class Session {
        public final String id;
        public final Device device;
        public final String channelType;
        public final String apkType;
        public volatile String phone;
        public final Map<String, String> values = new ConcurrentHashMap<>();

        Session(String id, Device device, String channelType, String apkType) {
            this.id = id;
            this.device = device;
            this.channelType = channelType;
            this.apkType = apkType;
        }
    }

    /** An account: password kept hashed, the product bought and when its paid term ends. */
    public static final class Account {
        public final String phone;
        public volatile String passwordHash;
        public volatile String pName = "";
        public volatile String pEndTime = "";

        Account(String phone, String passwordHash) {
            this.phone = phone;
            this.passwordHash = passwordHash;
        }
    }

    public static final class Request {
        public final StubServer server;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        private final String cookieHeader;

        Request(StubServer server, String path, String cookieHeader) {
            this.server = server;
            this.path = path;
            this.cookieHeader = cookieHeader;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The session named by the Cookie header or the Cookie form field ("JSESSIONID=id", spaces allowed). */
        public Session session() {
            for (String cookie : new String[]{cookieHeader, params.get("Cookie")}) {
                String id = sessionId(cookie);
                if (id != null && server.sessions.containsKey(id)) {
                    return server.sessions.get(id);
                }
            }
            return null;
        }

        private static String sessionId(String cookie) {
            if (cookie == null) {
                return null;
            }
            for (String part : cookie.split(";")) {
                String[] pair = part.split("=", 2);
                if (pair.length == 2 && pair[0].trim().equals("JSESSIONID")) {
                    return pair[1].trim();
                }
                if (pair.length == 1 && !pair[0].isBlank()) {
                    return pair[0].trim();
                }
            }
            return null;
        }

        /** The logged-in account of this request's session, or null. */
        public Account account() {
            Session session = session();
            return session == null || session.phone == null ? null : server.accounts.get(session.phone);
        }
    }

    private static final class Route {
        final String[] parts;
        final Handler handler;

        Route(String pattern, Handler handler) {
            this.parts = trim(pattern).split("/");
            this.handler = handler;
        }

        boolean match(String[] path, Map<String, String> params) {
            if (path.length != parts.length) {
                return false;
            }
            Map<String, String> found = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    found.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            params.putAll(found);
            return true;
        }
    }

    public static final Gson GSON = new Gson();
    public static final SecureRandom RANDOM = new SecureRandom();

    public final JsonObject data;
    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        route("files/{name}", this::file);
        AuthRoutes.register(this);
        LoginRoutes.register(this);
        VideoRoutes.register(this);
        PaymentRoutes.register(this);
        TopicsRoutes.register(this);
        ExercisesRoutes.register(this);
        HomeRoutes.register(this);
        ReadingRoutes.register(this);
    }

    public void route(String pattern, Handler handler) {
        routes.add(new Route(pattern, handler));
    }

    /** Starts on the port (0: a free one). */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server at " + server.url());
    }

    private static String trim(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = trim(exchange.getRequestURI().getPath());
            Request request = new Request(this, path, exchange.getRequestHeaders().getFirst("Cookie"));
            readForm(exchange.getRequestURI().getRawQuery(), request.params);
            readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), request.params);
            Object answer = null;
            String[] parts = path.split("/");
            for (Route route : routes) {
                if (route.match(parts, request.params)) {
                    answer = route.handler.handle(request);
                    break;
                }
            }
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"code\":\"404\",\"msg\":\"no such path\"}".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Raw) {
                send(exchange, 200, ((Raw) answer).type, ((Raw) answer).body);
            } else {
                String json = answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer);
                json = json.replace("\"files/", "\"" + url() + "files/");
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            System.out.println("[server] " + exchange.getRequestURI() + ": " + e);
            send(exchange, 500, "application/json", "{\"code\":\"500\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void readForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A file shipped in files/ beside the data (pages, media). */
    private Object file(Request request) throws IOException {
        String name = request.get("name");
        try (InputStream in = StubServer.class.getResourceAsStream("/files/" + name)) {
            if (in == null || name.contains("..")) {
                return null;
            }
            String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                    : name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            return new Raw(type, in.readAllBytes());
        }
    }

    // ---- shared by the areas' routes ----

    /** A new session for the device named by uniqueStr (the device is made on its first request). */
    public Session newSession(String uniqueStr, String channelType, String apkType) {
        Device device = devices.computeIfAbsent(uniqueStr,
                u -> new Device(u, "U" + (100000 + devices.size() + RANDOM.nextInt(900000))));
        Session session = new Session(UUID.randomUUID().toString().replace("-", "").toUpperCase(), device, channelType, apkType);
        session.phone = device.phone;
        sessions.put(session.id, session);
        return session;
    }

    public Account newAccount(String phone, String password) {
        Account account = new Account(phone, hash(password));
        accounts.put(phone, account);
        return account;
    }

    /** Whether the account's paid term runs past now (pEndTime as yyyy-MM-dd). */
    public static boolean paid(Account account) {
        return account != null && !account.pEndTime.isEmpty()
                && account.pEndTime.compareTo(java.time.LocalDate.now().toString()) >= 0;
    }

    public static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** code and msg, the base of every answer. */
    public static Map<String, Object> answer(String code, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        return map;
    }

    /** The array under key in the data file (empty when absent). */
    public JsonArray list(String key) {
        JsonElement element = data.get(key);
        return element == null ? new JsonArray() : element.getAsJsonArray();
    }

    /** The items whose field equals value (all when value is null). */
    public static JsonArray where(JsonArray items, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (value == null || (v != null && v.getAsString().equals(value))) {
                found.add(item);
            }
        }
        return found;
    }

    /** Page pageNo (from 1) of size items. */
    public static JsonArray page(JsonArray items, int pageNo, int size) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageNo - 1) * size); i < items.size() && i < pageNo * size; i++) {
            page.add(items.get(i));
        }
        return page;
    }
}
