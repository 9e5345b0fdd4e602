// Stand-in for the app's backend (can't be had here): its in-memory data, users, sessions and codes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data file is one JSON object: each array is a collection of records (by name, e.g.
 * "hot_news", "users"), each object a keyed setting (e.g. "kv", "wechat"). Users given a plain
 * "password" in the file have it hashed at load. Codes and tokens are random and kept here, where a
 * test reads them (smsCode, emailCode) or grants VIP and payment (setVip, payCardOrder).
 * Every public method takes the lock the server handles requests under.
 */
public class Store {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public long accessTtlMillis = 2 * 3600_000L;
    public long refreshTtlMillis = 30 * 24 * 3600_000L;
    public long codeTtlMillis = 5 * 60_000L;

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, JsonObject> settings = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    final SecureRandom random = new SecureRandom();

    private static class Code {
        String value;
        long expires;
    }

    private static class Session {
        String userId;
        String kind;
        long expires;
    }

    static class Upload {
        String contentType;
        byte[] bytes;
    }

    Store(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) {
                    List<JsonObject> list = new ArrayList<>();
                    for (JsonElement item : e.getValue().getAsJsonArray()) {
                        list.add(item.getAsJsonObject());
                    }
                    collections.put(e.getKey(), list);
                } else if (e.getValue().isJsonObject()) {
                    settings.put(e.getKey(), e.getValue().getAsJsonObject());
                }
            }
        }
        for (JsonObject user : list("users")) {
            if (user.has("password")) {
                setPassword(user, user.remove("password").getAsString());
            }
        }
    }

    // ---- for tests ----

    /** The last SMS code issued to a phone number (any form: "+86-138…", "138…"), or null. */
    public synchronized String smsCode(String mobile) {
        Code c = codes.get(codeKey(mobile));
        return c == null ? null : c.value;
    }

    /** The last e-mail code issued to an address, or null. */
    public synchronized String emailCode(String email) {
        return smsCode(email);
    }

    /** The user registered under a phone number or e-mail, or null. */
    public synchronized JsonObject findUser(String name) {
        return userByName(name);
    }

    /** Sets a user's VIP expiry ("yyyy-MM-dd HH:mm:ss"; null ends VIP). */
    public synchronized void setVip(String userId, String vipExpireTime) {
        JsonObject user = find("users", userId);
        if (user != null) {
            user.addProperty("vip_expire_time", vipExpireTime);
        }
    }

    /** Marks a card-fee order (generateOrder's bookId) paid. */
    public synchronized void payCardOrder(String bookId) {
        for (JsonObject order : list("card_orders")) {
            if (bookId.equals(str(order, "bookId"))) {
                order.addProperty("status", "1");
            }
        }
    }

    /** A copy of a collection's records. */
    public synchronized List<JsonObject> records(String name) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : list(name)) {
            copy.add(o.deepCopy());
        }
        return copy;
    }

    // ---- records ----

    List<JsonObject> list(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject setting(String name) {
        return settings.get(name);
    }

    JsonObject find(String name, String id) {
        for (JsonObject o : list(name)) {
            if (id != null && id.equals(str(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    /** Adds a record under the next numeric id. */
    JsonObject add(String name, JsonObject o) {
        long max = 0;
        for (JsonObject e : list(name)) {
            try {
                max = Math.max(max, Long.parseLong(str(e, "id")));
            } catch (NumberFormatException ignored) {
            }
        }
        o.addProperty("id", max + 1);
        list(name).add(o);
        return o;
    }

    boolean remove(String name, String id) {
        return list(name).removeIf(o -> id.equals(str(o, "id")));
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static LocalDateTime parseTime(String s) {
        try {
            if (s.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return LocalDate.parse(s).atStartOfDay();
            }
            return LocalDateTime.parse(s.replace(' ', 'T').replaceFirst("(\\.\\d+)?(Z|[+-]\\d\\d:?\\d\\d)?$", ""));
        } catch (Exception e) {
            return null;
        }
    }

    // ---- users ----

    /** Phone numbers compare by their digits, e-mails case-insensitively. */
    static String codeKey(String name) {
        String s = name == null ? "" : name.trim().toLowerCase();
        return s.contains("@") ? s : s.replaceAll("\\D", "");
    }

    JsonObject userByName(String name) {
        String key = codeKey(name);
        if (key.isEmpty()) {
            return null;
        }
        for (JsonObject u : list("users")) {
            if (key.equals(codeKey(str(u, "username"))) || key.equals(codeKey(str(u, "email")))) {
                return u;
            }
        }
        return null;
    }

    JsonObject newUser(String username, String email, String password, String nickname) {
        JsonObject u = new JsonObject();
        u.addProperty("username", username);
        u.addProperty("email", email);
        u.addProperty("nickname", nickname);
        u.addProperty("thumbnail_url", "");
        u.add("vip_expire_time", null);
        u.add("following_knowledge_base", new JsonArray());
        u.addProperty("date_joined", LocalDateTime.now().format(DATE_TIME));
        setPassword(u, password);
        add("users", u);
        u.addProperty("user_id", str(u, "id"));
        return u;
    }

    void setPassword(JsonObject user, String password) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        user.addProperty("salt", HexFormat.of().formatHex(salt));
        user.addProperty("password_hash", hash(str(user, "salt"), password));
    }

    boolean checkPassword(JsonObject user, String password) {
        return user != null && !password.isEmpty() && hash(str(user, "salt"), password).equals(str(user, "password_hash"));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(md.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    boolean isVip(JsonObject user) {
        LocalDateTime expire = user == null ? null : parseTime(str(user, "vip_expire_time"));
        return expire != null && expire.isAfter(LocalDateTime.now());
    }

    /** The user without its password fields. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("salt");
        o.remove("password_hash");
        return o;
    }

    void deleteUser(JsonObject user) {
        String id = str(user, "id");
        remove("users", id);
        sessions.values().removeIf(s -> s.userId.equals(id));
    }

    // ---- codes ----

    String issueCode(String name) {
        Code c = new Code();
        c.value = String.format("%06d", random.nextInt(1_000_000));
        c.expires = System.currentTimeMillis() + codeTtlMillis;
        codes.put(codeKey(name), c);
        return c.value;
    }

    /** Whether code is the live code of name; a consumed code can't be used again. */
    boolean checkCode(String name, String code, boolean consume) {
        String key = codeKey(name);
        Code c = codes.get(key);
        boolean ok = c != null && !key.isEmpty() && c.expires > System.currentTimeMillis() && c.value.equals(code.trim());
        if (ok && consume) {
            codes.remove(key);
        }
        return ok;
    }

    // ---- sessions ----

    /** New access and refresh tokens for the user, as {access, refresh}. */
    String[] login(JsonObject user) {
        return new String[]{newToken(user, "access", accessTtlMillis), newToken(user, "refresh", refreshTtlMillis)};
    }

    String newToken(JsonObject user, String kind, long ttl) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        Session s = new Session();
        s.userId = str(user, "id");
        s.kind = kind;
        s.expires = System.currentTimeMillis() + ttl;
        sessions.put(token, s);
        return token;
    }

    /** The user of a live token of that kind, else null. */
    JsonObject sessionUser(String token, String kind) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || !s.kind.equals(kind)) {
            return null;
        }
        if (s.expires < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return find("users", s.userId);
    }

    // ---- uploads ----

    /** Keeps an uploaded file and returns its name under /media/. */
    String saveUpload(String fileName, String contentType, byte[] bytes) {
        byte[] b = new byte[8];
        random.nextBytes(b);
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String name = HexFormat.of().formatHex(b) + ext.replaceAll("[^.\\w]", "");
        Upload u = new Upload();
        u.contentType = contentType;
        u.bytes = bytes;
        uploads.put(name, u);
        return name;
    }

    Upload upload(String name) {
        return uploads.get(name);
    }
}
