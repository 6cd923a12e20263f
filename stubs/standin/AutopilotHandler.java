/*
 * Stand-in (not the real servers) for the autopilot config server (POST .../autopilot/v5/get), its
 * event endpoint (POST .../autopilot/v5/submit) and the framework's remote config file (GET
 * /remoteconfig). Requests to the autopilot paths must be the signed form (content=<json>,
 * signature=<64 hex digits>, optional sig_kv, cten); /get answers with the config this stand-in holds,
 * /submit stores the posted events; a warning set here (meta_code 409) is answered in place of the config.
 * register() routes the paths on StandInServer.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AutopilotHandler implements HttpHandler {
    private static final List<JSONObject> events = new ArrayList<>();
    private static final List<JSONObject> configRequests = new ArrayList<>();
    private static String topics = "{}";
    private static String remoteConfig = "{}";
    private static String warning = null;

    public static void register() {
        AutopilotHandler handler = new AutopilotHandler();
        StandInServer.route("/autopilot/", handler);
        StandInServer.route("/remoteconfig", handler);
    }

    /** The topics (topicId -> case JSON) that /get serves from now on. */
    public static synchronized void setTopics(String topicsJson) {
        topics = topicsJson;
    }

    /** A warning (meta_code 409) that /get answers with from now on in place of the config; null: none. */
    public static synchronized void setWarning(String message) {
        warning = message;
    }

    /** The framework remote config that /remoteconfig serves from now on. */
    public static synchronized void setRemoteConfig(String json) {
        remoteConfig = json;
    }

    /** The bodies of the config requests (/v5/get) received so far. */
    public static synchronized List<JSONObject> configRequests() {
        return new ArrayList<>(configRequests);
    }

    public static synchronized List<JSONObject> submittedEvents() {
        return new ArrayList<>(events);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/remoteconfig")) {
                synchronized (AutopilotHandler.class) {
                    reply(exchange, 200, remoteConfig);
                }
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, error(405, "POST only"));
                return;
            }
            Map<String, String> form = parseForm(read(exchange.getRequestBody()));
            String content = form.get("content");
            String signature = form.get("signature");
            if (content == null || signature == null || !signature.matches("[0-9a-f]{64}")) {
                reply(exchange, 400, error(400, "content and signature required"));
                return;
            }
            JSONObject body = new JSONObject(content);
            if (path.endsWith("/v5/get")) {
                JSONObject answer = new JSONObject();
                synchronized (AutopilotHandler.class) {
                    configRequests.add(body);
                    if (warning != null) {
                        reply(exchange, 200, error(409, warning));
                        return;
                    }
                    answer.put("topics", new JSONObject(topics));
                }
                answer.put("timestamp", System.currentTimeMillis());
                reply(exchange, 200, answer.toString());
            } else if (path.endsWith("/v5/submit")) {
                JSONArray posted = body.optJSONArray("events");
                synchronized (AutopilotHandler.class) {
                    for (int i = 0; posted != null && i < posted.length(); i++) {
                        events.add(posted.getJSONObject(i));
                    }
                }
                reply(exchange, 200, new JSONObject().put("meta_code", 200).toString());
            } else {
                reply(exchange, 404, error(404, "unknown path"));
            }
        } catch (JSONException e) {
            reply(exchange, 400, error(400, "bad json: " + e.getMessage()));
        }
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("meta_code", code).put("error_message", message).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
