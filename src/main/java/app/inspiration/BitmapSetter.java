package app.inspiration;

import android.graphics.Bitmap;

import x.r;

public final class BitmapSetter extends x.z.c.j implements x.z.b.l {
    public BitmapSetter(BeforePictureLoader loader) {
        super(1);
        this.loader = loader;
    }

    /**
     * Shows the loaded bitmap in the beforeImage view of the loader's activity; a null bitmap
     * never reaches the view.
     */
    @Override
    public Object invoke(Object p1) {
        Bitmap bitmap = (Bitmap) p1;
        if (bitmap == null) {
            kotlin.jvm.internal.Intrinsics.throwParameterIsNullException("bitmap");
            throw null;
        }
        this.loader.activity.getDataBinding().beforeImage.setImageBitmap(bitmap);
        return r.a;
    }

    public final BeforePictureLoader loader;
}
