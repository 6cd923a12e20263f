package app.beauty.bean;

import android.graphics.Bitmap;

import com.camera.photoeditor.edit.opengl.GLImageView;
import com.camera.photoeditor.edit.ui.background.FitEditorFragment;

import app.databinding.FitEditorBinding3;

import x.z.c.i;

public final class FitBitmapSetter extends x.z.c.j implements x.z.b.l {
    public final FitEditorFragment fragment;

    public FitBitmapSetter(FitEditorFragment fitEditorFragment) {
        super(1);
        this.fragment = fitEditorFragment;
    }

    /**
     * Sets the background filter's image, then asks the zoom view to render again. A null bitmap
     * goes to the exception path instead.
     */
    public Object invoke(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            this.fragment.filter.setImage(bitmap);
            GLImageView.Companion.requestRender(((FitEditorBinding3) this.fragment.getBinding()).showImg.surfaceCallback);
            return x.r.a;
        }
        i.h("it");
        throw null;
    }
}
