package app.rx.holders;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.Callable;

import k.r.a.c.y.a.i;

import q0.a.k_2;
import q0.a.r.g.l;
import q0.a.r.g.m;

/**
 * Each holder class is initialized only when first touched, so each scheduler is built on the
 * first call() of its callable, not when this class loads.
 */
public final class SchedulerProvider {
    public static final class SingleHolder {
        public static final k_2 instance = new l();

    }

    public static final class ComputationHolder {
        public static final k_2 instance = new q0.a.r.g.b();

    }

    public static final class IoHolder {
        public static final k_2 instance = new q0.a.r.g.d();
    }

    public static final class TrampolineHolder {
        public static final k_2 instance = new q0.a.r.g.e();
    }

    @NonNull
    public final static k_2 computation;
    @NonNull
    public final static k_2 io;

    static {
        // Callables are passed instead of holder instances, so no scheduler is created until its
        // call() runs.
        SingleCallable singleCallable = new SingleCallable();
        i.T(singleCallable);


        ComputationCallable computationCallable = new ComputationCallable();
        // computation and io are final and can only be assigned in this block; the results of the
        // other two i.T calls are not kept.
        computation = i.T(computationCallable);


        IoCallable ioCallable = new IoCallable();
        io = i.T(ioCallable);


        m sharedInstance = m.b;
        m sharedInstanceAgain = m.b;
        TrampolineCallable trampolineCallable = new TrampolineCallable();
        i.T(trampolineCallable);

    }


    public static final class TrampolineCallable implements Callable<k_2> {
        @Override
        public k_2 call() {
            return TrampolineHolder.instance;
        }
    }

    public static final class SingleCallable implements Callable<k_2> {
        @Override
        public k_2 call() {
            return SingleHolder.instance;
        }
    }


    public static final class ComputationCallable implements Callable<k_2> {
        @Override
        public k_2 call() {
            return ComputationHolder.instance;
        }
    }

    public static final class IoCallable implements Callable<k_2> {
        @Override
        public k_2 call() {
            return IoHolder.instance;
        }
    }


}
