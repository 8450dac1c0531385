/*
 * A stand-in for the university's web server, which can't be had here: a JDK HTTP server on the
 * address of the app's one setting (config.BASE_URL) that answers each endpoint the app calls
 * from its own data. The data starts from the JSON files in stub-data/ and changes as the app
 * inserts and updates; images are served from the placeholders and from what the app uploads.
 * Each part of the app registers its own endpoints (see the register calls below).
 */
package igkv.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import igkv.igkvcropdoctor.db_config.config;

public class StubServer {
    /** One endpoint: takes the request, gives what is sent back (JSON from maps and lists, or bytes). */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** A request's path, its query and form parameters (merged) and its body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final byte[] body;

        Request(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        /** The parameter's value, or "" when it was not sent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** Bytes sent back as they are, with their content type. */
    public static class Raw {
        public final String contentType;
        public final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls().create();
    private static StubServer instance;

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;

    /** Starts the server once (later calls return the same one). */
    public static synchronized StubServer start() {
        if (instance == null) {
            StubServer stub = new StubServer();
            stub.listen();
            instance = stub;
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on " + config.BASE_URL);
        Thread.currentThread().join();
    }

    private StubServer() {
        CommonEndpoints.register(this);
        CropDoctorEndpoints.register(this);
        ExpertEndpoints.register(this);
        AdvisoryEndpoints.register(this);
        ProblemEndpoints.register(this);
        ComplaintEndpoints.register(this);
        VarietyEndpoints.register(this);
        AdminEndpoints.register(this);
        TeamEndpoints.register(this);
        EhaatBuyerEndpoints.register(this);
        EhaatSellerEndpoints.register(this);
        HiringRenterEndpoints.register(this);
        HiringOwnerEndpoints.register(this);
        ChatEndpoints.register(this);
    }

    private void listen() {
        URI uri = URI.create(config.BASE_URL);
        try {
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 50);
        } catch (BindException e) {
            // Another test sandbox in this JVM started it already.
            System.err.println("stub server: " + config.BASE_URL + " is taken; using the server already there");
            return;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    // ---- data --------------------------------------------------------------------------------

    /** Loads a seed file from stub-data/ (an object of table name to rows) into the tables. */
    public void seed(String file) {
        InputStream in = StubServer.class.getResourceAsStream("/stub-data/" + file);
        if (in == null) {
            throw new IllegalStateException("no stub-data/" + file);
        }
        Map<String, List<Map<String, Object>>> data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        for (Map.Entry<String, List<Map<String, Object>>> e : data.entrySet()) {
            table(e.getKey()).addAll(e.getValue());
        }
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The rows of a table that pass the filter, in table order. */
    public synchronized List<Map<String, Object>> select(String table, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (filter.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Adds a row, giving it the next number in idColumn. */
    public synchronized Map<String, Object> insert(String table, String idColumn, Map<String, Object> row) {
        long next = 1;
        for (Map<String, Object> r : table(table)) {
            next = Math.max(next, asLong(r.get(idColumn)) + 1);
        }
        row.put(idColumn, next);
        table(table).add(row);
        return row;
    }

    public static long asLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether a column holds the value, compared as text ("7" matches 7). */
    public static boolean is(Map<String, Object> row, String column, String value) {
        Object v = row.get(column);
        if (v instanceof Number && !value.isEmpty()) {
            return asLong(v) == asLong(value) && String.valueOf(asLong(value)).equals(value.trim());
        }
        return String.valueOf(v).equals(value);
    }

    /** A new map of the given column names and values, in order. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    // ---- endpoints and files -----------------------------------------------------------------

    /** Registers an endpoint under its path, e.g. "/DSSNew/webservices/CropDoctor2.asmx/getAdvisoryList". */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Keeps an uploaded file; it is then served at its path. */
    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result;
        try {
            Request request = read(exchange);
            Endpoint endpoint = endpoints.get(request.path);
            if (endpoint != null) {
                synchronized (this) {
                    result = endpoint.handle(request);
                }
            } else {
                result = file(request.path);
                if (result == null) {
                    status = 404;
                    result = map("Success", "0", "Message", "Not found: " + request.path);
                }
            }
        } catch (Exception e) {
            status = 500;
            result = map("Success", "0", "Message", String.valueOf(e));
        }
        byte[] bytes;
        String type;
        if (result instanceof Raw) {
            bytes = ((Raw) result).bytes;
            type = ((Raw) result).contentType;
        } else {
            bytes = (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Request read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        URI uri = exchange.getRequestURI();
        String path = uri.getRawPath().replaceAll("/+", "/");
        Request request = new Request(exchange.getRequestMethod(), URLDecoder.decode(path, "UTF-8"), body.toByteArray());
        parseForm(uri.getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** An uploaded file, or for any other image path the placeholder image of its kind. */
    private synchronized Object file(String path) throws IOException {
        byte[] uploaded = files.get(path);
        String lower = path.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".pdf") ? "application/pdf" : "image/jpeg";
        if (uploaded != null) {
            return new Raw(type, uploaded);
        }
        if (!lower.matches(".*\\.(png|jpe?g|gif|webp)$")) {
            return null;
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data/placeholder.png")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new Raw("image/png", out.toByteArray());
        }
    }
}
