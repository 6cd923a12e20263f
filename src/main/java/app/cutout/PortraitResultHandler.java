/*
 * Handles a portrait segmentation result for CutoutState. If no person is flagged, it stores a
 * copy scaled to the original bitmap's size and passes the result to the listener; otherwise it
 * reports a no-portrait error. The processing flag is cleared either way.
 */
package app.cutout;

import android.graphics.Bitmap;

import app.bitmap.NavigationUtils;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import photo.collage.cn.R;

public final class PortraitResultHandler extends Lambda<Unit> implements kotlin.jvm.functions.Function3<Object, Object, Object, Unit> {

    public final CutoutState cutoutState;
    public final Bitmap bitmap;

    public PortraitResultHandler(CutoutState cutoutState, Bitmap bitmap) {
        super(3);
        this.cutoutState = cutoutState;
        this.bitmap = bitmap;
    }

    @Override
    public Unit invoke(Object resultArg, Object timeArg, Object noHumanArg) {
        Bitmap result = (Bitmap) resultArg;
        boolean isNoHuman = (Boolean) noHumanArg;
        if (result == null) {
            Intrinsics.checkNotNullParameter(null, "result");
            throw null;
        }

        if (isNoHuman) {
            CutoutListener cutoutListener = cutoutState.listener;
            if (cutoutListener != null) {
                cutoutListener.onCutoutError(NavigationUtils.getStringRes(R.string.inspiration_portrait_no_portrait_detected));
            }
        } else {
            // Scaling ignores aspect ratio: a 512x512 result with a 1080x1440 original gives a
            // 1080x1440 bitmap, while the listener receives the result as given.
            cutoutState.cutoutBitmap = Bitmap.createScaledBitmap(result, bitmap.getWidth(),
                    bitmap.getHeight(), true);
            CutoutListener cutoutListener = cutoutState.listener;
            if (cutoutListener != null) {
                cutoutListener.onCutoutReady(result);
            }
        }

        cutoutState.processing = false;
        return Unit.INSTANCE;
    }
}
