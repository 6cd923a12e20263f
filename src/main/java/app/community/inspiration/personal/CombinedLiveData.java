/*
 * MediatorLiveData that merges two LiveData sources. Whenever either source emits, it calls the
 * combine function with the new value and the other source's current value, then publishes the
 * result. An emission is dropped while the other source's current value is null.
 */
package app.community.inspiration.personal;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CombinedLiveData<T1, T2, R> extends MediatorLiveData<R> {
    public CombinedLiveData(@NotNull LiveData<T1> liveData, @NotNull LiveData<T2> liveData2, @NotNull Function2<? super T1, ? super T2, ? extends R> function2) {
        super();
        Intrinsics.checkParameterIsNotNull(function2, "combine");
        addSource(liveData, new Observer<T1>() {
            @Override
            public final void onChanged(T1 value1) {
                // The other source must already hold a non-null value. If the first emission comes
                // before the second source has a value, nothing is emitted.
                T2 value2 = liveData2.getValue();
                if (value2 == null) {
                    return;
                }
                // MediatorLiveData forwards source changes only while it has active observers, so
                // nothing is combined while it is unobserved.
                CombinedLiveData.this.setValue(function2.invoke(value1, value2));
            }
        });
        addSource(liveData2, new Observer<T2>() {
            @Override
            public final void onChanged(T2 value2) {
                // This mirrors the first observer. For example, if the second source emits before
                // the first has a value, nothing is published; when the first emits later, combine
                // runs with both values.
                T1 value1 = liveData.getValue();
                if (value1 == null) {
                    return;
                }
                CombinedLiveData.this.setValue(function2.invoke(value1, value2));
            }
        });
    }
}
