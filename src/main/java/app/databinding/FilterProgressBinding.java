package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.filter.widget.CircleProgress;
import com.camera.photoeditor.edit.ui.filter.widget.RoundLayout;
import com.camera.photoeditor.widget.RoundedImageView;

/**
 * Base for a filter item with a preview image, a name, progress and several state icons.
 */
public abstract class FilterProgressBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconFirst;

    @NonNull
    public final AppCompatImageView iconSecond;

    @NonNull
    public final CircleProgress viewCircleProgress;

    @NonNull
    public final AppCompatImageView iconGone;

    @NonNull
    public final AppCompatImageView iconLoading;

    @NonNull
    public final TextView itemTextName;

    @NonNull
    public final RoundedImageView itemImage;

    @NonNull
    public final AppCompatImageView itemImageMark;

    @NonNull
    public final AppCompatImageView itemImageMask;

    /**
     * Typed as RoundLayout, not as a plain view.
     */
    @NonNull
    public final RoundLayout firstLine;

    /**
     * Three guidelines fall between textView and roundedImageView.
     */
    @NonNull
    public final AppCompatImageView adWatch;

    @NonNull
    public final CircleProgress circleProgress;

    @NonNull
    public final AppCompatImageView download;

    @NonNull
    public final TextView filterShowName;

    @NonNull
    public final RoundedImageView imgPro;

    public FilterProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, CircleProgress circleProgress, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, TextView textView, Guideline guideline, Guideline guideline2, Guideline guideline3, RoundedImageView roundedImageView, AppCompatImageView appCompatImageView5, AppCompatImageView appCompatImageView6, RoundLayout roundLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgPro = roundedImageView;
        this.filterShowName = textView;
        this.download = appCompatImageView3;
        this.circleProgress = circleProgress;
        this.adWatch = appCompatImageView;
        // appCompatImageView to appCompatImageView6 become iconFirst, iconSecond, iconGone,
        // iconLoading, itemImageMark and itemImageMask. The circle progress arrives between the
        // second and third image view.
        iconFirst = appCompatImageView;
        iconSecond = appCompatImageView2;
        viewCircleProgress = circleProgress;
        iconGone = appCompatImageView3;
        iconLoading = appCompatImageView4;
        itemTextName = textView;
        itemImage = roundedImageView;
        itemImageMark = appCompatImageView5;
        itemImageMask = appCompatImageView6;
        firstLine = roundLayout;
    }
}
