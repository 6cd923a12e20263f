/*
 * Coroutine body that logs and then asks the template detail fragment's adapter to redraw the item
 * at lastSelectPosition with the payload "ProChange". create builds a fresh job on the same
 * fragment and stores the receiver as its scope. invoke runs create and then invokeSuspend with
 * Unit, so a launch performs one refresh and returns.
 */
package app.template.detail;

import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.template.DomesticTemplateDetailFragment;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 *  description: template detail refresh job
 */
public final class TemplateDetailRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from the receiver; the body never reads it.
     */
    public CoroutineScope scope;

    /**
     * Creates a new instance bound to the given scope and completion continuation.
     */
    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object receiver, @NotNull Continuation<?> completion) {
        // A null completion is rejected before a job is built.
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        } else {
            // Every new job points at the same fragment, so all launches refresh the same adapter.
            TemplateDetailRefreshJob coroutine = new TemplateDetailRefreshJob(fragment, completion);
            coroutine.scope = (CoroutineScope) receiver;
            return (Continuation)coroutine;
        }
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object value) {
        // A failed result is rethrown here, so the adapter is left untouched when resumed with an
        // error.
        ResultKt.throwOnFailure(value);
        Log.d("DomesticTemplate", "onReceive: ");
        // Passing a payload lets RecyclerView hand "ProChange" to the bind call for a partial
        // update rather than a full rebind. lastSelectPosition is read when the body runs, not
        // when the job is created.
        fragment.adapter.notifyItemChanged(fragment.lastSelectPosition, "ProChange");
        return Unit.INSTANCE;
    }

    public TemplateDetailRefreshJob(DomesticTemplateDetailFragment fragment, Continuation completion) {
        // Arity 2 matches invoke's receiver and completion arguments.
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The cast holds because create always returns this class.
        return ((TemplateDetailRefreshJob)(Object)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final DomesticTemplateDetailFragment fragment;
}
