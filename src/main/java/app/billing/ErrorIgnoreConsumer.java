/*
 * Error handler for Rx subscribe calls that discards every Throwable, shared through INSTANCE.
 */
package app.billing;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoreConsumer<T> implements Consumer<Throwable> {
    public static final ErrorIgnoreConsumer INSTANCE = new ErrorIgnoreConsumer();

    public ErrorIgnoreConsumer() {
    }

    @Override
    public final void accept(Throwable th) {
    }
}
