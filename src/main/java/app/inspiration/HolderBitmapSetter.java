package app.inspiration;

import android.graphics.Bitmap;

import com.camera.photoeditor.inspiration.PictureLoadHolder;

import x.r;

public final class HolderBitmapSetter extends x.z.c.j implements x.z.b.l {

    public HolderBitmapSetter(PictureLoadHolder holder) {
        super(1);
        this.holder = holder;
    }

    /**
     * Shows the bitmap in pictureImage of the holder's activity; null is rejected before the view
     * is touched.
     */
    @Override
    public Object invoke(Object value) {
        Bitmap bitmap = (Bitmap) value;
        if (bitmap == null) {
            kotlin.jvm.internal.Intrinsics.throwParameterIsNullException("bitmap");
            throw null;
        }
        this.holder.activity.getDataBinding().pictureImage.setImageBitmap(bitmap);
        return r.a;
    }

    public final PictureLoadHolder holder;
}
