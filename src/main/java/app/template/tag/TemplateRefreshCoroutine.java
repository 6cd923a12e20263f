/*
 * Coroutine body that logs and then makes the template list fragment's adapter rebind every item
 * through notifyDataSetChanged. create builds a fresh job on the same fragment and stores the
 * receiver as its scope. invoke runs create and then invokeSuspend with Unit, so one launch gives
 * one full refresh.
 */
package app.template.tag;

import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.main.fragment.DomesticTemplateListFragment;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 *  description: template refresh coroutine
 */
public final class TemplateRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from the receiver; the body does not read it.
     */
    public CoroutineScope scope;
    /**
     * Fixed at construction and carried into each job that create builds.
     */
    public final DomesticTemplateListFragment fragment;

    /**
     * Creates a new instance bound to the given scope and completion continuation.
     */
    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object receiver, @NotNull Continuation<?> completion) {
        // A null completion is rejected before any job exists.
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        } else {
            TemplateRefreshCoroutine coroutine = new TemplateRefreshCoroutine(fragment, completion);
            coroutine.scope = (CoroutineScope) receiver;
            // The cast to Continuation holds because SuspendLambda is a continuation.
            return (Continuation)coroutine;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The cast holds because create always returns a TemplateRefreshCoroutine.
        return ((TemplateRefreshCoroutine)(Object)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object value) {
        // A failed result is rethrown, so the adapter is not refreshed after an error.
        ResultKt.throwOnFailure(value);
        Log.d("DomesticTemplate", "onReceive: ");
        // Rebinds every item rather than one position, unlike the detail refresh job, which passes
        // a payload for a single item.
        fragment.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    public TemplateRefreshCoroutine(DomesticTemplateListFragment fragment, Continuation completion) {
        // Arity 2 matches invoke's two arguments.
        super(2, completion);
        this.fragment = fragment;
    }
}
