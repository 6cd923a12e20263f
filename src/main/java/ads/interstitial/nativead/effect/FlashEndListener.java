/*
 * When one flash ends, clears the button's running state and schedules the next flash after the
 * configured interval until the count is used up.
 */
package ads.interstitial.nativead.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import net.vallara.ads.interstitialad.NativeInterstitial.UI.FlashButton;

public class FlashEndListener extends AnimatorListenerAdapter {
    public final FlashButton button;

    public FlashEndListener(FlashButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        button.isAnimating = false;
        button.flashAnimator = null;
        // 次数为负数时无限闪光
        if (button.flashCount < 0 || ++button.flashedCount < button.flashCount) {
            button.handler.postDelayed(button.flashRunnable, button.flashInterval);
        }
    }
}
