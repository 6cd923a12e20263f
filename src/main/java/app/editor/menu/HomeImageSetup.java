/*
 * Puts the home editor's main image under matrix control when run on the UI thread. It switches
 * the image to MATRIX scaling, applies the fragment's stored matrix and hands the view to the
 * fragment's ImageMatrixController with two touch callbacks. HomeMatrixSync posts it to the image
 * view.
 */
package app.editor.menu;

import android.graphics.Matrix;
import android.widget.ImageView;

import com.camera.photoeditor.edit.ui.home.HomeEditorFragment;

import app.databinding.HomeEditorBinding;
import app.loading.morph.ImageMatrixController;

import unnamed.CompareTouchLambda;

import kotlin.jvm.internal.Intrinsics;

public final class HomeImageSetup implements Runnable {
    public final HomeEditorFragment fragment;

    public HomeImageSetup(HomeEditorFragment homeEditorFragment) {
            this.fragment = homeEditorFragment;
    }

        @Override // java.lang.Runnable
            public final void run() {
            HomeEditorFragment homeEditorFragment = fragment;
            ImageView imageView = ((HomeEditorBinding)homeEditorFragment.getBinding()).fourthImage;
            Intrinsics.checkNotNullExpressionValue(imageView, "mBinding.showImg");
                // Android uses the image matrix only when the scale type is MATRIX, so this must
                // come before setImageMatrix.
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView = ((HomeEditorBinding)homeEditorFragment.getBinding()).fourthImage;
            Intrinsics.checkNotNullExpressionValue(imageView, "mBinding.showImg");
                imageView.setImageMatrix((Matrix) homeEditorFragment.showImageBitmap.getValue());
            ImageMatrixController imageLoader = homeEditorFragment.imageLoader;
            imageView = ((HomeEditorBinding)homeEditorFragment.getBinding()).fourthImage;
            Intrinsics.checkNotNullExpressionValue(imageView, "mBinding.showImg");
                // The two CompareTouchLambda instances share the fragment and differ only in their
                // first argument, 0 and 1.
                imageLoader.setup(imageView, new CompareTouchLambda(0, homeEditorFragment), new CompareTouchLambda(1, homeEditorFragment));
        }
}
