/*
 * Replacement for the school's server, for runs and tests on this machine. It answers the app's
 * requests at the app.navigation.ApiConfig paths (with and without "/index.php"), from data kept in
 * memory and loaded from seed.json and files/ beside this file. The app reaches it only through its
 * custom-server setting (App.useCustomServer / App.customServerUrl).
 */
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class SchoolServer {

    /** A request as the handlers see it: the path after the route, query, form fields, files, JSON. */
    public static class Req {
        public String method, path, body = "", host;
        public List<String> rest = new ArrayList<>();
        public final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonElement json;
        public JsonObject user;

        /** A field from the form, the JSON body or the query string; "" when absent. */
        public String p(String name) {
            if (form.containsKey(name)) return form.get(name);
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)) {
                JsonElement e = json.getAsJsonObject().get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.getOrDefault(name, "");
        }

        /** A number field; 0 when absent or not a number. */
        public int n(String name) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String seg(int i) {
            return i < rest.size() ? rest.get(i) : "";
        }

        public int id(int i) {
            try {
                return Integer.parseInt(seg(i));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public int uid() {
            return user == null ? 0 : user.get("id").getAsInt();
        }

        public String role() {
            return user == null ? "" : user.get("role").getAsString();
        }

        /** Search term: POST {"searchInput":{"text":..}}, a "search"/"searchInput" field, or "?search=". */
        public String search() {
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has("searchInput")) {
                JsonElement s = json.getAsJsonObject().get("searchInput");
                return s.isJsonObject() ? Store.s(s.getAsJsonObject(), "text") : s.getAsString();
            }
            String s = p("search");
            return s.isEmpty() ? p("searchInput") : s;
        }

        public String base() {
            return "http://" + host;
        }
    }

    /** A reply with its own status and type; handlers may also return JSON or a String. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Route {
        final boolean auth;
        final Handler h;

        Route(boolean auth, Handler h) {
            this.auth = auth;
            this.h = h;
        }
    }

    public final Store store;
    final Map<String, Route> routes = new HashMap<>();
    HttpServer http;

    public SchoolServer(Path dir) throws IOException {
        store = new Store(dir);
        CoreApi.register(this);
        StudyApi.register(this);
        CommsApi.register(this);
        ServicesApi.register(this);
    }

    /** Adds a route: the path itself and everything below it ("/" + more segments). */
    public void on(String path, boolean auth, Handler h) {
        routes.put(path, new Route(auth, h));
    }

    public static SchoolServer start(int port) throws IOException {
        SchoolServer s = new SchoolServer(Paths.get(System.getProperty("schoolserver.dir", "stubs/schoolserver")));
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SchoolServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("School server at " + s.url());
    }

    void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Store.o("status", "errorOccurred", "message", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    Reply dispatch(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.host = ex.getRequestHeaders().containsKey("Host") ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port();
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        if (path.startsWith("/index.php")) path = path.substring("/index.php".length());
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        r.path = path;
        parseParams(ex.getRequestURI().getRawQuery(), r.query);
        readBody(ex, r);

        String prefix = path;
        while (!routes.containsKey(prefix) && prefix.lastIndexOf('/') > 0) prefix = prefix.substring(0, prefix.lastIndexOf('/'));
        Route route = routes.get(prefix);
        if (route == null) return Reply.json(404, Store.o("status", "errorOccurred", "message", "notFound"));
        for (String s : path.substring(prefix.length()).split("/")) {
            if (!s.isEmpty()) r.rest.add(URLDecoder.decode(s, "UTF-8"));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        synchronized (store) {
            if (auth != null && auth.startsWith("Bearer ")) r.user = store.userForToken(auth.substring(7).trim());
            if (route.auth && r.user == null) return Reply.json(401, Store.o("error", "token_invalid"));
            Object out = route.h.handle(r);
            if (out instanceof Reply) return (Reply) out;
            if (out instanceof JsonElement) return Reply.json(200, (JsonElement) out);
            return new Reply(200, "text/plain; charset=utf-8", String.valueOf(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void parseParams(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] data = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(data, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
            return;
        }
        r.body = new String(data, StandardCharsets.UTF_8);
        if (type.contains("json") || r.body.startsWith("{") || r.body.startsWith("[")) {
            try {
                r.json = JsonParser.parseString(r.body);
            } catch (Exception ignored) {
            }
        } else {
            parseParams(r.body, r.form);
        }
    }

    static void parseMultipart(byte[] data, String boundary, Req r) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, mark, 0);
        while (pos >= 0) {
            int start = pos + mark.length + 2;
            int next = indexOf(data, mark, start);
            if (next < 0 || start >= data.length) break;
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(data, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file == null) {
                r.form.put(name, new String(value, StandardCharsets.UTF_8));
            } else {
                r.files.put(name, value);
                r.fileNames.put(name, file);
            }
            pos = next;
        }
    }

    static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A file from the seed folder or an upload; 404 when there is none. */
    public Reply file(String key) {
        byte[] b = store.files.get(key);
        if (b == null) return Reply.json(404, Store.o("status", "errorOccurred", "message", "fileNotFound"));
        String n = key.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".txt") ? "text/plain" : "application/octet-stream";
        return new Reply(200, type, b);
    }
}
