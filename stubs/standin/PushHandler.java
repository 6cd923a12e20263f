/*
 * Stand-in for the push server's token endpoint (GET .../token?Token=&AppName=&Version=...), not part
 * of this project. A request with a Token is stored by token (its whole query) and answered 200; one
 * without a Token gets 400. register() routes /push/token on StandInServer; the app reaches it through
 * the system property "push.token.url".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushHandler implements HttpHandler {
    /** Uploaded tokens: token -> the request's query parameters. */
    public static final Map<String, Map<String, String>> TOKENS = new ConcurrentHashMap<>();

    public static void register() {
        StandInServer.route("/push/token", new PushHandler());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String token = query.get("Token");
        int status = token == null || token.isEmpty() ? 400 : 200;
        if (status == 200) {
            TOKENS.put(token, query);
        }
        byte[] reply = (status == 200 ? "OK" : "no token").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }
}
