/*
 * No-argument callback that stops the bounce controller, takes one chance from the activity's
 * chance counter, and shows a toast saying that one chance was lost.
 */
package app.lucky.game;

import com.camera.photoeditor.lucky.LuckyActivity;

import app.animation.BounceState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import photo.collage.cn.R;

public final class DecreaseChanceAction extends Lambda implements Function0 {
	public final LuckyActivity outer;
	public final BounceState controller;

	public DecreaseChanceAction(LuckyActivity outer, BounceState controller) {
		super(0);
		this.outer = outer;
		this.controller = controller;
	}

	@Override
	public Object invoke() {
		this.controller.setRunning(false);
		LuckyChanceCounter chanceManager = LuckyActivity.Companion.getChanceManager(this.outer);
		// addChances clamps at zero and saves, so with 0 chances the count stays 0 while the toast
		// still shows.
		chanceManager.addChances(-1);
		LuckyActivity activity = this.outer;
		String message = activity.getResources().getString(R.string.lucky_game_chance_decrease, 1);
		LuckyActivity.Companion.showGrabToast(activity, message);
		return Unit.INSTANCE;
	}
}
