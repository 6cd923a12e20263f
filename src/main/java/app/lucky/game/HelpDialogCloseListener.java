package app.lucky.game;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.camera.photoeditor.lucky.LuckyActivity;

import photo.collage.cn.R;

public final class HelpDialogCloseListener implements View.OnClickListener {
	public final LuckyActivity activity;

	public HelpDialogCloseListener(LuckyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findViewById(R.id.help_dialog);
		// GONE takes the help dialog out of layout; setting it visible again shows it.
		constraintLayout.setVisibility(View.GONE);
	}
}
