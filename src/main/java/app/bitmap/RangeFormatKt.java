package app.bitmap;

import org.jetbrains.annotations.NotNull;


public final class RangeFormatKt {

    @NotNull
    public static final String formatRangeLabel(float f, @NotNull int... iArr) {
        if (iArr.length == 0) {
            return "";
        }
        // A single bound b splits into (-,b] and (b+].
        if (iArr.length == 1) {
            if (f <= iArr[0]) {
                StringBuilder newBuilderString = new StringBuilder("(-,");
                newBuilderString.append(iArr[0]);
                newBuilderString.append(']');
                return newBuilderString.toString();
            }
            StringBuilder newBuilderChar = new StringBuilder().append('(');
            newBuilderChar.append(iArr[0]);
            newBuilderChar.append("+]");
            return newBuilderChar.toString();
        }
        String str = "(" + kotlin.collections.ArraysKt.last(iArr) + "+]";
        int length = iArr.length;
        int i = 1;
        while (true) {
            if (i >= length) {
                break;
            }
            int i2 = iArr[i];
            if (f <= i2) {
                StringBuilder builder = new StringBuilder().append('(');
                builder.append(iArr[i - 1]);
                builder.append(',');
                builder.append(iArr[i]);
                builder.append(']');
                str = builder.toString();
                break;
            }
            i++;
        }
        return str;
    }

}
