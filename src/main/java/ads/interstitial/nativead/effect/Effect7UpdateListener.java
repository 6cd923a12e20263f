/*
 * Sweeps the effect-7 flash across the button during the early part of each animation cycle and
 * redraws it.
 */
package ads.interstitial.nativead.effect;

import android.animation.ValueAnimator;

import net.vallara.ads.interstitialad.NativeInterstitial.UI.FlashButtonForEffect7;

public class Effect7UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FlashButtonForEffect7 effect;

    public Effect7UpdateListener(FlashButtonForEffect7 effect) {
        this.effect = effect;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 0.31034482 times 3.2222223 is about 1, so the offset runs from minus the image width to
        // that plus flashDistance. With a 1450 ms cycle this takes about 450 ms, and later frames
        // leave the offset where it stopped.
        if (animation.getAnimatedFraction() < 0.31034482f) {
            float from = -effect.flashImage.getWidth();
            float to = effect.flashDistance;
            effect.flashOffset = from + to * animation.getAnimatedFraction() * 3.2222223f;
            effect.invalidate();
        }
    }
}
