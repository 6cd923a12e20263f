/*
 * Moves the flash linearly from a start offset before the button edge across flashDistance, then
 * redraws. Frames are skipped while there is no flash bitmap.
 */
package ads.interstitial.nativead.effect;

import android.animation.ValueAnimator;

import net.vallara.ads.interstitialad.NativeInterstitial.UI.FlashButton;

public class FlashUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FlashButton button;

    public FlashUpdateListener(FlashButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (button.flashBitmap == null) {
            return;
        }

        // With ratio 0.5, bitmap width 80 and distance 300, the offset is -40 at fraction 0, 110
        // at 0.5 and 260 at 1.
        float start = -button.startOffsetRatio * button.flashBitmap.getWidth();
        float total = button.flashDistance;
        button.flashOffset = start + total * animation.getAnimatedFraction();
        button.invalidate();
    }
}
