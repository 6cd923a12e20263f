/*
 * Stateless RxJava mapper, shared as INSTANCE, that blurs a bitmap synchronously by running it
 * through a GaussianBlurFilter(30) with TextureCoordinateMapper.processSync.
 */
package app.beauty.bean;

import android.graphics.Bitmap;

import app.camera.frame.TextureCoordinateMapper;
import app.frame.render.GaussianBlurFilter;

import kotlin.jvm.internal.Intrinsics;

public final class BlurFunction<T, R> implements io.reactivex.functions.Function<T, R> {
    public static final BlurFunction INSTANCE = new BlurFunction<>();

    public Object apply(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            return TextureCoordinateMapper.processSync(bitmap, new GaussianBlurFilter(30));
        }
        // A null input fails the Kotlin parameter check, which throws first.
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
