/*
 * Stand-in for the request-signing SDK of the app server (not part of this project): the form
 * fields are the given params as strings plus app_id, timestamp and an MD5 sign over the sorted
 * fields and the secret.
 */
package security.sign;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class SignUtils {
    private SignUtils() {
    }

    public static Map<String, String> signParams(JSONObject params, String appId, String appSecret) {
        TreeMap<String, String> fields = new TreeMap<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            String key = it.next();
            fields.put(key, String.valueOf(params.opt(key)));
        }
        fields.put("app_id", appId);
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append(appSecret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            fields.put("sign", hex.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }
}
