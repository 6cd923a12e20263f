/*
 * A coroutine body that jumps the FilterListFragment's left RecyclerView to the index held in a
 * shared Ref.IntRef. The ref is read when invokeSuspend runs, not when the task is built, so the
 * position scrolled to is the one stored in the ref at that moment.
 */
package app.bratanix;

import com.camera.photoeditor.camera.FilterListFragment;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScrollToPositionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final FilterListFragment $fragment;
    /**
     * A shared box: create passes the same ref to each new instance, so all instances see later
     * writes to it.
     */
    public final Ref.IntRef $positionRef;

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        if (continuation != null) {
            // A new instance per launch, bound to the given continuation and sharing the same ref.
            ScrollToPositionTask scrollToPositionTask = new ScrollToPositionTask(this.$fragment, this.$positionRef, continuation);
            scrollToPositionTask.scope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) scrollToPositionTask;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScrollToPositionTask) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        ResultKt.throwOnFailure(obj);
        // scrollToPosition jumps to the index without a smooth-scroll animation.
        this.$fragment.getBinding().leftRecycler.scrollToPosition(this.$positionRef.element);
        return Unit.INSTANCE;
    }

    public ScrollToPositionTask(FilterListFragment filterListFragment, Ref.IntRef intRef, Continuation continuation) {
        super(2, continuation);
        this.$fragment = filterListFragment;
        this.$positionRef = intRef;
    }
}
