/*
 * Coroutine body that wraps the bound ExpressAdView in an InitiativeSwitchTask and posts it to the
 * mainHandler of ThreadHelper.Holder.instance. create builds a fresh job holding the same adView
 * and stores the receiver as its scope. invoke runs create and then invokeSuspend in one step. The
 * view is fixed at construction and is only carried over to each new job, never replaced.
 */
package app.ad.express;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ad.express.view.ExpressAdView;
import ad.express.view.InitiativeSwitchTask;
import ad.tracking.event.ThreadHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 *  description: express ad load job
 */
public final class ExpressAdLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from the receiver; invokeSuspend never reads it.
     */
    public CoroutineScope scope;

    /**
     * Creates a new instance bound to the given scope and completion continuation.
     */
    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object receiver, @NotNull Continuation<?> completion) {
        // Rejects a null completion before any job is built, so a new job never gets a null parent
        // continuation.
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        } else {
            // Each launch gets its own job object, but all of them share the one adView passed to
            // this job's constructor.
            ExpressAdLoadJob coroutine = new ExpressAdLoadJob(adView, completion);
            coroutine.scope = (CoroutineScope) receiver;
            return (Continuation)coroutine;
        }
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Passing Unit.INSTANCE as the resume value starts the body at once; the cast holds
        // because create always returns an ExpressAdLoadJob.
        return ((ExpressAdLoadJob) (Object) this.create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object value) {
        // A failed result is rethrown here, so nothing is posted when the coroutine resumes with
        // an error.
        ResultKt.throwOnFailure(value);
        ExpressAdView adView = this.adView;
        // A null view throws NullPointerException here, before a task can be queued with it.
        Objects.requireNonNull(adView);
        // Handler.post only enqueues the task and returns, so the job finishes with Unit before
        // the switch task has run.
        ThreadHelper.Holder.instance.mainHandler.post(new InitiativeSwitchTask(adView));
        return Unit.INSTANCE;
    }

    public ExpressAdLoadJob(final ExpressAdView adView, final Continuation completion) {
        // Arity 2 matches the two arguments of invoke, the receiver and the completion.
        super(2, completion);
        this.adView = adView;
    }

    public final ExpressAdView adView;
}
