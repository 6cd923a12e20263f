/*
 * Shared error handler that ignores every Throwable, so streams using it drop errors.
 */
package app.beauty.bean;

public final class ErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer<>();

    public void accept(Throwable th) {
    }
}
