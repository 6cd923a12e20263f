/*
 * Stand-in (not the real resource CDN): answers <resourceBaseUrl>/res/... (ProductData layouts, templates,
 * previews) with the files kept under one local folder, stubs/standin/resource by default (system property
 * "standin.resource.dir" overrides it). Registered on StandInServer under "/res/".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public final class ResourceHandler implements HttpHandler {
    private final File root;

    public ResourceHandler(File root) {
        this.root = root;
    }

    /** Registers a handler over the default folder on the stand-in server. */
    public static void register() {
        File dir = new File(System.getProperty("standin.resource.dir", "stubs/standin/resource"));
        StandInServer.route("/res/", new ResourceHandler(dir.getAbsoluteFile()));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path).getCanonicalFile();
        boolean inside = file.getPath().startsWith(root.getCanonicalPath() + File.separator);
        if (!"GET".equals(exchange.getRequestMethod()) || !inside || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".webp")) return "image/webp";
        if (name.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }
}
