package net.vallara.ads.expressad.UI;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A call-to-action text that flashes to draw the eye: start() or flashOnce() runs one flash (a quick
 * brighten and back, with a grow "bubble" when asked for), and the listener's onFlashEnd() is called when
 * a flash ends so its owner can schedule the next one.
 */
public class FlashBubbleTextView extends AppCompatTextView {

    /** Told when one flash has ended. */
    public interface FlashEndListener {
        void onFlashEnd();
    }

    public boolean needBubble;
    public FlashEndListener listener;
    public ValueAnimator animator;
    private boolean resumeOnAttach;

    public FlashBubbleTextView(Context context) {
        super(context);
    }

    public FlashBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedBubble(boolean needBubble) {
        this.needBubble = needBubble;
    }

    public void setAnimationStateListener(FlashEndListener listener) {
        this.listener = listener;
    }

    public void start() {
        flashOnce();
    }

    /** Runs one flash. */
    public void flashOnce() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f, 0f);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setAlpha(1f - 0.5f * value);
            if (needBubble) {
                setScaleX(1f + 0.1f * value);
                setScaleY(1f + 0.1f * value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && listener != null) {
                    listener.onFlashEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            flashOnce();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            resumeOnAttach = animator.isStarted();
            animator.cancel();
            animator = null;
        }
    }
}
