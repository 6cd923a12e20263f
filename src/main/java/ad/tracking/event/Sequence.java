/*
 * Holds process-wide static counters and a tag; getValueString renders value as text, so 42 gives
 * "42".
 */
package ad.tracking.event;

public class Sequence {

    public static int count = 0;
    public static int value = 0;
    public static String tag = "";

    public static String getValueString() {
        StringBuilder builder = new StringBuilder();
        builder.append(value).append("");
        return builder.toString();
    }
}
