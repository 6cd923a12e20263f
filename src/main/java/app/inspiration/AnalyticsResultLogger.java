/*
 * Takes whether both pictures were cached and builds a two-entry map: "type" from the picture
 * info's source and "result" as success or fail.
 */
package app.inspiration;

import com.camera.photoeditor.inspiration.model.InspirationPictureInfo;

import kotlin.Unit;

public final class AnalyticsResultLogger extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<Boolean, Unit> {
    
    public AnalyticsResultLogger(InspirationPictureInfo info) {
        super(1);
        this.info = info;
    }

    @Override
    public Unit invoke(Boolean bothCached) {
        // A null argument throws NullPointerException when unboxed here.
        boolean cached = bothCached;
        kotlin.Pair[] pairs = new kotlin.Pair[2];
        String from = this.info.getFrom();

        pairs[0] = new kotlin.Pair<>("type", from);
        // For example, true gives "success" and false gives "fail".
        String result = cached ? "success" : "fail";
        pairs[1] = new kotlin.Pair<>("result", result);
        kotlin.collections.MapsKt.mapOf(pairs);
        return Unit.INSTANCE;
    }

    public final InspirationPictureInfo info;
}
