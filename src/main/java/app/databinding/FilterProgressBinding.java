/*
 * Abstract data binding that exposes the views of one layout as final public fields: a
 * CircleProgress, a RoundedImageView, a RoundLayout, a TextView and several AppCompatImageViews.
 * The constructor hands the component, root and local field count to ViewDataBinding, then assigns
 * each stored view once, so the references stay fixed for the binding's life. It declares no
 * bindable variables and no abstract setters.
 */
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

public abstract class FilterProgressBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView adWatch;

    @NonNull
    public final AppCompatImageView filterIconSecond;

    @NonNull
    public final CircleProgress circleProgress;

    @NonNull
    public final AppCompatImageView download;

    @NonNull
    public final AppCompatImageView filterIconFourth;

    @NonNull
    public final TextView filterShowName;

    @NonNull
    public final RoundedImageView imgPro;

    @NonNull
    public final AppCompatImageView mask;

    @NonNull
    public final AppCompatImageView maskIcon;

    @NonNull
    public final RoundLayout filterLayout;






    /**
     * Arguments are matched only by position, and six of them share the AppCompatImageView type,
     * so swapping two of them compiles but puts each view in the wrong field; the first goes to
     * adWatch and the fifth image view to mask.
     */
    public FilterProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, CircleProgress circleProgress, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, TextView textView, Guideline guideline, Guideline guideline2, Guideline guideline3, RoundedImageView roundedImageView, AppCompatImageView appCompatImageView5, AppCompatImageView appCompatImageView6, RoundLayout roundLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        adWatch = appCompatImageView;
        filterIconSecond = appCompatImageView2;
        // The this. prefix is needed because the parameter has the field's name; without it the
        // parameter would be assigned to itself and the final field left unset.
        this.circleProgress = circleProgress;
        download = appCompatImageView3;
        filterIconFourth = appCompatImageView4;
        filterShowName = textView;
        imgPro = roundedImageView;
        mask = appCompatImageView5;
        maskIcon = appCompatImageView6;
        filterLayout = roundLayout;
    }
}
