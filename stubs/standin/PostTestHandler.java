/*
 * Stand-in (not the real server) for the "rate my photo" API under /forum/test/ on StandInServer:
 * posts of a photo with a title and category, the flow of others' posts to rate (cursor pages,
 * optional category), my posts, view marks, one 1-5 star vote per user and post, delete of one's
 * own post. Kept in memory; the users are CommunityHandler's (its user/login gives the token).
 * register() routes the path; the app reaches it through the setting community.base.url.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PostTestHandler implements HttpHandler {
    private static final String PREFIX = "/forum/test/";

    public static final class TestPost {
        public final String id;
        public final CommunityHandler.User author;
        public String url;
        /** 2 or 4 marks the post as refused by the review. */
        public int audit;
        public final String title;
        public final String category;
        public final boolean pgc;
        public final Map<String, Integer> stars = new LinkedHashMap<>();
        public final Set<String> viewedBy = new LinkedHashSet<>();

        TestPost(String id, CommunityHandler.User author, String url, String title, String category, boolean pgc) {
            this.id = id;
            this.author = author;
            this.url = url;
            this.title = title;
            this.category = category;
            this.pgc = pgc;
        }
    }

    private static final Map<String, TestPost> posts = new LinkedHashMap<>();
    private static int nextId = 1;

    public static void register() {
        StandInServer.route(PREFIX, new PostTestHandler());
    }

    public static void reset() {
        synchronized (CommunityHandler.class) {
            posts.clear();
            nextId = 1;
        }
    }

    /** A post by the user (as another person rating photos would have made). */
    public static TestPost addPost(CommunityHandler.User author, String title, String category) {
        synchronized (CommunityHandler.class) {
            TestPost post = new TestPost("t" + nextId++, author, "", title, category, false);
            posts.put(post.id, post);
            return post;
        }
    }

    public static TestPost post(String id) {
        synchronized (CommunityHandler.class) {
            return posts.get(id);
        }
    }

    public static List<TestPost> postsOf(CommunityHandler.User user) {
        synchronized (CommunityHandler.class) {
            List<TestPost> list = new ArrayList<>();
            for (TestPost post : posts.values()) {
                if (post.author == user) list.add(post);
            }
            return list;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        byte[] body = CommunityHandler.readAll(exchange.getRequestBody());
        Map<String, String> query = CommunityHandler.query(exchange.getRequestURI().getRawQuery());
        try {
            synchronized (CommunityHandler.class) {
                CommunityHandler.User user = CommunityHandler.userByToken(exchange.getRequestHeaders().getFirst("X-PhotoEditor-Token"));
                if (user == null) {
                    CommunityHandler.reply(exchange, 401, "{\"message\":\"unknown token\"}");
                } else if (path.equals("flow") && method.equals("GET")) {
                    CommunityHandler.reply(exchange, 200, flow(query, user));
                } else if (path.equals("mine") && method.equals("GET")) {
                    CommunityHandler.reply(exchange, 200, page(postsOf(user), 0, Integer.MAX_VALUE));
                } else if (path.startsWith("view/") && method.equals("POST")) {
                    TestPost post = posts.get(path.substring("view/".length()));
                    if (post != null) post.viewedBy.add(user.id);
                    CommunityHandler.reply(exchange, post == null ? 404 : 200, "");
                } else if (path.startsWith("delete/") && method.equals("DELETE")) {
                    TestPost post = posts.get(path.substring("delete/".length()));
                    boolean own = post != null && post.author == user;
                    if (own) posts.remove(post.id);
                    CommunityHandler.reply(exchange, own ? 200 : 404, "");
                } else if (path.equals("vote") && method.equals("POST")) {
                    TestPost post = posts.get(query.get("test_id"));
                    int star = Integer.parseInt(query.get("star"));
                    if (post == null) {
                        CommunityHandler.reply(exchange, 404, "");
                    } else if (star < 1 || star > 5) {
                        CommunityHandler.reply(exchange, 400, "{\"message\":\"star is 1 to 5\"}");
                    } else {
                        post.stars.put(user.id, star);
                        CommunityHandler.reply(exchange, 200, "");
                    }
                } else if (path.equals("post") && method.equals("POST")) {
                    Map<String, byte[]> parts = CommunityHandler.multipart(exchange, body);
                    String url = parts.containsKey("file") ? new CommunityHandler().storeFile(exchange, parts.get("file")) : "";
                    TestPost post = new TestPost("t" + nextId++, user, url, text(parts.get("title")),
                            text(parts.get("category")), "true".equals(text(parts.get("is_pgc"))));
                    posts.put(post.id, post);
                    JsonObject result = new JsonObject();
                    result.addProperty("test_id", post.id);
                    result.addProperty("test_url", post.url);
                    CommunityHandler.reply(exchange, 200, result.toString());
                } else {
                    CommunityHandler.reply(exchange, 404, "");
                }
            }
        } catch (RuntimeException e) {
            CommunityHandler.reply(exchange, 400, "{\"message\":\"" + e.getMessage() + "\"}");
        }
    }

    /** Others' posts, of the category when one is given, from the cursor on. */
    private static String flow(Map<String, String> query, CommunityHandler.User user) {
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 20;
        int from = query.containsKey("token") && !query.get("token").isEmpty() ? Integer.parseInt(query.get("token")) : 0;
        String category = query.get("category");
        List<TestPost> others = new ArrayList<>();
        for (TestPost post : posts.values()) {
            if (post.author != user && (category == null || category.equals(post.category))) others.add(post);
        }
        return page(others, from, limit);
    }

    private static String page(List<TestPost> list, int from, int limit) {
        JsonArray contents = new JsonArray();
        int end = (int) Math.min(list.size(), (long) from + limit);
        for (int i = from; i < end; i++) contents.add(json(list.get(i)));
        JsonObject result = new JsonObject();
        result.addProperty("next_token", end < list.size() ? String.valueOf(end) : "");
        result.add("contents", contents);
        result.addProperty("count", contents.size());
        return result.toString();
    }

    private static JsonObject json(TestPost post) {
        JsonObject json = new JsonObject();
        json.addProperty("test_id", post.id);
        json.addProperty("test_url", post.url);
        json.addProperty("audit", post.audit);
        json.addProperty("is_pgc", post.pgc);
        json.addProperty("title", post.title);
        json.addProperty("category", post.category);
        String[] names = {"one_star", "two_star", "three_star", "four_star", "five_star"};
        int[] counts = new int[5];
        for (int star : post.stars.values()) counts[star - 1]++;
        for (int i = 0; i < 5; i++) json.addProperty(names[i], counts[i]);
        return json;
    }

    /** A form part as text; a part written as a JSON string or value is read as one. */
    private static String text(byte[] part) {
        if (part == null) return null;
        String raw = new String(part, StandardCharsets.UTF_8);
        try {
            return JsonParser.parseString(raw).getAsString();
        } catch (RuntimeException e) {
            return raw;
        }
    }
}
