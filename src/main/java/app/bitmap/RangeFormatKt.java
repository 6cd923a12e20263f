/*
 * Builds an interval label for a value from integer bounds that are expected in ascending order;
 * the first matching interval wins.
 */
package app.bitmap;

import org.jetbrains.annotations.NotNull;


public final class RangeFormatKt {

    @NotNull
    public static final String formatRangeLabel(float value, @NotNull int... bounds) {
        // With no bounds there is no interval, so the label is empty.
        if (bounds.length == 0) {
            return "";
        }
        // A single bound splits the line in two: at or below it gives "(-,b]", above it gives
        // "(b+]".
        if (bounds.length == 1) {
            if (value <= bounds[0]) {
                StringBuilder newBuilderString = new StringBuilder("(-,");
                newBuilderString.append(bounds[0]);
                newBuilderString.append(']');
                return newBuilderString.toString();
            }
            StringBuilder newBuilderChar = new StringBuilder().append('(');
            newBuilderChar.append(bounds[0]);
            newBuilderChar.append("+]");
            return newBuilderChar.toString();
        }
        // Starts with the open-ended label for values above the last bound, and replaces it with
        // the first interval whose upper bound reaches the value.
        String label = "(" + kotlin.collections.ArraysKt.last(bounds) + "+]";
        int length = bounds.length;
        int i = 1;
        while (true) {
            if (i >= length) {
                break;
            }
            int upperBound = bounds[i];
            // Values at or below bounds[0] still land in the first interval. For example, with
            // bounds 0,10,20,30, the value -3 gives "(0,10]", 25 gives "(20,30]" and 31 gives
            // "(30+]".
            if (value <= upperBound) {
                StringBuilder builder = new StringBuilder().append('(');
                builder.append(bounds[i - 1]);
                builder.append(',');
                builder.append(bounds[i]);
                builder.append(']');
                label = builder.toString();
                break;
            }
            i++;
        }
        return label;
    }

}
