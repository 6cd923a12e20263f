/*
 * Counts down from 3. A null tick throws instead of mapping.
 */
package app.billing;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

// Turns the elapsed tick count into the seconds left.
public final class CountdownMapper<T, R> implements Function<T, R> {
    public static final CountdownMapper INSTANCE = new CountdownMapper();

    public CountdownMapper() {
    }

    @Override
    public final Object apply(Object o) {
        Long l = (Long) o;
        if (l != null) {
            // Ticks 0, 1, 2, 3 from intervalRange become 3, 2, 1, 0.
            return Long.valueOf(3 - l.longValue());
        }
        // The Kotlin null check throws here, so throw null is never reached.
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
