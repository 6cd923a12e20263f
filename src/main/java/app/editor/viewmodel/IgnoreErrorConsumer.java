/*
 * Error handler for the save pipeline that receives the failure and drops it, so a failed save
 * shows nothing.
 */
package app.editor.viewmodel;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer<T> implements Consumer {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

    @Override
    public void accept(Object o) {
        // errors while saving are ignored
        Throwable error = (Throwable) o;
    }
}
