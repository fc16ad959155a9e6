/*
 * The replacement school server's data: the tables of seed.json held in memory (changed by the
 * saves), the files of the seed folder and uploads, and the sign-in tokens. Seed strings "@+N"
 * (optionally followed by a time) are days from today; "@ts-N" is the Unix time N seconds ago.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Store {
    static final Pattern DAY = Pattern.compile("@([+-]\\d+)(.*)"), TS = Pattern.compile("@ts-(\\d+)");
    public final JsonObject db;
    public final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();

    public Store(Path dir) throws IOException {
        db = resolve(JsonParser.parseString(Files.readString(dir.resolve("seed.json")))).getAsJsonObject();
        Path f = dir.resolve("files");
        if (Files.isDirectory(f)) {
            try (Stream<Path> all = Files.walk(f)) {
                for (Path p : all.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    files.put(f.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
                }
            }
        }
    }

    static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolve(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher d = DAY.matcher(e.getAsString()), t = TS.matcher(e.getAsString());
            if (d.matches()) return new JsonPrimitive(LocalDate.now().plusDays(Long.parseLong(d.group(1))) + d.group(2));
            if (t.matches()) return new JsonPrimitive(String.valueOf(now() - Long.parseLong(t.group(1))));
        }
        return e;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public JsonObject settings() {
        return db.getAsJsonObject("settings");
    }

    public JsonArray t(String table) {
        if (!db.has(table)) db.add(table, new JsonArray());
        return db.getAsJsonArray(table);
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t(table)) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    public JsonObject get(String table, int id) {
        for (JsonElement e : t(table)) if (i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    /** Adds a row with the next free id. */
    public JsonObject add(String table, JsonObject row) {
        int max = 0;
        for (JsonElement e : t(table)) max = Math.max(max, i(e.getAsJsonObject(), "id"));
        row.addProperty("id", max + 1);
        t(table).add(row);
        return row;
    }

    public boolean remove(String table, int id) {
        JsonObject row = get(table, id);
        return row != null && t(table).remove(row);
    }

    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, i(user, "id"));
        return token;
    }

    public JsonObject userForToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : get("users", id);
    }

    public void dropToken(String token) {
        tokens.remove(token);
    }

    public List<JsonObject> users(String role) {
        return where("users", u -> s(u, "role").equals(role) && !s(u, "active").equals("0"));
    }

    public JsonObject user(int id) {
        return get("users", id);
    }

    public String name(String table, int id, String field) {
        JsonObject row = get(table, id);
        return row == null ? "" : s(row, field);
    }

    /** The public face of a user: no password. */
    public JsonObject person(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        return p;
    }

    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    public static boolean matches(JsonObject row, String term, String... fields) {
        if (term == null || term.isEmpty()) return true;
        for (String f : fields) if (s(row, f).toLowerCase().contains(term.toLowerCase())) return true;
        return false;
    }

    public static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int i(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static List<Integer> ids(JsonObject o, String k) {
        List<Integer> out = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsInt());
        return out;
    }

    /** A JSON object from key, value pairs. */
    public static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add(String.valueOf(kv[i]), j(kv[i + 1]));
        return o;
    }

    public static JsonArray a(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(j(x));
        return a;
    }

    public static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return a((Collection<?>) v);
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), j(e.getValue()));
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    public static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
