package app.lucky.game;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.camera.photoeditor.lucky.LuckyActivity;

import photo.collage.cn.R;

/**
 * Moves the guide hand up and down around its layout bottom margin, by the animated value (-1..1)
 * times a quarter of the hand's height.
 */
public final class GuideHandAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final LuckyActivity activity;
    public final int bottomMargin;

    public GuideHandAnimator(LuckyActivity activity, int bottomMargin) {
        this.activity = activity;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ImageView hand = this.activity.findViewById(R.id.iv_guide_hand);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) hand.getLayoutParams();
        params.bottomMargin = this.bottomMargin + (int) ((Float) animation.getAnimatedValue() * hand.getHeight() / 4f);
        hand.setLayoutParams(params);
    }
}
