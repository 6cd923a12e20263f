/*
 * Listens to a scan animation and shows the detection-finished state when it is cancelled or ends.
 * A cancel that arrives while featureClickEnabled is still null counts as a scan abandoned before
 * any face result. In that case it records the time and logs a cancel event with how long the scan
 * ran.
 */
package app.beauty.ui;

import android.animation.Animator;

import com.camera.photoeditor.edit.ui.beauty.BeautyEditorFragment;
import com.flurry.android.FlurryAgent;

import java.util.LinkedHashMap;


import org.jetbrains.annotations.Nullable;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ScanCancelListener implements Animator.AnimatorListener {
    public final BeautyEditorFragment owner;

    public ScanCancelListener(BeautyEditorFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(@Nullable Animator animator) {
        // Android's Animator also calls onAnimationEnd after onAnimationCancel, so one cancel can
        // run showDetectFinished twice.
        BeautyEditorFragment.showDetectFinished(this.owner);
        BeautyEditorFragment beautyEditorFragment = this.owner;
        // Null means HumanActionHandler has not yet stored a result. Once a result sets the flag
        // to true or false, a cancel logs nothing.
        if (beautyEditorFragment.featureClickEnabled == null) {
            // Overwrites lastClickTime with the cancel time. The logged duration is that time
            // minus startTime.
            beautyEditorFragment.lastClickTime = System.currentTimeMillis();
            Pair[] pairs = new Pair[1];
            pairs[0] = new Pair<>("time", BeautyEditorFragment.formatTimeRange(this.owner, this.owner.lastClickTime - this.owner.startTime));
            LinkedHashMap params = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(1));
            kotlin.collections.MapsKt.putAll(params, pairs);
            Intrinsics.checkNotNullExpressionValue(FlurryAgent.logEvent("beauty_face_scan_cancel", params), "FlurryAgent.logEvent(name, params)");
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(@Nullable Animator animator) {
        BeautyEditorFragment.showDetectFinished(this.owner);
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(@Nullable Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(@Nullable Animator animator) {
    }
}
