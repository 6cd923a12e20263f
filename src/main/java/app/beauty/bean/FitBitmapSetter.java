/*
 * A one-argument function that sets a Bitmap as the image of the fragment's background filter,
 * requests a render of the GL image view and returns Unit.
 */
package app.beauty.bean;

import android.graphics.Bitmap;

import com.camera.photoeditor.edit.opengl.GLImageView;
import com.camera.photoeditor.edit.ui.background.FitEditorFragment;


import kotlin.jvm.internal.Intrinsics;

public final class FitBitmapSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final FitEditorFragment fragment;

    public FitBitmapSetter(FitEditorFragment fitEditorFragment) {
        super(1);
        this.fragment = fitEditorFragment;
    }

    public Object invoke(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            this.fragment.filter.setImage(bitmap);
            GLImageView.Companion.requestRender(this.fragment.getBinding().showImg.surfaceCallback);
            return kotlin.Unit.INSTANCE;
        }
        // A null argument fails the Kotlin parameter check, which throws before the filter is
        // touched.
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
