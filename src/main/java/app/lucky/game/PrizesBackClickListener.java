/*
 * Back button handler that finishes the prizes activity, returning to the previous screen.
 */
package app.lucky.game;

import android.view.View;

import com.camera.photoeditor.lucky.LuckyPrizesActivity;

public final class PrizesBackClickListener implements View.OnClickListener {
	public final LuckyPrizesActivity activity;

	public PrizesBackClickListener(LuckyPrizesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
