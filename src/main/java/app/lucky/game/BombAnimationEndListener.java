/*
 * Animator listener that, when the bomb animation ends, hides the bomb animation view, runs the
 * supplied completion callback, then removes itself and every other listener from that animator.
 */
package app.lucky.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.camera.photoeditor.lucky.LuckyActivity;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.jvm.functions.Function0;

public final class BombAnimationEndListener extends AnimatorListenerAdapter {
	public final LuckyActivity activity;
	public final Function0 onFinished;

	public BombAnimationEndListener(LuckyActivity activity, Function0 onFinished) {
		super();
		this.activity = activity;
		this.onFinished = onFinished;
	}

	@Override
	public void onAnimationEnd(@NotNull Animator animator) {
		super.onAnimationEnd(animator);
		LottieAnimationView lottieAnimationView = (LottieAnimationView) this.activity.findViewById(R.id.bomb_animation_dialog);
		lottieAnimationView.setVisibility(View.GONE);
		// The view is hidden before the callback runs, so the callback already sees it gone.
		this.onFinished.invoke();
		// Clearing the listeners after the callback means a later run of the same animator will
		// not repeat this hide or the callback.
		animator.removeAllListeners();
	}
}
