package app.beauty.bean;

public final class ErrorConsumer<T> implements q0.a.q.b<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer<>();

    /**
     * Errors are discarded, so on a failure onResult is never called.
     */
    public void accept(Throwable th) {
    }
}
