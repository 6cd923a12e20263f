/*
 * Binds the picture picker screen, with six views and a bindable GuideViewModel. setActivity takes
 * a PicPickActivity, but this class has no field or getter for it. Any activity passed in is
 * therefore held only by the subclass, if at all.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.guide.GuideViewModel;

import com.camera.photoeditor.picpick.PicPickActivity;

public abstract class PicPickBinding extends ViewDataBinding {

    /**
     * Argument names do not match the fields they fill. delete and restore become firstButton and
     * secondButton, subtitle becomes guideText, and the ViewPager2 named title becomes viewPager.
     * buttonContainer and subtitleText are dropped.
     */
    public PicPickBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout adContainer, android.view.View buttonContainer
        , androidx.appcompat.widget.AppCompatButton delete, androidx.appcompat.widget.AppCompatButton restore
        , androidx.appcompat.widget.AppCompatTextView subtitle, androidx.appcompat.widget.AppCompatImageView subtitleImage
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , androidx.viewpager2.widget.ViewPager2 title) {
        // The base constructor never sees the views. Each view that is kept is assigned below.
        super(_bindingComponent, _root, _localFieldCount);
        // container is the FrameLayout passed as adContainer.
        this.container = adContainer;
        this.firstButton = delete;
        this.secondButton = restore;
        this.guideText = subtitle;
        // iconImage is filled from subtitleImage, an AppCompatImageView.
        this.iconImage = subtitleImage;
        this.viewPager = title;
    }
    // views
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton firstButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton secondButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView guideText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    // variables
    @Bindable
    public GuideViewModel mSettings;
    /**
     * Returns the field directly, null until setSettings assigns it.
     */
    public GuideViewModel getSettings() { return mSettings; }

    /**
     * Abstract, with no matching field here, so whatever it does with the activity lives entirely
     * in the subclass.
     */
    public abstract void setActivity(@Nullable PicPickActivity activity);

    public abstract void setSettings(@Nullable GuideViewModel settings);
}
