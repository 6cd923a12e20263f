/*
 * Stand-in (not the real servers): one small local HTTP server on 127.0.0.1 that answers, on their paths,
 * the servers the app calls (resource host, ad, config and event endpoints, community API, segmentation).
 * Each area registers its handler with route(prefix, handler); tests and the README's start command start it.
 */
package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInServer {
    private static final Map<String, HttpHandler> ROUTES = new LinkedHashMap<>();
    private static HttpServer server;

    private StandInServer() {
    }

    /** Registers a handler for every path that starts with the prefix (before or after start). */
    public static synchronized void route(String prefix, HttpHandler handler) {
        ROUTES.put(prefix, handler);
        if (server != null) {
            server.createContext(prefix, handler);
        }
    }

    /** Starts the server on a free loopback port (once) and returns its base URL, e.g. http://127.0.0.1:PORT */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            for (Map.Entry<String, HttpHandler> e : ROUTES.entrySet()) {
                server.createContext(e.getKey(), e.getValue());
            }
            server.start();
        }
        return baseUrl();
    }

    public static synchronized String baseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
