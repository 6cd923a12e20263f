package app.lucky.game;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.camera.photoeditor.lucky.LuckyActivity;

import photo.collage.cn.R;

public final class GuideDialogCloseListener implements View.OnClickListener {
    public final LuckyActivity activity;

    public GuideDialogCloseListener(LuckyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findViewById(R.id.guide_dialog);
        // GONE takes the guide dialog out of layout; setting it visible again shows it.
        constraintLayout.setVisibility(View.GONE);
    }
}
