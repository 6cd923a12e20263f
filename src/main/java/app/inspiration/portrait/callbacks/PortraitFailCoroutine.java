/*
 * Coroutine body that PortraitFailHandler launches in the fragment's lifecycle scope. When it
 * runs, it shows the save dialog with the failure message and the handler's bitmap, then stops
 * loading. create and invoke follow the Kotlin suspend-lambda protocol: each start builds a new
 * instance bound to its continuation and runs invokeSuspend on it.
 */
package app.inspiration.portrait.callbacks;

import kotlinx.coroutines.CoroutineScope;

import com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PortraitFailCoroutine extends SuspendLambda implements Function2 {
    public final PortraitFailHandler task;
    public final String message;
    public CoroutineScope scope;

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        // A null completion throws before any instance is built.
        if (continuation == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        }
        PortraitFailCoroutine portraitFailCoroutine = new PortraitFailCoroutine(this.task, this.message, continuation);
        // The scope belongs to the new instance only, so concurrent starts don't share it.
        portraitFailCoroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) portraitFailCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PortraitFailCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // A failed resume value is rethrown, so the dialog appears only on a normal start.
        kotlin.ResultKt.throwOnFailure(obj);
        InspirationPortraitFragment.showSaveDialog(this.task.fragment, this.message, this.task.bitmap);
        InspirationPortraitFragment.stopLoading(this.task.fragment);
        return Unit.INSTANCE;
    }

    public PortraitFailCoroutine(PortraitFailHandler task, String message, Continuation continuation) {
        super(2, continuation);
        this.task = task;
        this.message = message;
    }
}
