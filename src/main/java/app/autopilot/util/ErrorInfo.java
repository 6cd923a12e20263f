/*
 * Holds an error code, a message and an optional extras map, and formats them as text for logs.
 */
package app.autopilot.util;

import java.util.Map;

public class ErrorInfo {
    public int code;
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

    @Override
    public String toString() {
        // Code 3 and message "timeout" give "ErrorCode:[3] ErrorMessage:[timeout]". Each extras
        // entry then adds a line "Key:[k]--->[v]" in the map's iteration order. The two-argument
        // constructor leaves extras null, which gives the header alone.
        StringBuilder builder = new StringBuilder(String.format("ErrorCode:[%s] ErrorMessage:[%s]", code, message));
        if (extras == null || extras.isEmpty()) {
            return builder.toString();
        }
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            builder.append("\nKey:[").append(entry.getKey())
                .append("]--->[").append(entry.getValue())
                .append("]");
        }
        return builder.toString();
    }
}
