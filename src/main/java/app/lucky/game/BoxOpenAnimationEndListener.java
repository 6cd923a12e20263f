/*
 * When the box-opening animation ends, shows the box open content layout and removes all listeners
 * from that animator, so the reveal happens only once.
 */
package app.lucky.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.camera.photoeditor.lucky.LuckyActivity;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class BoxOpenAnimationEndListener extends AnimatorListenerAdapter {
	public final LuckyActivity activity;

	public BoxOpenAnimationEndListener(LuckyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(@NotNull Animator animator) {
		super.onAnimationEnd(animator);
		ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findViewById(R.id.box_open_content);
		constraintLayout.setVisibility(View.VISIBLE);
		// This also drops any other listener attached to the same animator.
		animator.removeAllListeners();
	}
}
