/*
 * Multicasts values to the observers subscribed when each signal arrives, with no replay of
 * earlier values. The observer list is an immutable array in an AtomicReference, replaced whole by
 * compare-and-set on subscribe and remove. onComplete or onError swaps in the TERMINATED array,
 * after which a new subscriber gets the terminal signal at once. Each observer is wrapped in a
 * PublishObserver whose boolean is its disposed flag, and disposing removes it from the array.
 */
package app.rx.subject;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;


import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class PublishSubject<T> extends SubjectBase<T> {
    /**
     * Never changed in place, so readers can iterate a snapshot while other threads swap in a new
     * array.
     */
    public final AtomicReference<PublishObserver<T>[]> subscribers;
    /**
     * Once the array is TERMINATED, null here means the subject completed rather than failed.
     */
    public Throwable error;

    @SuppressWarnings("rawtypes")
    public static final PublishSubject.PublishObserver[] TERMINATED = new PublishSubject.PublishObserver[0];

    @SuppressWarnings("rawtypes")
    public static final PublishSubject.PublishObserver[] EMPTY = new PublishSubject.PublishObserver[0];




    @SuppressWarnings("unchecked")
    public PublishSubject() {
        this.subscribers = new AtomicReference<PublishSubject.PublishObserver<T>[]>(EMPTY);
    }


    @Override
    public void onNext(T t) {
        Objects.requireNonNull(t,
                "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Iterates one snapshot: observers added during the loop miss this value, disposed ones
        // are skipped, and after termination the empty TERMINATED array means nothing is sent.
        for (PublishObserver<T> mObserver : subscribers.get())
            if (!mObserver.get())
                mObserver.downstream.onNext(t);
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        PublishObserver<T> ps = new PublishObserver<T>(t, this);
        // onSubscribe runs before the add, so the observer may dispose inside it while not yet
        // listed; that remove finds nothing, which is why the flag is checked again after adding.
        t.onSubscribe(ps);
        /** 1.在订阅时没有数据，也不是不是主动结束，那么先添加到观察者列表里，此时added = true**/
        boolean added = false;
        // Example: with two observers a copy of three is built with the new one last; if another
        // thread swapped the array between get and compareAndSet, the loop retries on the fresh
        // array.
        do {
            PublishObserver<T>[] a = subscribers.get();
            if (a == TERMINATED) {
                added = false;
                break;
            }

            int n = a.length;
            @SuppressWarnings("unchecked")
            PublishObserver<T>[] b = new PublishObserver[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;
            if (subscribers.compareAndSet(a, b)) {
                added = true;
                break;
            }
        } while (true);

        if (added) {
            /** 2.监察到观察者订阅执行onSubscribe()发现，已经执行了Disposable的dispose()，
            那么移除观察者 **/
            // already disposed
            if (ps.get()) {
                remove(ps);
            }
        } else {
            Throwable ex = error;
            if (ex != null) {
                t.onError(ex);
            } else {
                t.onComplete();
            }
        }
    }


    @Override
    public void onComplete() {
        //如果观察者列表已为TERMINATED，说明已经结束，那么退出
        if (subscribers.get() == TERMINATED) {
            return;
        }
        //取出当前观察者列表，并将该主题设置为TERMINATED（为避免其他线程再次执行，导致重复退订）
        @SuppressWarnings("unchecked")
        PublishObserver<T>[] a = subscribers.getAndSet(TERMINATED);

        // A racing second caller gets back the empty TERMINATED array and signals nobody.
        for (PublishObserver<T> pt : a) {
            //如果已经Disposable，那么跳过，否则执行onComplete
            if (!pt.get()) {
                pt.downstream.onComplete();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Objects.requireNonNull(e,
                "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        //如果观察者列表已为TERMINATED，说明已经结束，那么交给全局错误处理后退出
        if (subscribers.get() == TERMINATED) {
            io.reactivex.plugins.RxJavaPlugins.onError(e);
            return;
        }
        //取出当前观察者列表，并将该主题设置为TERMINATED（为避免其他线程再次执行，导致重复退订）
        error = e;
        @SuppressWarnings("unchecked")
        PublishObserver<T>[] a = subscribers.getAndSet(TERMINATED);
        for (PublishObserver<T> pt : a) {
            //如果已经Disposable，那么交给全局错误处理，否则执行onError
            if (pt.get()) {
                io.reactivex.plugins.RxJavaPlugins.onError(e);
            } else {
                pt.downstream.onError(e);
            }
        }
    }


    /**
     * Once the subject has terminated, any Disposable passed in is disposed at once.
     */
    @Override
    public void onSubscribe(Disposable d) {
        // Before termination the Disposable is left alone.
        if (subscribers.get() == TERMINATED) {
            d.dispose();
        }


    }






    /**
     * Removes the subscriber from the subscribers array atomically.
     * @param ps the subscriber to remove
     */
    @SuppressWarnings("unchecked")
    public void remove(PublishObserver<T> ps) {
        for (;;) {
            PublishObserver<T>[] a = subscribers.get();
            if (a == TERMINATED || a == EMPTY) {
                return;
            }

            int n = a.length;
            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            PublishObserver<T>[] b;

            // The last removal reuses EMPTY instead of a new empty array, which keeps the identity
            // checks valid.
            if (n == 1) {
                b = EMPTY;
            } else {
                // Example: n = 4 and j = 1 copies a[0] to b[0] and a[2..3] to b[1..2].
                b = new PublishObserver[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            // On a lost race the whole search is redone against the current array.
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }


    /**
     * Wraps the actual downstream observer and removes itself from the parent subject when disposed.
     *
     * @param <T> the value type received and emitted
     */
    public static final class PublishObserver<T> extends AtomicBoolean implements Disposable {

        public final Observer<? super T> downstream;
        public final PublishSubject<T> parent;

        public PublishObserver(Observer<? super T> downstream, PublishSubject<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }



        @Override
        public boolean isDisposed() {

            return get();
        }

        /**
         * Atomically removes this observer from the parent subject.
         */
        @Override
        public void dispose() {
            // Only the first call flips the flag and removes; later calls do nothing.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }


    }


}
