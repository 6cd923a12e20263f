/*
 * Kotlin function with a Context receiver that hands each element of the callbacks list, in list
 * order, to the listener's notify. The receiver must be non-null but is otherwise unused.
 */
package app.download;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class NotifyListenersLambda extends Lambda<Unit> implements Function1<Context, Unit> {
    public final List callbacks;
    public final DownloadListener listener;

    @Override
    public Unit invoke(@NotNull Context receiver) {
        if (receiver == null) {
            throw new NullPointerException("$receiver");
        }
        Iterator iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            // Each element is cast to DownloadCallback, so a null element reaches notify, where
            // the listeners shown skip it, while an element of another type throws
            // ClassCastException.
            this.listener.notify((DownloadCallback) element);
        }
        return Unit.INSTANCE;
    }

    public NotifyListenersLambda(List callbacks, DownloadListener listener) {
        super(1);
        this.callbacks = callbacks;
        this.listener = listener;
    }
}
