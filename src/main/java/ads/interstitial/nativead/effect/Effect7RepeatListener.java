/*
 * At each restart of the effect-7 animation, stops the animator once the button is no longer
 * flashing. Otherwise it rebuilds the button's transfer mode as CLEAR or SRC_IN according to its
 * flag.
 */
package ads.interstitial.nativead.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import net.vallara.ads.interstitialad.NativeInterstitial.UI.FlashButtonForEffect7;

public class Effect7RepeatListener extends AnimatorListenerAdapter {
    public final FlashButtonForEffect7 effect;

    public Effect7RepeatListener(FlashButtonForEffect7 effect) {
        this.effect = effect;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (!effect.isFlashing) {
            // Returning right after the cancel leaves the transfer mode unchanged for a stopped
            // flash.
            animation.cancel();
            return;
        }

        effect.xfermode = new PorterDuffXfermode(effect.useClearMode ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC_IN);
    }
}
