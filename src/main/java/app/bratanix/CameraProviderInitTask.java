/*
 * A coroutine body that obtains the CameraX ProcessCameraProvider and wires it into
 * CameraHomeFragment. A listener on the provider future runs on the main executor. It stores the
 * provider, switches from a requested front lens to the back lens when only a back camera exists,
 * and reports whether both cameras exist through the view model's canSwitchCamera. It then calls
 * bindCameraUseCase. create and invoke build a fresh instance for each launch and run it with
 * Unit.
 */
package app.bratanix;

import android.content.Context;

import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.camera.photoeditor.camera.CameraHomeFragment;
import com.google.common.util.concurrent.ListenableFuture;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CameraProviderInitTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraHomeFragment $fragment;
    /**
     * Receiver scope set by create; invokeSuspend does not read it.
     */
    public CoroutineScope scope;

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        if (continuation != null) {
            // Each launch gets its own instance bound to the given continuation, so the instance
            // this is called on acts only as a factory.
            CameraProviderInitTask cameraProviderInitTask = new CameraProviderInitTask(this.$fragment, continuation);
            cameraProviderInitTask.scope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) cameraProviderInitTask;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs in one step: invokeSuspend never suspends, so the result is always Unit.
        return ((CameraProviderInitTask) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Rethrows if the resumed value carries a failure.
        ResultKt.throwOnFailure(obj);
        Context context = this.$fragment.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // getInstance returns a future; the provider is read only in the listener, after the
        // future completes.
        ListenableFuture instance = ProcessCameraProvider.getInstance(context);
        Intrinsics.checkExpressionValueIsNotNull(instance, "ProcessCameraProvider.getInstance(context!!)");
        instance.addListener(new Runnable() {
            @Override
            public final void run() {
                try {
                    // The future is complete when the listener runs, so get() does not wait; a
                    // failure it throws is rethrown unchanged below.
                    $fragment.cameraProvider = (ProcessCameraProvider) instance.get();
                    Integer lensFacing = $fragment.getViewModel().getLensFacing().getValue();
                    boolean hasBothCameras = false;
                    // front lens requested but only a back camera exists: switch lens
                    if (lensFacing != null && lensFacing.intValue() == CameraSelector.LENS_FACING_FRONT) {
                        ProcessCameraProvider frontProvider = $fragment.cameraProvider;
                        // A null provider counts as having no front camera, and the back check
                        // counts a null provider as having no back camera. Example: front lens
                        // requested on a device with only a back camera, so both checks pass and
                        // toggleLensFacing switches to the back lens. With no cameras at all, the
                        // lens is left as it is.
                        if (frontProvider != null ? !frontProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) : true) {
                            ProcessCameraProvider backProvider = $fragment.cameraProvider;
                            if (backProvider != null ? backProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) : false) {
                                $fragment.getViewModel().toggleLensFacing();
                            }
                        }
                    }
                    // Reads the field directly; if viewModel was never set, this throws
                    // UninitializedPropertyAccessException before canSwitchCamera is touched.
                    CameraViewModel viewModel = $fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    MutableLiveData<Boolean> canSwitchCamera = viewModel.getCanSwitchCamera();
                    // hasCamera can throw CameraInfoUnavailableException; in that case
                    // hasBothCameras stays false.
                    try {
                        ProcessCameraProvider backProvider = $fragment.cameraProvider;
                        if (backProvider != null ? backProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) : false) {
                            ProcessCameraProvider frontProvider = $fragment.cameraProvider;
                            if (frontProvider != null ? frontProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) : false) {
                                hasBothCameras = true;
                            }
                        }
                    } catch (CameraInfoUnavailableException e) {
                        // camera info unavailable: switching stays disabled
                    }
                    // LiveData.setValue must be called on the main thread, and the main executor
                    // provides that.
                    canSwitchCamera.setValue(hasBothCameras);
                    // Binding comes last, so it sees the stored provider and the lens facing after
                    // any toggle.
                    $fragment.bindCameraUseCase();
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            // rethrows checked exceptions without wrapping them
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The unchecked cast lets a checked Throwable leave run(), which cannot declare
                // it. The RuntimeException return type is there only so the caller can write
                // throw; no value is ever returned.
                throw (T) thrown;
            }
        }, ContextCompat.getMainExecutor(this.$fragment.getContext()));
        return Unit.INSTANCE;
    }

    public CameraProviderInitTask(CameraHomeFragment cameraHomeFragment, Continuation continuation) {
        super(2, continuation);
        this.$fragment = cameraHomeFragment;
    }
}
