/*
 * Handles a click on the opened box by hiding the box dialog and deciding whether to pass the
 * shared box bitmap to the prize callback. In guide mode the prize is always given, and guide mode
 * is switched off and saved; otherwise the activity's open counter decides.
 */
package app.lucky.game;

import android.graphics.Bitmap;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.camera.photoeditor.lucky.LuckyActivity;

import photo.collage.cn.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class BoxOpenClickListener implements View.OnClickListener {
    public final LuckyActivity activity;
    public final Function1 onPrizeChosen;
    public final Ref.ObjectRef boxHolder;

    public BoxOpenClickListener(LuckyActivity activity, Function1 onPrizeChosen, Ref.ObjectRef boxHolder) {
        this.activity = activity;
        this.onPrizeChosen = onPrizeChosen;
        this.boxHolder = boxHolder;
    }

    @Override
    public final void onClick(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findViewById(R.id.box_open_dialog);
        constraintLayout.setVisibility(View.GONE);
        if (this.activity.getHeadsetGuide().guideMode) {
            LuckyGuideMode headsetGuide = this.activity.getHeadsetGuide();
            if (headsetGuide.guideMode) {
                headsetGuide.guideMode = false;
                // Saving false means later LuckyGuideMode instances read guide mode as off, so
                // later sessions start outside guide mode.
                headsetGuide.prefs.edit().putBoolean("lucky_guide_mode", false).apply();
            }
            this.onPrizeChosen.invoke((Bitmap) this.boxHolder.element);
            return;
        }
        LuckyActivity activity = this.activity;
        // Guide-mode opens return before this line, so they are not counted; e.g. counts 1 and 2
        // give a prize, 3 gives none, 4 gives one again.
        activity.grabCount++;
        // Every third open outside guide mode yields no prize
        if (activity.grabCount % 3 != 0) {
            this.onPrizeChosen.invoke((Bitmap) this.boxHolder.element);
        }
    }
}
