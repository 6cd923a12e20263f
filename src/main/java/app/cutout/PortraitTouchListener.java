package app.cutout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * Mirrors a touch on the preview content onto tvPortrait's pressed state.
 */
public final class PortraitTouchListener implements View.OnTouchListener {
    public final PortraitPreviewObserver observer;

    public PortraitTouchListener(PortraitPreviewObserver portraitPreviewObserver) {
        this.observer = portraitPreviewObserver;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(@Nullable View view, @Nullable MotionEvent motionEvent) {
        Integer valueOf = motionEvent != null ? Integer.valueOf(motionEvent.getAction()) : null;
        // Action 0 is ACTION_DOWN; 1 and 3 are ACTION_UP and ACTION_CANCEL, so the pressed state
        // also clears when the gesture is cancelled.
        if (valueOf != null && valueOf.intValue() == 0) {
            TextView textView = this.observer.fragment.getBinding().portraitLabel;
            Intrinsics.checkNotNullExpressionValue(textView, "mBinding.tvPortrait");
            textView.setPressed(true);
        } else if ((valueOf != null && valueOf.intValue() == 1) || (valueOf != null && valueOf.intValue() == 3)) {
            TextView textView2 = this.observer.fragment.getBinding().portraitLabel;
            Intrinsics.checkNotNullExpressionValue(textView2, "mBinding.tvPortrait");
            textView2.setPressed(false);
        }
        // Returning false leaves the event unconsumed, so the content view's click handling still
        // runs.
        return false;
    }
}
