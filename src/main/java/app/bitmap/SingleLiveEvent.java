/*
 * Live data that forwards each set value to observers at most once. setValue raises the pending
 * flag, and the first wrapped observer to see the change clears the flag and passes the value on.
 * An observer that becomes active after the flag is cleared still receives the stored value from
 * LiveData, but the wrapper drops it.
 */
package app.bitmap;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Live data that delivers each value set only once.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NotNull LifecycleOwner owner, @NotNull final Observer<? super T> observer) {
        if (owner == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "owner");
            throw null;
        }

        // Each observer is wrapped separately, but all wrappers share one flag, so only one of
        // them can forward a given value.
        if (this.hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T it) {
                // compareAndSet makes the hand-off atomic: with two observers, only the first to
                // run sees true, and the second gets nothing.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(it);
                }
            }
        });
    }

    @Override
    public void setValue(T t) {

        // The flag is raised before super.setValue because that call notifies active observers at
        // once. Raising it afterwards would let them see false and drop the value.
        this.pending.set(true);
        super.setValue(t);
    }
}
