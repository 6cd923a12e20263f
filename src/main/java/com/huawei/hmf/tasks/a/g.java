/*
 * A Fragment that keeps weak references to cancelable tasks. When it stops, it cancels every task
 * that is still reachable and then forgets them all.
 */
package com.huawei.hmf.tasks.a;

import android.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import lib.sdk.task.cancel.Cancelable;

/**
 * 任务的生命周期
 */
public final class g extends Fragment {

    /**
     * 可取消任务的弱引用
     */
    public final List<WeakReference<Cancelable<?>>> a = new ArrayList<>();

    static {
        new WeakHashMap<>();
    }

    /**
     * 关闭所有任务的调度
     */
    @Override
    public final void onStop() {
        super.onStop();
        // Locking on the list itself keeps this loop from seeing changes made by code that adds
        // entries under the same lock.
        synchronized (a) {
            for (WeakReference<Cancelable<?>> weakCancelable : a) {
                Cancelable<?> cancelable = weakCancelable.get();
                // Tasks that have already been collected give null and are skipped.
                if (cancelable != null) {
                    cancelable.cancel();
                }
            }
            a.clear();
        }
    }
}
