/*
 * Creates the single, computation, io and new-thread schedulers and passes each through
 * RxJavaPlugins' init hooks in the static initializer, which runs once when the class is first
 * used. Each Callable returns the instance from its own holder class, so a scheduler is only built
 * when its Callable is called. If an init handler is installed in RxJavaPlugins, that handler
 * receives the Callable and its result is returned instead.
 */
package app.rx.holders;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.Callable;


import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

public final class SchedulerProvider {
    public static final class SingleHolder {
        /**
         * Holder idiom: the JVM builds the instance once, on first access to this class, with no
         * extra locking.
         */
        public static final Scheduler instance = new SingleScheduler();

    }

    public static final class ComputationHolder {
        public static final Scheduler instance = new io.reactivex.internal.schedulers.ComputationScheduler();

    }

    public static final class IoHolder {
        public static final Scheduler instance = new io.reactivex.internal.schedulers.IoScheduler();
    }

    public static final class NewThreadHolder {
        public static final Scheduler instance = new io.reactivex.internal.schedulers.NewThreadScheduler();
    }

    @NonNull
    public final static Scheduler computation;
    @NonNull
    public final static Scheduler io;

    static {
        SingleCallable singleCallable = new SingleCallable();
        RxJavaPlugins.initSingleScheduler(singleCallable);


        ComputationCallable computationCallable = new ComputationCallable();
        // computation and io are final and can only be assigned in this block; the results of the
        // other two RxJavaPlugins init calls are not kept.
        computation = RxJavaPlugins.initComputationScheduler(computationCallable);


        IoCallable ioCallable = new IoCallable();
        io = RxJavaPlugins.initIoScheduler(ioCallable);


        TrampolineScheduler sharedInstance = TrampolineScheduler.instance();
        TrampolineScheduler sharedInstanceAgain = TrampolineScheduler.instance();
        NewThreadCallable newThreadCallable = new NewThreadCallable();
        RxJavaPlugins.initNewThreadScheduler(newThreadCallable);

    }


    public static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return NewThreadHolder.instance;
        }
    }

    public static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return SingleHolder.instance;
        }
    }


    public static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return ComputationHolder.instance;
        }
    }

    public static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return IoHolder.instance;
        }
    }


}
