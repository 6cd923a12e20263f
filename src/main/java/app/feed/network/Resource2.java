package app.feed.network;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Success holds data, Error holds a message and optional data, and Loading holds neither.
 */
public abstract class Resource2<T> {
    @Nullable
    public final T data;
    @Nullable
    public final String message;

    public static final class Error<T> extends Resource2<T> {
        /**
         * This form always stores null data, whatever obj is; only the message is kept.
         */
        public Error(String str, Object obj, int i) {
            super(null, str, null);
            int i2 = i & 2;
        }

        public Error(@NotNull String str, @Nullable T t) {
            super(t, str, null);
        }
    }

    public static final class Loading<T> extends Resource2<T> {
        /**
         * Always holds null data and a null message, whatever obj and i are.
         */
        public Loading(Object obj, int i) {
            super(null, null, 2);
            int i2 = i & 1;
        }
    }

    public static final class Success<T> extends Resource2<T> {
        public Success(@Nullable T t) {
            super(t, null, 2);
        }
    }

    /**
     * When bit 1 of i is set, obj is dropped and null is stored. With i = 2, obj is kept. The
     * message is always null, whatever str is.
     */
    public Resource2(Object obj, String str, int i) {
        Object obj2 = (i & 1) != 0 ? null : obj;
        int i2 = i & 2;
        this.data = (T) obj2;
        this.message = null;
    }

    public Resource2(Object obj, String str, DefaultConstructorMarker marker) {
        this.data = (T) obj;
        this.message = str;
    }

    @Override
    @NotNull
    public String toString() {
        // Produces text like "{ data : null , message : timeout }".
        StringBuilder builder = new StringBuilder("{ data : ");
        builder.append(this.data);
        builder.append(" , message : ");
        builder.append(this.message);
        builder.append(" }");
        return builder.toString();
    }
}
