/*
 * Error handler that discards every Throwable; the countdown subscription uses it, so a failure
 * ends silently.
 */
package app.billing;

import io.reactivex.functions.Consumer;

public final class ErrorSwallowConsumer<T> implements Consumer<Throwable> {
    public static final ErrorSwallowConsumer INSTANCE = new ErrorSwallowConsumer();

    public ErrorSwallowConsumer() {
    }

    @Override
    public final void accept(Throwable th) {
    }
}
