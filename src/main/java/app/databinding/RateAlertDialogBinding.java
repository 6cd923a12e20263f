/*
 * Binds the title, message and one icon of a rating dialog. A concrete subclass implements
 * setRateDialog, and no field here stores the dialog.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.ui.dialog.ratealert.RateAlertDialogABFragment;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class RateAlertDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ImageView iconImage;

    public RateAlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView alertTitle,
                                     TextView alertMessage, ImageView iconRateBg, Guideline centreVertical,
                                     ImageView iconRateGood, ImageView iconRateBad,
                                     RoundedConstraintLayout rateAlertBg, TextView rateButton, TextView feedbackButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = alertTitle;
        this.messageText = alertMessage;
        // Of the three image arguments, only iconRateGood is kept, as iconImage. iconRateBg,
        // iconRateBad, the guideline, the background layout and both buttons are dropped.
        this.iconImage = iconRateGood;
    }

    public abstract void setRateDialog(@Nullable RateAlertDialogABFragment dialog);
}
