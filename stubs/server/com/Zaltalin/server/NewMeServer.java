/*
 * Stand-in for the NewMe backend server (the remote REST API the app reaches through NewMeAPI,
 * LogoutTask and DevicesInteractorImpl): a small working replacement on the JDK's HttpServer,
 * speaking the same JSON, keeping everything in memory. Not part of the app's own classes.
 */
package com.Zaltalin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The stand-in server: routes each request of the client's API (see the paths in
 * src/main/res/values/urls.xml) to its handler, checks the X-accesstoken header and the one-device
 * rule, and answers JSON, or errors in the client's format
 * {"errors":[{"code","message","messageDeveloper"}]}.
 * <p>Start it with {@link #main(String[])} (port from the first argument, default
 * {@link #DEFAULT_PORT}) or, in tests, with {@link #start(int)} and {@link #stop()}.
 */
public final class NewMeServer {

    /** Port that url_newme_base points at. */
    public static final int DEFAULT_PORT = 18089;

    /** Error codes the client checks. */
    public static final int UNAUTHORIZED = 2004;
    public static final int DIFFERENT_HARDWARE_ID = 2100;
    public static final int EXPIRED_SUBSCRIPTION = 2028;
    /** The stand-in's own codes, which the client shows as generic errors. */
    public static final int BAD_REQUEST = 1000;
    public static final int NOT_FOUND = 1001;
    public static final int FORBIDDEN = 1002;
    public static final int NOT_ENOUGH_POINTS = 1003;
    public static final int INVALID_TOKEN = 1004;
    public static final int INTERNAL = 5000;

    /** What a route needs from the X-accesstoken header. */
    enum Auth { NONE, OPTIONAL, SESSION, DEVICE_REPLACE }

    /** Handles one route; returns the JSON to send, or null for {}. */
    interface Handler {
        JsonElement handle(Request request) throws ApiError;
    }

    /** An error answer: HTTP status plus the client's error body. */
    public static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;
        final String developerMessage;

        ApiError(int status, int code, String message, String developerMessage) {
            super(message);
            this.status = status;
            this.code = code;
            this.developerMessage = developerMessage;
        }

        ApiError(int status, int code, String message) {
            this(status, code, message, message);
        }
    }

    /** One request as the handlers see it. */
    public static class Request {
        public final Store store;
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public JsonElement body;
        public String token;
        public Store.Session session;
        public Store.Member member;

        Request(Store store) {
            this.store = store;
        }

        /** The body as a JSON object; 400 when there is none. */
        public JsonObject object() throws ApiError {
            if (body == null || !body.isJsonObject()) {
                throw badRequest("A JSON object body is required");
            }
            return body.getAsJsonObject();
        }

        /** The body as a JSON array; 400 when there is none. */
        public JsonArray array() throws ApiError {
            if (body == null || !body.isJsonArray()) {
                throw badRequest("A JSON array body is required");
            }
            return body.getAsJsonArray();
        }

        /** An int path parameter. */
        public int pathInt(String name) throws ApiError {
            try {
                return Integer.parseInt(path.get(name));
            } catch (NumberFormatException e) {
                throw badRequest("Bad path parameter " + name);
            }
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Auth auth;
        final Handler handler;

        Route(String method, String pattern, Auth auth, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        boolean matches(String[] parts, Map<String, String> params) {
            if (parts.length != segments.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), parts[i]);
                } else if (!segments[i].equals(parts[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<Route> ROUTES = new ArrayList<>();
    private static final Map<String, byte[]> IMAGES = new HashMap<>();
    /** What the client appends to a video URL to ask for its HLS playlist. */
    private static final String VIDEO_FORMAT = "(format=m3u8-aapl)";

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static String baseUrl;

    static {
        AccountHandlers.register();
        ProfileHandlers.register();
        TrainingHandlers.register();
        LoyaltyHandlers.register();
    }

    private NewMeServer() {
    }

    /** Starts the server on the port given as first argument, or on {@link #DEFAULT_PORT}. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("NewMe stand-in server listening on " + baseUrl + " (Ctrl+C to stop)");
    }

    /** Starts a fresh server (new seeded store) on localhost at this port. */
    public static synchronized void start(int port) throws IOException {
        stop();
        store = new Store();
        baseUrl = "http://localhost:" + port + "/";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", NewMeServer::exchange);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    /** Stops the server if it runs. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The running server's store, e.g. for a test to add an account. */
    public static Store store() {
        return store;
    }

    /** The running server's base URL, ending in '/'. */
    public static String baseUrl() {
        return baseUrl;
    }

    static void route(String method, String pattern, Auth auth, Handler handler) {
        ROUTES.add(new Route(method, pattern, auth, handler));
    }

    /** URL of a generated image served by this server. */
    static String imageUrl(String name) {
        return baseUrl + "static/img/" + name + ".png";
    }

    /**
     * URL of an exercise's video. The client's player asks for it with {@link #VIDEO_FORMAT} appended
     * and gets an HLS playlist as long as the exercise (no segments are served).
     */
    static String videoUrl(String name) {
        return baseUrl + "static/video/" + name;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String rawPath = ex.getRequestURI().getPath();
        String[] parts = rawPath.replaceAll("^/+", "").split("/");
        int status = 200;
        try {
            byte[] requestBody = readAll(ex.getRequestBody());
            if (parts.length == 3 && parts[0].equals("static") && "GET".equals(method)) {
                status = sendStatic(ex, parts[1], parts[2]);
                return;
            }
            Request request = new Request(store);
            Route route = null;
            boolean pathKnown = false;
            for (Route r : ROUTES) {
                Map<String, String> params = new HashMap<>();
                if (r.matches(parts, params)) {
                    pathKnown = true;
                    if (r.method.equals(method)) {
                        route = r;
                        request.path.putAll(params);
                        break;
                    }
                }
            }
            if (route == null) {
                throw pathKnown ? new ApiError(405, BAD_REQUEST, "Method not allowed")
                        : new ApiError(404, NOT_FOUND, "No such endpoint: " + method + " " + rawPath);
            }
            parseQuery(ex.getRequestURI().getRawQuery(), request.query);
            String text = new String(requestBody, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    request.body = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    throw badRequest("Body is not JSON");
                }
            }
            request.token = ex.getRequestHeaders().getFirst("X-accesstoken");
            JsonElement result;
            synchronized (store) {
                authenticate(request, route);
                try {
                    result = route.handler.handle(request);
                } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException
                        | ClassCastException e) {
                    throw badRequest("Malformed field: " + e.getMessage());
                }
            }
            send(ex, 200, result == null ? new JsonObject() : result);
        } catch (ApiError e) {
            status = e.status;
            send(ex, e.status, errorBody(e.code, e.getMessage(), e.developerMessage));
        } catch (Exception e) {
            status = 500;
            send(ex, 500, errorBody(INTERNAL, "Internal error", String.valueOf(e)));
        } finally {
            System.out.println("[newme-server] " + method + " " + ex.getRequestURI() + " -> " + status);
            ex.close();
        }
    }

    /** Resolves the token's session and member, enforcing what the route needs. */
    private static void authenticate(Request request, Route route) throws ApiError {
        Store.Session session = request.token == null ? null : store.sessions.get(request.token);
        Store.Member member = session == null ? null : store.members.get(session.memberId);
        if (member == null) {
            session = null;
        }
        switch (route.auth) {
            case NONE:
                return;
            case OPTIONAL:
                if (session != null && Store.SCOPE_SESSION.equals(session.scope)) {
                    request.session = session;
                    request.member = member;
                }
                return;
            case DEVICE_REPLACE:
                if (session == null) {
                    throw new ApiError(403, INVALID_TOKEN, "Invalid or missing access token");
                }
                request.session = session;
                request.member = member;
                return;
            default:
                if (session == null || !Store.SCOPE_SESSION.equals(session.scope)) {
                    throw new ApiError(403, INVALID_TOKEN, "Invalid or missing access token");
                }
                // The one-device rule: a session of a device the account has moved away from is over.
                if (member.hardwareId != null && session.hardwareId != null
                        && !member.hardwareId.equals(session.hardwareId)) {
                    throw new ApiError(409, DIFFERENT_HARDWARE_ID, "This account is in use on another device",
                            "Session device " + session.hardwareId + " is no longer the registered one");
                }
                request.session = session;
                request.member = member;
                String id = request.path.get("id");
                if (id != null) {
                    long pathId;
                    try {
                        pathId = Long.parseLong(id);
                    } catch (NumberFormatException e) {
                        throw badRequest("Bad member id " + id);
                    }
                    if (pathId != 0 && pathId != -1 && pathId != member.id) {
                        throw new ApiError(403, FORBIDDEN, "Not your account");
                    }
                }
        }
    }

    private static int sendStatic(HttpExchange ex, String folder, String name) throws IOException {
        byte[] data = null;
        String type = "image/png";
        if (folder.equals("avatars")) {
            synchronized (store) {
                String id = name.replaceAll("-.*$", "");
                Store.Member m = id.matches("\\d+") ? store.members.get(Long.parseLong(id)) : null;
                if (m != null && m.urlPhoto.endsWith("/" + name)) {
                    data = m.avatar;
                    type = "image/jpeg";
                }
            }
        } else if (folder.equals("img") && name.endsWith(".png")) {
            data = image(name.substring(0, name.length() - 4));
        } else if (folder.equals("video")) {
            data = playlist(name.endsWith(VIDEO_FORMAT) ? name.substring(0, name.length() - VIDEO_FORMAT.length()) : name);
            type = "application/vnd.apple.mpegurl";
        }
        if (data == null) {
            send(ex, 404, errorBody(NOT_FOUND, "No such file", folder + "/" + name));
            return 404;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
        return 200;
    }

    /** An HLS media playlist of one segment as long as the exercise "exercise-<id>"; null for others. */
    private static byte[] playlist(String name) {
        Catalog.Exercise e = name.matches("exercise-\\d{1,9}")
                ? Catalog.EXERCISES.get(Integer.parseInt(name.substring("exercise-".length()))) : null;
        if (e == null) {
            return null;
        }
        String m3u8 = "#EXTM3U\n#EXT-X-TARGETDURATION:" + e.durationInSec + "\n#EXTINF:" + e.durationInSec + ".0,\n"
                + "seg0.ts\n#EXT-X-ENDLIST\n";
        return m3u8.getBytes(StandardCharsets.UTF_8);
    }

    /** A plain 64x64 PNG in a colour taken from its name, made once. */
    private static synchronized byte[] image(String name) throws IOException {
        byte[] png = IMAGES.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            IMAGES.put(name, png);
        }
        return png;
    }

    private static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        byte[] data = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static JsonObject errorBody(int code, String message, String developerMessage) {
        JsonObject error = json("code", code, "message", message, "messageDeveloper", developerMessage);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return body;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String rawQuery, Map<String, String> query) throws UnsupportedEncodingException {
        if (rawQuery == null) {
            return;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static ApiError badRequest(String message) {
        return new ApiError(400, BAD_REQUEST, message);
    }

    static ApiError notFound(String message) {
        return new ApiError(404, NOT_FOUND, message);
    }

    // ---- JSON helpers shared by the handlers ----

    /** An object from key/value pairs; null values are left out. */
    static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                o.add(key, (JsonElement) value);
            } else if (value instanceof String) {
                o.addProperty(key, (String) value);
            } else if (value instanceof Number) {
                o.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                o.addProperty(key, (Boolean) value);
            }
        }
        return o;
    }

    private static JsonPrimitive primitive(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsJsonPrimitive();
    }

    static String str(JsonObject o, String key) {
        JsonPrimitive p = primitive(o, key);
        return p == null ? null : p.getAsString();
    }

    static Integer integer(JsonObject o, String key) {
        JsonPrimitive p = primitive(o, key);
        return p == null ? null : p.getAsInt();
    }

    static Long lng(JsonObject o, String key) {
        JsonPrimitive p = primitive(o, key);
        return p == null ? null : p.getAsLong();
    }

    static Double dbl(JsonObject o, String key) {
        JsonPrimitive p = primitive(o, key);
        return p == null ? null : p.getAsDouble();
    }

    static Boolean bool(JsonObject o, String key) {
        JsonPrimitive p = primitive(o, key);
        return p == null ? null : p.getAsBoolean();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsJsonObject();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
