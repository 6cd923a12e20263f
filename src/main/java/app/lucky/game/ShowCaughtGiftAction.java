/*
 * Callback run with the prize image once a prize is taken: it stops the bounce controller, then
 * acts on the prize's type. A GrabGift adds five chances and shows a toast, while an IndexedGift,
 * GiftItem or PreviewableGift with a non-null image flies that image to the collection button. Any
 * other gift type only stops the controller.
 */
package app.lucky.game;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.camera.photoeditor.lucky.LuckyActivity;

import app.animation.BounceState;
import app.gift.Gift;
import app.gift.GiftItem;
import app.gift.GrabGift;
import app.gift.IndexedGift;
import app.gift.PreviewableGift;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import photo.collage.cn.R;

public final class ShowCaughtGiftAction extends Lambda implements Function1 {
	public final LuckyActivity outer;
	public final BounceState controller;
	public final Gift prize;

	public ShowCaughtGiftAction(LuckyActivity outer, BounceState controller, Gift prize) {
		super(1);
		this.outer = outer;
		this.controller = controller;
		this.prize = prize;
	}

	@Override
	public Object invoke(Object obj) {
		Bitmap bitmap = (Bitmap) obj;
		// The controller is stopped before any type check, so every call ends the bounce whatever
		// the prize.
		this.controller.setRunning(false);
		Gift gift = this.prize;
		if (gift instanceof GrabGift) {
			LuckyChanceCounter chanceManager = LuckyActivity.Companion.getChanceManager(this.outer);
			// addChances saves and reports the new count before the toast appears.
			chanceManager.addChances(5);
			LuckyActivity activity = this.outer;
			String message = activity.getResources().getString(R.string.lucky_game_chance_increase, 5);
			LuckyActivity.Companion.showGrabToast(activity, message);
		} else if ((gift instanceof IndexedGift) || (gift instanceof GiftItem) || (gift instanceof PreviewableGift)) {
			// A null image skips the animation, so nothing is shown for these gift types.
			if (bitmap != null) {
				LuckyActivity activity = this.outer;
				((AppCompatImageView) activity.findViewById(R.id.iv_gift_caught)).setImageBitmap(bitmap);
				AppCompatImageView appCompatImageView = (AppCompatImageView) activity.findViewById(R.id.iv_gift_caught);
				appCompatImageView.setVisibility(View.VISIBLE);
				// Distance from the caught gift's centre to the collection button's centre
				float toButtonCentreX = (((ImageView) activity.findViewById(R.id.iv_collection_button)).getX() + (((float) ((ImageView) activity.findViewById(R.id.iv_collection_button)).getWidth()) / 2.0f)) - ((AppCompatImageView) activity.findViewById(R.id.iv_gift_caught)).getX();
				// Subtracting half the gift's width turns the left-edge distance into a
				// centre-to-centre shift; e.g. a button at x 800 with width 100 has centre 850,
				// and a gift at x 400 with width 200 gives 450 then 350, moving the gift's centre
				// from 500 to 850.
				float offsetX = toButtonCentreX - (((float) ((AppCompatImageView) activity.findViewById(R.id.iv_gift_caught)).getWidth()) / 2.0f);
				float toButtonCentreY = (((ImageView) activity.findViewById(R.id.iv_collection_button)).getY() + (((float) ((ImageView) activity.findViewById(R.id.iv_collection_button)).getHeight()) / 2.0f)) - ((AppCompatImageView) activity.findViewById(R.id.iv_gift_caught)).getY();
				// The vertical shift is computed the same way from y positions and heights.
				float offsetY = toButtonCentreY - (((float) ((AppCompatImageView) activity.findViewById(R.id.iv_gift_caught)).getHeight()) / 2.0f);
				TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, offsetX, 0.0f, offsetY);
				translateAnimation.setDuration(500);
				AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
				alphaAnimation.setDuration(500);
				// Relative to self, so the gift shrinks to zero about its own centre.
				ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				scaleAnimation.setDuration(500);
				// false lets each child keep its own interpolator; all three animations run
				// together for 500 ms.
				AnimationSet animationSet = new AnimationSet(false);
				// With no fill after, the view drops the shrink, move and fade once the set ends,
				// and GiftCaughtAnimationListener then hides it.
				animationSet.setFillAfter(false);
				animationSet.addAnimation(scaleAnimation);
				animationSet.addAnimation(translateAnimation);
				animationSet.addAnimation(alphaAnimation);
				animationSet.setAnimationListener(new GiftCaughtAnimationListener(activity));
				((AppCompatImageView) activity.findViewById(R.id.iv_gift_caught)).startAnimation(animationSet);
			}
		}
		return Unit.INSTANCE;
	}
}
