/*
 * Plain holder of an error code, a message and optional extras. Extras are created on first access
 * through getExtras, and toString flattens all three into one line for logging.
 */
package ad.tracking.event;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ErrorInfo {
    public int    code;
    public String message;
    public Map<String, Object> extras;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorInfo(int code, String message, Map<String, Object> extras) {
        this.code = code;
        this.message = message;
        this.extras = extras;
    }

    /**
     * Creates an empty map on first call and stores it, so entries a caller puts there are kept
     * and shown by toString.
     */
    public Map<String, Object> getExtras() {
        if (extras == null) {
            extras = new HashMap<>();
        }
        return extras;
    }

    @Override
    public String toString() {

        // With code 3, message "x" and extras {a=null}, this yields "ErrorCode:[3]
        // ErrorMessage:[x]  Key:[a]--->[null]".
        StringBuilder sb = new StringBuilder(String.format("ErrorCode:[%s] ErrorMessage:[%s]", code, message));

        if (extras != null && !extras.isEmpty()) {
            Set<Entry<String, Object>> entries = extras.entrySet();
            Iterator<Entry<String, Object>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Entry<String, Object> next = iterator.next();

                sb.append("  Key:[")
                        .append(next.getKey())
                        .append("]--->[")
                        .append(next.getValue() == null ? "null" : next.getValue())
                        .append("]");
            }
        }

        return sb.toString();
    }
}
