/*
 * Listens to the caught-gift animation set and hides the caught-gift image when it ends; start and
 * repeat events are ignored.
 */
package app.lucky.game;

import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

import com.camera.photoeditor.lucky.LuckyActivity;

import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

public final class GiftCaughtAnimationListener implements Animation.AnimationListener {
	public final LuckyActivity activity;

	public GiftCaughtAnimationListener(LuckyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(@Nullable Animation animation) {
	}

	@Override
	public void onAnimationEnd(@Nullable Animation animation) {
		AppCompatImageView appCompatImageView = (AppCompatImageView) this.activity.findViewById(R.id.iv_gift_caught);
		// The set built in ShowCaughtGiftAction does not fill after, so without GONE the image
		// would show again at its start position and full size.
		appCompatImageView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(@Nullable Animation animation) {
	}
}
