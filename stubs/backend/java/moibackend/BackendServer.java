// Backend replacement: stands in for the ministry's REST backend that the app calls through Retrofit.
// A small HTTP server (the JDK's com.sun.net.httpserver and Gson) on 127.0.0.1, holding its state in
// memory, seeded from the JSON files in stubs/backend/data. Each part of the app registers its
// endpoints in its own class (PublicAndSignIn, CitizenServices, ChecksVehiclesVisitors, Travels,
// Facilities).
package moibackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** Path prefix of Config.BASIC_URL_NewSCitizen; Config.B_URL is the root. */
    public static final String APP_PATH = "APP/SCITIZEN/V3/";
    public static final Gson GSON = new Gson();

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler to answer a non-2xx status with {"StatusCode","Message"}. */
    public static class HttpError extends RuntimeException {
        final int status;
        final JsonObject body;

        public HttpError(int status, int statusCode, String message) {
            this(status, envelope(statusCode, message, null));
        }

        public HttpError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    /** A JSON answer with a status other than 200. */
    public static class Reply {
        final int status;
        final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A non-JSON answer (an image, a page): the bytes and their content type. */
    public static class Bytes {
        final String contentType;
        final byte[] data;

        public Bytes(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    public static class Part {
        public final String name;
        public final String fileName;
        public final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final List<Part> parts = new ArrayList<>();
        final HttpExchange exchange;
        public final byte[] body;

        Request(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.body = body;
            parseParams(exchange.getRequestURI().getRawQuery(), query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseParams(new String(body, StandardCharsets.UTF_8), form);
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(type, body, parts);
                for (Part p : parts) {
                    if (p.fileName == null) form.put(p.name, p.text());
                }
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A query, form or path parameter, matched without regard to case; null when absent. */
        public String param(String name) {
            for (Map<String, String> m : List.of(pathParams, query, form)) {
                for (Map.Entry<String, String> e : m.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
                }
            }
            return null;
        }

        public JsonElement json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }

        public List<Part> files() {
            List<Part> files = new ArrayList<>();
            for (Part p : parts) {
                if (p.fileName != null) files.add(p);
            }
            return files;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newFixedThreadPool(4);
    private final List<Route> routes = new ArrayList<>();
    /** The state: the data files' top-level keys, merged. Handlers read and change it. */
    public final JsonObject data = new JsonObject();
    /** access token -> user (an element of data "users"). */
    public final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();

    public BackendServer(int port, Path dataDir) throws IOException {
        File[] files = dataDir.toFile().listFiles((d, n) -> n.endsWith(".json"));
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File f : files) {
                try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                        data.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        PublicAndSignIn.register(this);
        CitizenServices.register(this);
        ChecksVehiclesVisitors.register(this);
        Travels.register(this);
        Facilities.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1 seeded from stubs/backend/data (or the folder in "moi.backend.data"). */
    public static BackendServer start(int port) throws IOException {
        String dir = System.getProperty("moi.backend.data", "stubs/backend/data");
        BackendServer s = new BackendServer(port, Paths.get(dir));
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Writes the Firebase node "moi_citizen" that points the app at this server; returns the file. */
    public Path writeFirebaseSetting(Path file) throws IOException {
        JsonObject node = new JsonObject();
        node.addProperty("domain", rootUrl() + APP_PATH);
        node.addProperty("app_url", rootUrl());
        node.addProperty("system", "SCITIZEN");
        JsonObject root = new JsonObject();
        root.add("moi_citizen", node);
        Files.write(file, root.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Registers a handler. The path is relative to the root (e.g. APP_PATH + "TopNews" or
     * "auth/VerifyCode/"), matched without regard to case or a trailing slash; "{name}" segments
     * become path parameters.
     * The handler returns a JsonElement or an object for Gson (answered with 200), a Reply, or
     * Bytes (a non-JSON answer).
     */
    public void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
        StringBuilder regex = new StringBuilder("/");
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        String rest = path.substring(last);
        if (rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);
        if (!rest.isEmpty()) regex.append(Pattern.quote(rest));
        regex.append("/?");
        routes.add(new Route(method, Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE), names, handler));
    }

    /** The user of the request's Authorization header ("Bearer <token>"), or a 401. */
    public JsonObject user(Request request) {
        String auth = request.header("Authorization");
        JsonObject user = null;
        if (auth != null) {
            String token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
            user = tokens.get(token);
        }
        if (user == null) throw new HttpError(401, -1, "انتهت صلاحية الجلسة، الرجاء تسجيل الدخول");
        return user;
    }

    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public static JsonObject envelope(int statusCode, String message, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", statusCode);
        o.addProperty("Message", message);
        if (result != null) o.add("Result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        return o;
    }

    /** {"StatusCode":1,"Message":"","Result":result}. */
    public static JsonObject ok(Object result) {
        return envelope(1, "", result);
    }

    public JsonArray array(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    public JsonObject object(String key) {
        if (!data.has(key)) data.add(key, new JsonObject());
        return data.getAsJsonObject(key);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            byte[] raw = readAll(ex.getRequestBody());
            Request req = new Request(ex, raw);
            String path = URLDecoder.decode(req.path, StandardCharsets.UTF_8).replaceAll("/{2,}", "/");
            Route found = null;
            Matcher m = null;
            for (Route r : routes) {
                Matcher mm = r.pattern.matcher(path);
                if (mm.matches()) {
                    if (r.method.equalsIgnoreCase(req.method)) {
                        found = r;
                        m = mm;
                        break;
                    }
                    if (found == null) m = mm;
                }
            }
            if (found == null) {
                throw new HttpError(m != null ? 405 : 404, -1, "غير موجود");
            }
            for (int i = 0; i < found.names.size(); i++) req.pathParams.put(found.names.get(i), m.group(i + 1));
            synchronized (this) {
                body = found.handler.handle(req);
            }
            if (body instanceof Reply) {
                status = ((Reply) body).status;
                body = ((Reply) body).body;
            }
        } catch (HttpError e) {
            status = e.status;
            body = e.body;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = envelope(-1, String.valueOf(e), null);
        }
        String type = "application/json; charset=utf-8";
        byte[] out;
        if (body instanceof Bytes) {
            type = ((Bytes) body).contentType;
            out = ((Bytes) body).data;
        } else {
            String json = body instanceof JsonElement ? body.toString() : GSON.toJson(body);
            out = json.getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("backend: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parseParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(String type, byte[] body, List<Part> into) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) return;
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headersEnd + 4);
            if (next < 0) break;
            byte[] data = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            into.add(new Part(name.find() ? name.group(1) : "", file.find() ? file.group(1) : null, data));
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Runs the server alone: java ... moibackend.BackendServer [port] [firebase-setting-file]. */
    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 1) s.writeFirebaseSetting(Paths.get(args[1]));
        System.out.println("backend replacement on " + s.rootUrl());
    }
}
