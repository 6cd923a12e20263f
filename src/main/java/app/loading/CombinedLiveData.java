/*
 * MediatorLiveData that recomputes its value with combiner whenever either source changes, pairing
 * the new value with the other source's current one. Until a source has a value, combiner receives
 * null for it, so combiner has to accept null arguments.
 */
package app.loading;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;

/**
 * 合并LiveData.
 */
public final class CombinedLiveData<T1, T2, R> extends MediatorLiveData<R> {
  public CombinedLiveData(@NotNull final LiveData<T1> firstSource, @NotNull final LiveData<T2> secondSource,
      @NotNull final Function2<? super T1, ? super T2, ? extends R> combiner) {
    super();
    this.addSource(firstSource, new Observer<T1>() {
      @Override
      public final void onChanged(T1 value) {
        CombinedLiveData.this.setValue(combiner.invoke(value, secondSource.getValue()));
      }
    });
    this.addSource(secondSource, new Observer<T2>() {
      @Override
      public final void onChanged(T2 value) {
        CombinedLiveData.this.setValue(combiner.invoke(firstSource.getValue(), value));
      }
    });
  }
}
