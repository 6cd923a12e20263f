/*
 * Binds one inspiration picture item to a PictureInfoViewModel. Of the nine constructor views only
 * three are stored: avatar as container, likeText, which is typed InspirationPictureView, as
 * pictureView, and pictureLabel as titleText.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.inspiration.PictureInfoViewModel;

public abstract class InspirationPictureBinding extends ViewDataBinding {

    public InspirationPictureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout content, androidx.cardview.widget.CardView cover
        , android.view.View imageCover, androidx.constraintlayout.widget.ConstraintLayout avatar
        , android.widget.ImageView likeIcon, com.camera.photoeditor.inspiration.view.InspirationPictureView likeText
        , android.widget.ImageView pictureCover, android.widget.TextView pictureLabel
        , android.widget.TextView title) {
        // content, cover, imageCover, likeIcon, pictureCover and title are passed in but not kept,
        // so no field reaches them.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = avatar;
        this.pictureView = likeText;
        this.titleText = pictureLabel;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final com.camera.photoeditor.inspiration.view.InspirationPictureView pictureView;
    @NonNull
    public final android.widget.TextView titleText;
    // variables
    @Bindable
    public PictureInfoViewModel mItem;
    public PictureInfoViewModel getItem() { return mItem; }

    /**
     * Implemented by a subclass. getItem returns the field, which is null until it is assigned.
     */
    public abstract void setItem(@Nullable PictureInfoViewModel item);
}
