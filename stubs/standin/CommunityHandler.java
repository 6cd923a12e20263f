/*
 * Stand-in (not the real server) for the community API under /forum/ on StandInServer: users
 * (anonymous login, social login / bind of a local account, profile with name and portrait) and
 * posts (ranking pages with a cursor, my posts, like / dislike / view / report, delete, new posts
 * with their two pictures), kept in memory. Uploaded pictures are served back under /forum/files/.
 * register() routes the path; the app reaches it through the setting community.base.url.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CommunityHandler implements HttpHandler {
    private static final String PREFIX = "/forum/";
    private static final String TOKEN_HEADER = "X-PhotoEditor-Token";

    public static final class User {
        public final String id;
        public final String token;
        public String name;
        public String portrait = "";
        public final Map<String, String> socialAccounts = new LinkedHashMap<>();

        User(String id) {
            this.id = id;
            this.token = "token-" + id;
            this.name = "user" + id;
        }
    }

    public static final class PostRow {
        public final String id;
        public final User author;
        public final String original;
        public final String retouched;
        public final String editStep;
        public final Set<String> likedBy = new LinkedHashSet<>();
        public final Set<String> dislikedBy = new LinkedHashSet<>();
        public final Set<String> viewedBy = new LinkedHashSet<>();
        public final Set<String> reportedBy = new LinkedHashSet<>();

        PostRow(String id, User author, String original, String retouched, String editStep) {
            this.id = id;
            this.author = author;
            this.original = original;
            this.retouched = retouched;
            this.editStep = editStep;
        }
    }

    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, PostRow> posts = new LinkedHashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static int nextId = 1;
    private static boolean down;

    public static void register() {
        StandInServer.route(PREFIX, new CommunityHandler());
    }

    /** The API base URL to point community.base.url at (the server must be started). */
    public static String baseUrl() {
        return StandInServer.baseUrl() + PREFIX;
    }

    /** A new user with the given name (as another person using the community would be). */
    public static synchronized User addUser(String name) {
        User user = newUser();
        user.name = name;
        return user;
    }

    /** A post by the user, with picture URLs as given. */
    public static synchronized PostRow addPost(User author, String originalUrl, String retouchedUrl) {
        PostRow post = new PostRow(String.valueOf(nextId++), author, originalUrl, retouchedUrl, null);
        posts.put(post.id, post);
        return post;
    }

    public static synchronized PostRow post(String id) {
        return posts.get(id);
    }

    public static synchronized List<PostRow> postsOf(User user) {
        List<PostRow> list = new ArrayList<>();
        for (PostRow post : posts.values()) {
            if (post.author == user) list.add(post);
        }
        return list;
    }

    public static synchronized User userByToken(String token) {
        for (User user : users.values()) {
            if (user.token.equals(token)) return user;
        }
        return null;
    }

    /** While down, every request is answered 503 (an outage of the server, not of the network). */
    public static synchronized void setDown(boolean isDown) {
        down = isDown;
    }

    public static synchronized void reset() {
        down = false;
        users.clear();
        posts.clear();
        files.clear();
        nextId = 1;
    }

    private static User newUser() {
        User user = new User(String.valueOf(nextId++));
        users.put(user.id, user);
        return user;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        byte[] body = readAll(exchange.getRequestBody());
        try {
            synchronized (CommunityHandler.class) {
                if (down) {
                    reply(exchange, 503, "");
                    return;
                }
                if (path.startsWith("files/") && method.equals("GET")) {
                    byte[] bytes = files.get(path.substring("files/".length()));
                    if (bytes == null) {
                        reply(exchange, 404, "");
                    } else {
                        reply(exchange, 200, bytes, "image/webp");
                    }
                    return;
                }
                if (path.equals("user/login") && method.equals("POST")) {
                    reply(exchange, 200, userJson(login(exchange, parse(body), false)));
                    return;
                }
                User user = userByToken(exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
                if (user == null) {
                    reply(exchange, 401, "{\"message\":\"unknown token\"}");
                    return;
                }
                route(exchange, method, path, body, user);
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "{\"message\":\"" + e.getMessage() + "\"}");
        }
    }

    private void route(HttpExchange exchange, String method, String path, byte[] body, User user) throws IOException {
        if (path.equals("user/bind") && method.equals("POST")) {
            reply(exchange, 200, userJson(login(exchange, parse(body), true)));
        } else if (path.equals("user/profile") && method.equals("GET")) {
            reply(exchange, 200, userJson(user));
        } else if (path.equals("user/profile") && method.equals("PUT")) {
            Map<String, byte[]> parts = multipart(exchange, body);
            if (parts.containsKey("user_name")) user.name = new String(parts.get("user_name"), StandardCharsets.UTF_8);
            if (parts.containsKey("user_portrait")) user.portrait = storeFile(exchange, parts.get("user_portrait"));
            reply(exchange, 200, userJson(user));
        } else if (path.equals("query/ranking") && method.equals("GET")) {
            reply(exchange, 200, ranking(exchange, user));
        } else if (path.equals("query/my_posts") && method.equals("GET")) {
            JsonArray contents = new JsonArray();
            for (PostRow post : postsOf(user)) contents.add(postJson(post, false));
            JsonObject result = new JsonObject();
            result.add("contents", contents);
            reply(exchange, 200, result.toString());
        } else if (path.startsWith("query/post/") && method.equals("GET")) {
            PostRow post = posts.get(path.substring("query/post/".length()));
            if (post == null) reply(exchange, 404, ""); else reply(exchange, 200, postJson(post, true).toString());
        } else if (path.startsWith("action/") && method.equals("PUT")) {
            action(exchange, path.substring("action/".length()), body, user);
        } else if (path.startsWith("action/delete/") && method.equals("DELETE")) {
            PostRow post = posts.get(path.substring("action/delete/".length()));
            if (post == null || post.author != user) {
                reply(exchange, 404, "");
            } else {
                posts.remove(post.id);
                reply(exchange, 200, "");
            }
        } else if (path.equals("action/post") && method.equals("POST")) {
            Map<String, byte[]> parts = multipart(exchange, body);
            if (!parts.containsKey("original_pic") || !parts.containsKey("retouched_pic")) {
                reply(exchange, 400, "{\"message\":\"both pictures are needed\"}");
                return;
            }
            byte[] step = parts.get("edit_step");
            PostRow post = new PostRow(String.valueOf(nextId++), user, storeFile(exchange, parts.get("original_pic")),
                    storeFile(exchange, parts.get("retouched_pic")), step == null ? null : new String(step, StandardCharsets.UTF_8));
            posts.put(post.id, post);
            reply(exchange, 200, postJson(post, false).toString());
        } else {
            reply(exchange, 404, "");
        }
    }

    /** Anonymous login makes a new user; a social login finds the user holding that account, or binds it. */
    private User login(HttpExchange exchange, JsonObject request, boolean bind) {
        User current = userByToken(exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
        String platform = request.has("platform") ? request.get("platform").getAsString() : "anonymity";
        if (platform.equals("anonymity")) {
            return newUser();
        }
        JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
        String accountId = params.has("id") ? params.get("id").getAsString()
                : params.has("id_token") ? params.get("id_token").getAsString() : null;
        if (accountId == null) {
            throw new IllegalArgumentException("no account id");
        }
        if (!bind) {
            for (User user : users.values()) {
                if (accountId.equals(user.socialAccounts.get(platform))) return user;
            }
        }
        User user = current != null ? current : newUser();
        user.socialAccounts.put(platform, accountId);
        return user;
    }

    private String ranking(HttpExchange exchange, User user) {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 20;
        int from = query.containsKey("token") && !query.get("token").isEmpty() ? Integer.parseInt(query.get("token")) : 0;
        List<PostRow> others = new ArrayList<>();
        for (PostRow post : posts.values()) {
            if (post.author != user) others.add(post);
        }
        JsonArray contents = new JsonArray();
        int end = Math.min(others.size(), from + limit);
        for (int i = from; i < end; i++) contents.add(postJson(others.get(i), true));
        JsonObject result = new JsonObject();
        result.addProperty("next_token", end < others.size() ? String.valueOf(end) : "");
        result.add("contents", contents);
        return result.toString();
    }

    private void action(HttpExchange exchange, String action, byte[] body, User user) throws IOException {
        if (action.startsWith("report/")) {
            PostRow post = posts.get(action.substring("report/".length()));
            if (post == null) { reply(exchange, 404, ""); return; }
            post.reportedBy.add(user.id);
            reply(exchange, 200, "");
            return;
        }
        JsonElement ids = parse(body).get("post_id");
        if (ids == null || !ids.isJsonArray()) throw new IllegalArgumentException("post_id");
        for (JsonElement id : ids.getAsJsonArray()) {
            PostRow post = posts.get(id.getAsString());
            if (post == null) continue;
            if (action.equals("like")) post.likedBy.add(user.id);
            else if (action.equals("dislike")) post.dislikedBy.add(user.id);
            else if (action.equals("view")) post.viewedBy.add(user.id);
            else throw new IllegalArgumentException(action);
        }
        reply(exchange, 200, "");
    }

    private static JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", user.id);
        json.addProperty("user_name", user.name);
        json.addProperty("user_portrait", user.portrait);
        json.addProperty("user_token", user.token);
        JsonArray accounts = new JsonArray();
        for (Map.Entry<String, String> e : user.socialAccounts.entrySet()) {
            JsonObject account = new JsonObject();
            account.addProperty("platform", e.getKey());
            account.addProperty("id", e.getValue());
            accounts.add(account);
        }
        json.add("social_accounts", accounts);
        return json;
    }

    private static JsonObject postJson(PostRow post, boolean withAuthor) {
        JsonObject json = new JsonObject();
        json.addProperty("post_id", post.id);
        json.addProperty("original_pic", post.original);
        json.addProperty("retouched_pic", post.retouched);
        json.addProperty("liked_count", post.likedBy.size());
        json.addProperty("is_pgc", false);
        json.addProperty("is_new", post.viewedBy.isEmpty());
        int votes = post.likedBy.size() + post.dislikedBy.size();
        json.addProperty("like_rate", votes == 0 ? 0f : post.likedBy.size() / (float) votes);
        if (withAuthor) {
            json.addProperty("user_name", post.author.name);
            json.addProperty("user_id", post.author.id);
            json.addProperty("user_portrait", post.author.portrait);
            json.add("tags", new JsonArray());
        }
        return json;
    }

    String storeFile(HttpExchange exchange, byte[] bytes) {
        String name = "f" + (nextId++);
        files.put(name, bytes);
        return "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + PREFIX + "files/" + name;
    }

    private static JsonObject parse(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Parts of a multipart/form-data body by their name, as raw bytes. */
    static Map<String, byte[]> multipart(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new IllegalArgumentException("not multipart");
        byte[] boundary = ("--" + type.substring(at + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
            int nameAt = headers.indexOf("name=\"");
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            int dataStart = headerEnd + 4;
            byte[] data = new byte[next - 2 - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            parts.put(name, data);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, int code, Object json) throws IOException {
        reply(exchange, code, json.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    static void reply(HttpExchange exchange, int code, byte[] bytes, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
