/*
 * Stand-in (not the real servers) for the ad framework's servers: the event log (POST /event?type=..
 * &gdpr=.., protobuf body: the events are kept by type), the ad strategy server (POST /sapi: answers
 * 304, so the placement keeps its bundled waterfall, unless a strategy answer is set, for all placements
 * or for the placement the request names; an answer may carry a house ad for the in-house ad SDK), the
 * remote ad config (GET /adsconfig: 304, so the bundled config stays, unless a config is set) and the
 * house ads' tracking pixels (GET /track: 200, the URLs are kept) and their pictures (GET /house...: one small
 * solid PNG).
 * register() routes the paths on StandInServer.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdsHandler implements HttpHandler {
    /** One posted event: its type from the query and its body. */
    public static final class Event {
        public final String type;
        public final byte[] body;

        Event(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final List<Event> events = new ArrayList<>();
    private static String strategy;
    private static final Map<String, String> placementStrategies = new HashMap<>();
    private static final Pattern PLACEMENT = Pattern.compile("\"placementid\":\"([^\"]*)\"");
    private static final List<String> trackers = new ArrayList<>();
    private static final List<String> strategyRequests = new ArrayList<>();
    private static String adConfig;
    /** The picture every house ad shows: a 3x4 px blue PNG. */
    private static final byte[] PICTURE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAMAAAAECAIAAADETxJQAAAAEElEQVR4XmPQb3gLQQx4WQB5jxNRkaiv/AAAAABJRU5ErkJggg==");

    public static void register() {
        AdsHandler handler = new AdsHandler();
        StandInServer.route("/event", handler);
        StandInServer.route("/sapi", handler);
        StandInServer.route("/adsconfig", handler);
        StandInServer.route("/track", handler);
        StandInServer.route("/house", handler);
    }

    public static synchronized List<Event> events() {
        return new ArrayList<>(events);
    }

    /** The bodies of the strategy requests (POST /sapi) that came in. */
    public static synchronized List<String> strategyRequests() {
        return new ArrayList<>(strategyRequests);
    }

    /** The JSON answer /sapi gives from now on; null: 304. */
    public static synchronized void setStrategy(String json) {
        strategy = json;
    }

    /** The JSON answer /sapi gives from now on to requests for this placement; null: the answer for all. */
    public static synchronized void setStrategy(String placement, String json) {
        placementStrategies.put(placement, json);
    }

    /** The tracking URLs (path and query) that were called. */
    public static synchronized List<String> trackers() {
        return new ArrayList<>(trackers);
    }

    /** The config /adsconfig serves from now on; null: 304. */
    public static synchronized void setAdConfig(String json) {
        adConfig = json;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        if (path.startsWith("/house")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, PICTURE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PICTURE);
            }
            return;
        }
        String answer;
        synchronized (AdsHandler.class) {
            if (path.startsWith("/event")) {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    reply(exchange, 405, null);
                    return;
                }
                events.add(new Event(queryValue(exchange.getRequestURI().getRawQuery(), "type"), body));
                answer = "";
            } else if (path.startsWith("/sapi")) {
                String request = new String(body, StandardCharsets.UTF_8);
                strategyRequests.add(request);
                Matcher placement = PLACEMENT.matcher(request);
                answer = placement.find() && placementStrategies.get(placement.group(1)) != null
                        ? placementStrategies.get(placement.group(1)) : strategy;
            } else if (path.startsWith("/track")) {
                trackers.add(exchange.getRequestURI().toString());
                answer = "";
            } else {
                answer = adConfig;
            }
        }
        reply(exchange, answer == null ? 304 : 200, answer);
    }

    private static String queryValue(String query, String key) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(key)) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return "";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
