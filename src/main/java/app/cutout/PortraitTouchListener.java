/*
 * Touch listener for the portrait preview that mirrors the gesture onto the fragment's portrait
 * label. The label is pressed on ACTION_DOWN and released on ACTION_UP or ACTION_CANCEL. Moves and
 * other actions leave it untouched.
 */
package app.cutout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class PortraitTouchListener implements View.OnTouchListener {
    public final PortraitPreviewObserver observer;

    public PortraitTouchListener(PortraitPreviewObserver portraitPreviewObserver) {
        this.observer = portraitPreviewObserver;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(@Nullable View view, @Nullable MotionEvent motionEvent) {
        // A null event leaves action null, so neither branch runs.
        Integer action = motionEvent != null ? Integer.valueOf(motionEvent.getAction()) : null;
        // The pressed state also clears when the gesture is cancelled.
        if (action != null && action.intValue() == MotionEvent.ACTION_DOWN) {
            TextView textView = this.observer.fragment.getBinding().portraitLabel;
            Intrinsics.checkNotNullExpressionValue(textView, "mBinding.tvPortrait");
            textView.setPressed(true);
        } else if ((action != null && action.intValue() == MotionEvent.ACTION_UP) || (action != null && action.intValue() == MotionEvent.ACTION_CANCEL)) {
            TextView textView = this.observer.fragment.getBinding().portraitLabel;
            Intrinsics.checkNotNullExpressionValue(textView, "mBinding.tvPortrait");
            textView.setPressed(false);
        }
        // Returning false never consumes the event, so the view's own click handling still
        // receives it.
        return false;
    }
}
