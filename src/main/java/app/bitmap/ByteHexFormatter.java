/*
 * Kotlin function object that turns a number into two uppercase hex digits of its byte value. For
 * example, 10 gives "0A", -1 gives "FF", and 300 narrows to byte 44 and gives "2C".
 */
package app.bitmap;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ByteHexFormatter extends Lambda implements Function1 {

    public static final ByteHexFormatter instance = new ByteHexFormatter();

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        byte byteValue = ((Number) obj).byteValue();
        String format = String.format("%02X", Arrays.copyOf(new Object[]{Byte.valueOf(byteValue)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
        return format;
    }

    public ByteHexFormatter() {
        // The 1 passed up is the function's arity.
        super(1);
    }
}
