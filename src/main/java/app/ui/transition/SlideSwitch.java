/*
 * An animated view swap for the express ad container. Both views move by the container's measured
 * width over 500 ms; the old one is removed when its slide ends, and onFinish runs when the new
 * one arrives.
 */
package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import ad.express.view.ExpressAdView;

public class SlideSwitch implements SwitchAnimation {
    @Override
    public void animate(final ExpressAdView viewGroup, final View from, final View to, Runnable onFinish) {
        // slide the old view out to the left and the new one in from the right
        if (from != null) {
            ViewPropertyAnimator anim = from.animate();
            // With a width of 1080 px, the old view ends at -1080 and the new view starts at 1080;
            // an unmeasured container of width 0 gives no visible movement but still takes 500 ms.
            anim.translationX(-viewGroup.getMeasuredWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    viewGroup.removeView(from);
                }
            }).start();
        }
        to.setTranslationX(viewGroup.getMeasuredWidth());
        final ViewPropertyAnimator animator = to.animate();
        animator.translationX(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onFinish.run();
                // The animator belongs to the view and is reused, so the listener is cleared to
                // keep it from firing on later animations of the same view.
                animator.setListener(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled slide clears the listener without running onFinish.
                animator.setListener(null);
            }
        }).start();
    }
}
