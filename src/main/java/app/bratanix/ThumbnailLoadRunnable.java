/*
 * A Runnable that loads the image at url into the menu fragment's cover image. run defines a local
 * coroutine body and launches it in the fragment's lifecycle scope with launchWhenStarted, so the
 * Glide load starts only when the fragment is at least started. The body reads the fragment and
 * url from the enclosing runnable.
 */
package app.bratanix;

import android.content.Context;

import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.Glide;
import com.camera.photoeditor.camera.CameraMenuFragment;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThumbnailLoadRunnable implements Runnable {
    public final CameraMenuFragment $fragment;
    public final String $url;

    public ThumbnailLoadRunnable(CameraMenuFragment cameraMenuFragment, String url) {
        this.$fragment = cameraMenuFragment;
        this.$url = url;
    }

    @Override
    public final void run() {
        // Declared locally so it can reach ThumbnailLoadRunnable.this for the fragment and url
        // without fields of its own.
        final class LoadThumbnailTask extends SuspendLambda implements Function2<Object, Object, Object> {
            public CoroutineScope scope;

            @Override
            @NotNull
            public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
                if (continuation == null) {
                    Intrinsics.checkNotNullParameter(null, "completion");
                    throw null;
                }
                // Each invocation builds its own instance bound to the given continuation.
                LoadThumbnailTask loadThumbnailTask = new LoadThumbnailTask(continuation);
                loadThumbnailTask.scope = (CoroutineScope) obj;
                return (Continuation<Unit>) (Continuation) loadThumbnailTask;
            }

            public LoadThumbnailTask(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                LoadThumbnailTask loadThumbnailTask = (LoadThumbnailTask) (Object) create(obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                // The result of invokeSuspend is dropped and Unit is returned; since invokeSuspend
                // always returns Unit, the result is the same.
                loadThumbnailTask.invokeSuspend(unit);
                return unit;
            }

            @Override
            @Nullable
            public final Object invokeSuspend(@NotNull Object obj) {
                ResultKt.throwOnFailure(obj);
                Context context = ThumbnailLoadRunnable.this.$fragment.getContext();
                // A detached fragment has no context; then no load starts and nothing is thrown.
                if (context != null) {
                    // Decodes the url as a Bitmap and puts it into coverImage from the fragment's
                    // binding.
                    Glide.with(context).asBitmap().load(ThumbnailLoadRunnable.this.$url)
                            .into(ThumbnailLoadRunnable.this.$fragment.getBinding().coverImage);
                }
                return Unit.INSTANCE;
            }
        }
        // The null continuation only fills the constructor; the scope's call to invoke builds the
        // running instance.
        LifecycleOwnerKt.getLifecycleScope(this.$fragment).launchWhenStarted(new LoadThumbnailTask(null));
    }
}
