/*
 * A coroutine body that applies the capture view model's current filter to the view finder,
 * guarded by the fragment's pendingCapture flag. The first run sets the filter and raises the
 * flag; later runs do nothing until the flag is cleared elsewhere. create and invoke build a fresh
 * instance for each launch and run it with Unit.
 */
package app.bratanix;

import com.camera.photoeditor.camera.CameraHomeFragment;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilterSetupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraHomeFragment $fragment;
    /**
     * Set by create; invokeSuspend does not read it.
     */
    public CoroutineScope scope;

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        if (continuation != null) {
            // A new instance per launch, bound to the given continuation.
            FilterSetupTask filterSetupTask = new FilterSetupTask(this.$fragment, continuation);
            filterSetupTask.scope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) filterSetupTask;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FilterSetupTask) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        ResultKt.throwOnFailure(obj);
        CameraHomeFragment cameraHomeFragment = this.$fragment;
        // The flag lives on the fragment, so the guard holds across task instances. Example: two
        // launches in a row apply the filter once, and the second finds pendingCapture already
        // true.
        if (!cameraHomeFragment.pendingCapture) {
            cameraHomeFragment.getBinding().viewFinder.setFilter(this.$fragment.getCaptureViewModel().getFilter());
            this.$fragment.pendingCapture = true;
        }
        return Unit.INSTANCE;
    }

    public FilterSetupTask(CameraHomeFragment cameraHomeFragment, Continuation continuation) {
        super(2, continuation);
        this.$fragment = cameraHomeFragment;
    }
}
