package app.editor.viewmodel;

import q0.a.q.b;

/**
 * Error handler of the save chain, so a failed save shows nothing to the user.
 */
public final class IgnoreErrorConsumer<T> implements b {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

    @Override
    public void accept(Object o) {
        // errors while saving are ignored
        Throwable error = (Throwable) o;
    }
}
