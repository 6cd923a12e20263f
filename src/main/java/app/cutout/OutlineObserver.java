/*
 * Receives a cutout path and maps it into view coordinates with the image matrix, then adds it as
 * a stroke. It schedules a portrait preview refresh for 600 ms later and logs the time since the
 * last touch, plus whether the path is non-empty.
 */
package app.cutout;

import android.graphics.Path;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class OutlineObserver<T> implements Observer<Path> {
    public final CutoutEditFragment fragment;

    public OutlineObserver(CutoutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Path path) {
        Path it = path;
        // transform changes the emitted Path in place, so that object itself ends up in view
        // coordinates.
        it.transform(this.fragment.getImageMatrix());
        CutoutEditFragment fragment = this.fragment;
        Intrinsics.checkNotNullExpressionValue(it, "fillPath");
        fragment.addStroke(it);
        this.fragment.getBinding().getRoot().postDelayed(new RefreshRunnable(OutlineObserver.this), 600L);
        Pair[] params = new Pair[2];
        // Elapsed milliseconds since lastTouchTime; a touch at 1000 and a result at 1850 give
        // "850".
        String time = String.valueOf(System.currentTimeMillis() - this.fragment.lastTouchTime);
        params[0] = new Pair<>("time", time);
        String string = String.valueOf(!it.isEmpty());
        params[1] = new Pair<>("result", string);
        Intrinsics.checkNotNullExpressionValue(FlurryAgent.logEvent("temp_outline_time", kotlin.collections.MapsKt.mapOf(params)), "FlurryAgent.logEvent(name, params)");
        FlurryEventRecordStatus kFlurryEventRecorded = FlurryEventRecordStatus.kFlurryEventRecorded;
    }
}
