package app.inspiration;

import android.graphics.Bitmap;

import com.camera.photoeditor.inspiration.PictureLoadHolder;

import kotlin.Unit;

public final class HolderBitmapSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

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
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "bitmap");
            throw null;
        }
        this.holder.activity.getDataBinding().pictureImage.setImageBitmap(bitmap);
        return Unit.INSTANCE;
    }

    public final PictureLoadHolder holder;
}
