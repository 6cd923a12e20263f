/*
 * Maps an incoming bitmap to the inpainted result for the remove tool. It passes the stored source
 * and the incoming bitmap to the shared matting engine. It returns the incoming bitmap when
 * inpaint reports success, or null otherwise.
 */
package app.editor.path;

import android.graphics.Bitmap;

import app.bitmap.ImageMattingHolder;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveInpaintFunction<T, R> implements io.reactivex.functions.Function<T, R> {
    public final PathEditViewModel owner;
    public final Bitmap srcBitmap;

    public RemoveInpaintFunction(PathEditViewModel pathEditViewModel, Bitmap bitmap) {
            this.owner = pathEditViewModel;
        this.srcBitmap = bitmap;
    }

        @Override // io.reactivex.functions.Function
            public Object apply(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        Bitmap result = null;
        if (bitmap == null) {
            Intrinsics.checkNotNullParameter(bitmap, "it");
            throw null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        ImageMattingHolder matting = ImageMattingHolder.INSTANCE;
        Bitmap source = this.srcBitmap;
        if (source == null) {
            Intrinsics.checkNotNullParameter(source, "srcBitmap");
            throw null;
        }
        // Any exception counts as failure and leaves result null; finally recycles srcBitmap on
        // every outcome, so an instance serves one apply.
        try {
            result = !ImageMattingHolder.matting.inpaint(source, bitmap) ? null : bitmap;
        } catch (Exception e) {
        } finally {
            source.recycle();
        }
        Pair[] pairs = new Pair[2];
        String elapsed = this.owner.formatElapsed(currentTimeMillis);
        pairs[0] = new Pair<>("time", elapsed);
        // A null result records fail, otherwise success, together with the elapsed time.
        String outcome = result != null ? "success" : "fail";
        pairs[1] = new Pair<>("result", outcome);
        MapsKt.mapOf(pairs);
        return result;
    }
}
