/*
 * Abstract data-binding base for a template home screen that combines images, text, a shape
 * container and a zoomable GL image view. The constructor receives sixteen views in mapping order
 * and stores twelve of them as public final fields under their argument names. Two bindable
 * variables, a template item and the owning fragment, have setters that a subclass implements and
 * public backing fields with no getters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.template.TemplateEditViewModel;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.ui.template.TemplateHomeFragment;
import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.shape.ShapeContainerView;

public abstract class TemplateHomeBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView maskImage;

    @NonNull
    public final View dividerView;

    @NonNull
    public final RoundImageView thumbImage;

    @NonNull
    public final ShapeContainerView shapeContainer;

    @NonNull
    public final GLZoomImageView zoomImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final AppCompatTextView countText;

    /**
     * dragFrameLayout, holderLayout, settingsGroup and thumbLayout are the four arguments with no
     * field; every other argument is assigned to the field of the same name.
     */
    public TemplateHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout dragFrameLayout, ConstraintLayout rootLayout, FrameLayout holderLayout
        , Space spacer, ImageView coverImage, ImageView previewImage
        , TextView nameText, View settingsGroup, ImageView maskImage
        , View dividerView, FrameLayout thumbLayout, RoundImageView thumbImage
        , ShapeContainerView shapeContainer, GLZoomImageView zoomImage, ImageView badgeImage
        , AppCompatTextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.spacer = spacer;
        this.coverImage = coverImage;
        this.previewImage = previewImage;
        this.nameText = nameText;
        this.maskImage = maskImage;
        this.dividerView = dividerView;
        this.thumbImage = thumbImage;
        this.shapeContainer = shapeContainer;
        this.zoomImage = zoomImage;
        this.badgeImage = badgeImage;
        this.countText = countText;
    }


    

    public abstract void setTemplateItem(@Nullable TemplateEditViewModel templateItem);

    public abstract void setTemplateFragment(@Nullable TemplateHomeFragment templateFragment);

    /**
     * Backing field for templateItem; with no getter here, code reads it through this public
     * field, and it is null until something assigns it.
     */
    @Bindable
    public TemplateEditViewModel mTemplateItem;
    @Bindable
    public TemplateHomeFragment mTemplateFragment;

}
