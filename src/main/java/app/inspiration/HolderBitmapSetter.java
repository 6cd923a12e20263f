/*
 * Callback that shows a delivered bitmap in the inspiration activity's round image view.
 */
package app.inspiration;

import android.graphics.Bitmap;

import com.camera.photoeditor.inspiration.InspirationPictureActivity;

import kotlin.Unit;

public final class HolderBitmapSetter extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<Bitmap, Unit> {

    public HolderBitmapSetter(InspirationPictureActivity holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Unit invoke(Bitmap value) {
        Bitmap bitmap = value;
        // A null bitmap throws here, so this callback can never clear the round image.
        if (bitmap == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "bitmap");
            throw null;
        }
        // Only the round image is changed; the main image view is set by BitmapSetter instead.
        this.holder.getDataBinding().roundImage.setImageBitmap(bitmap);
        return Unit.INSTANCE;
    }

    public final InspirationPictureActivity holder;
}
