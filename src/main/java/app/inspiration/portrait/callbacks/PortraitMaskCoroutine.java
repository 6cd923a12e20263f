/*
 * Coroutine body that PortraitSuccessReporter launches once detection finishes. It stops loading,
 * then takes one of two paths. If no portrait was found, it shows the save dialog with the
 * no-portrait string and the reporter's bitmap. Otherwise it gives the result bitmap to the doodle
 * view as its mask and to the fragment's onPortraitResult. create and invoke follow the Kotlin
 * suspend-lambda pattern, building a fresh instance for each start.
 */
package app.inspiration.portrait.callbacks;

import android.graphics.Bitmap;

import kotlinx.coroutines.CoroutineScope;

import com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitFragment;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PortraitMaskCoroutine extends SuspendLambda implements Function2 {
    /**
     * owner supplies the fragment and the bitmap the reporter was built with; bitmap is the
     * detection result.
     */
    public final PortraitSuccessReporter owner;
    public final boolean noPortrait;
    public final Bitmap bitmap;
    public CoroutineScope scope;

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        if (continuation == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        }
        // The copy carries the same owner, flag and result, so every start sees identical inputs.
        PortraitMaskCoroutine portraitMaskCoroutine = new PortraitMaskCoroutine(this.owner, this.noPortrait, this.bitmap, continuation);
        portraitMaskCoroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) portraitMaskCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PortraitMaskCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // A failed resume value is rethrown before any UI change.
        kotlin.ResultKt.throwOnFailure(obj);
        // Loading stops before the branch, so the indicator goes away whether or not a portrait
        // was found.
        InspirationPortraitFragment.stopLoading(this.owner.fragment);
        if (this.noPortrait) {
            InspirationPortraitFragment fragment = this.owner.fragment;
            String string = fragment.getString(R.string.inspiration_portrait_no_portrait_detected);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.inspi\u2026ait_no_portrait_detected)");
            InspirationPortraitFragment.showSaveDialog(fragment, string, this.owner.bitmap);
        } else {
            // In this branch noPortrait is false, so both conditionals pick the result bitmap; a
            // detected mask goes to setMaskBitmap and to onPortraitResult alike.
            this.owner.fragment.getMBinding().doodleView.setMaskBitmap(this.noPortrait ? this.owner.bitmap : this.bitmap);
            InspirationPortraitFragment.onPortraitResult(this.owner.fragment, this.noPortrait ? this.owner.bitmap : this.bitmap);
        }
        return Unit.INSTANCE;
    }

    public PortraitMaskCoroutine(PortraitSuccessReporter owner, boolean noPortrait, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.noPortrait = noPortrait;
        this.bitmap = bitmap;
    }
}
