/*
 * Stand-in for the portrait segmentation server (POST photocn/segment/scan), not part of this project.
 * It reads the signed form, decodes the base64 JPEG "photo" and separates the subject from the
 * background: the background colour is the mean of the picture's border, and each pixel that lies
 * far enough from it is kept. The reply is {status:0, time, data:{result:<base64 PNG>}}, the PNG
 * holding the kept pixels opaque and the rest transparent. register() routes the path on StandInServer.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class SegmentHandler implements HttpHandler {

    public static void register() {
        StandInServer.route("/photocn/segment/scan", new SegmentHandler());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        long start = System.currentTimeMillis();
        String reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            BufferedImage photo = form.containsKey("photo")
                    ? ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(form.get("photo")))) : null;
            if (photo == null || form.get("sign") == null) {
                reply = "{\"status\":1,\"message\":\"bad request\"}";
            } else {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(segment(photo), "png", png);
                reply = "{\"status\":0,\"time\":" + (System.currentTimeMillis() - start)
                        + ",\"data\":{\"result\":\"" + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}}";
            }
        } catch (Exception e) {
            reply = "{\"status\":2,\"message\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Subject pixels (far from the border's mean colour) opaque, background transparent black. */
    static BufferedImage segment(BufferedImage photo) {
        int w = photo.getWidth(), h = photo.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    int c = photo.getRGB(x, y);
                    r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = photo.getRGB(x, y);
                int dr = ((c >> 16) & 0xff) - br, dg = ((c >> 8) & 0xff) - bg, db = (c & 0xff) - bb;
                out.setRGB(x, y, dr * dr + dg * dg + db * db > 60 * 60 ? (0xff000000 | (c & 0xffffff)) : 0);
            }
        }
        return out;
    }
}
