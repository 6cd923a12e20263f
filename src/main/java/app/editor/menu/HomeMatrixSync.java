/*
 * Syncs the home editor's image matrix after a bitmap change, running as a coroutine body. create
 * copies the lambda for a new scope, invoke builds and runs that copy, and invokeSuspend does the
 * work in one pass with no suspension point. It resets the controller's base matrix to a
 * fit-center matrix for the current image view, then acts on the view model's last action. After
 * put_bitmap_action it may post HomeImageSetup and then resets the image; after
 * index_change_bitmap_action it reapplies the matrix.
 */
package app.editor.menu;

import android.widget.ImageView;

import com.camera.photoeditor.edit.ui.home.HomeEditorFragment;

import app.databinding.HomeEditorBinding;
import app.loading.morph.ImageMatrixController;
import app.billing.binding.BillingItem.BindingHelpers;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeMatrixSync extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope scope;
    public final HomeEditorFragment fragmentRef;

    public HomeMatrixSync(HomeEditorFragment callback, Continuation continuation) {
        super(2, continuation);
        this.fragmentRef = callback;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        // Each run gets a fresh instance bound to the given scope; a null completion throws,
        // naming the parameter.
        if (continuation != null) {
            HomeMatrixSync homeMatrixSync = new HomeMatrixSync(this.fragmentRef, continuation);
            homeMatrixSync.scope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) homeMatrixSync;
        }
        Intrinsics.checkNotNullParameter(continuation, "completion");
        throw null;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((HomeMatrixSync) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        ImageView imageView;
        // Rethrows if the incoming result carries a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        HomeEditorFragment homeEditorFragment = this.fragmentRef;
        ImageMatrixController imageMatrixController = homeEditorFragment.imageLoader;
        imageView = ((HomeEditorBinding)homeEditorFragment.getBinding()).fourthImage;
        Intrinsics.checkNotNullExpressionValue(imageView, "mBinding.showImg");
        // This runs for every action, including ones that neither branch below matches.
        imageMatrixController.baseMatrix.set(BindingHelpers.fitCenterMatrix(imageView));
        if (Intrinsics.areEqual(homeEditorFragment.getActivityViewModel().getLastAction(), "put_bitmap_action")) {
            Integer value = homeEditorFragment.getActivityViewModel().getCurrentIndex().getValue();
            // Only index 0 gets the setup; post defers it to the view's message queue rather than
            // running it here.
            if (value != null && value.intValue() == 0) {
                ((HomeEditorBinding)homeEditorFragment.getBinding()).fourthImage.post(new HomeImageSetup(homeEditorFragment));
            }
            homeEditorFragment.resetImage();
        } else if (Intrinsics.areEqual(homeEditorFragment.getActivityViewModel().getLastAction(), "index_change_bitmap_action")) {
            imageView = ((HomeEditorBinding)homeEditorFragment.getBinding()).fourthImage;
            Intrinsics.checkNotNullExpressionValue(imageView, "mBinding.showImg");
            // Passing null with mask 2 makes applyMatrix use its default for the second argument.
            ImageMatrixController.applyMatrix$default(imageMatrixController, imageView, null, 2);
        }
        return Unit.INSTANCE;
    }
}
