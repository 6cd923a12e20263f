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
         * This form always stores null data, whatever data is given; only the message is kept.
         */
        public Error(String message, Object data, int defaultMask) {
            super(null, message, null);
        }

        public Error(@NotNull String message, @Nullable T data) {
            super(data, message, null);
        }
    }

    public static final class Loading<T> extends Resource2<T> {
        /**
         * Always holds null data and a null message, whatever data and defaultMask are.
         */
        public Loading(Object data, int defaultMask) {
            super(null, null, 2);
        }
    }

    public static final class Success<T> extends Resource2<T> {
        public Success(@Nullable T data) {
            super(data, null, 2);
        }
    }

    /**
     * When bit 1 of defaultMask is set, data is dropped and null is stored. With defaultMask = 2,
     * data is kept. The stored message is always null, whatever message is passed.
     */
    public Resource2(Object data, String message, int defaultMask) {
        Object storedData = (defaultMask & 1) != 0 ? null : data;
        this.data = (T) storedData;
        this.message = null;
    }

    public Resource2(Object data, String message, DefaultConstructorMarker marker) {
        this.data = (T) data;
        this.message = message;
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
