/*
 * Binds the rating alert dialog's five views. It declares setDialog for a RateAlertDialogFragment,
 * but this class neither stores the dialog nor exposes it through a getter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.ui.dialog.ratealert.RateAlertDialogFragment;

public abstract class RateAlertBinding extends ViewDataBinding {

    public RateAlertBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView title, android.widget.TextView subtitleText
        , com.camera.photoeditor.widget.RotateFrameLayout subtitle, android.widget.ImageView subtitleImage
        , androidx.constraintlayout.widget.Guideline iconImage
        , android.widget.ImageView newTemplateText, android.widget.ImageView newText
        , com.camera.photoeditor.widget.round.RoundedConstraintLayout newTemplateImage
        , android.widget.TextView newTemplateLabel, android.widget.TextView newLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        // Five of the ten arguments are kept. title and subtitleText stay as texts,
        // newTemplateText becomes closeImage, newTemplateLabel becomes okText and newLabel becomes
        // cancelText. The RotateFrameLayout, the Guideline, the ImageViews subtitleImage and
        // newText and the RoundedConstraintLayout are dropped.
        this.titleText = title;
        this.subtitleText = subtitleText;
        this.closeImage = newTemplateText;
        this.okText = newTemplateLabel;
        this.cancelText = newLabel;
    }
    // views
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.ImageView closeImage;
    @NonNull
    public final android.widget.TextView okText;
    @NonNull
    public final android.widget.TextView cancelText;

    public abstract void setDialog(@Nullable RateAlertDialogFragment dialog);
}
