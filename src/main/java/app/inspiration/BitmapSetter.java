/*
 * Callback that puts a delivered bitmap into the inspiration activity's main image view. It
 * reaches the activity through the BeforePictureLoader that created it.
 */
package app.inspiration;

import android.graphics.Bitmap;

import kotlin.Unit;

public final class BitmapSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public BitmapSetter(BeforePictureLoader loader) {
        super(1);
        this.loader = loader;
    }

    @Override
    public Object invoke(Object p1) {
        Bitmap bitmap = (Bitmap) p1;
        // A null bitmap throws here before the view is touched, and a non-Bitmap argument already
        // fails at the cast above.
        if (bitmap == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "bitmap");
            throw null;
        }
        this.loader.activity.getDataBinding().imageView.setImageBitmap(bitmap);
        return Unit.INSTANCE;
    }

    public final BeforePictureLoader loader;
}
