/*
 * Abstract data binding for an editor layout: it keeps its views as final public fields and
 * carries two bindable variables, a FitEditorFragment and a BackgroundListViewModel. The
 * constructor fills only the view fields, so both variables are null until they are assigned. The
 * abstract setters are for a concrete subclass to implement, and getViewModel reads back the
 * current model.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.beauty.bean.BackgroundListViewModel;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.background.FitEditorFragment;
import com.camera.photoeditor.widget.shape.ShapeContainerView;

public abstract class FitEditorBinding3 extends ViewDataBinding {

    @NonNull
    public final FrameLayout toolPanel;

    @NonNull
    public final RecyclerView groupItemRecyclerView;

    @NonNull
    public final RecyclerView fitPreviewList;

    @NonNull
    public final FrameLayout fitContainer;

    @NonNull
    public final LinearLayout itemGroup;

    @NonNull
    public final RecyclerView fitThumbList;

    @NonNull
    public final ShapeContainerView shapeContainer;

    @NonNull
    public final GLZoomImageView showImg;

    @NonNull
    public final AppCompatTextView fitTitle;

    @NonNull
    public final AppCompatTextView fitSubtitle;

    @Bindable
    public FitEditorFragment mFitFragment;

    @Bindable
    public BackgroundListViewModel mViewModel;
    /**
     * Returns the field as is, so it yields null until mViewModel has been assigned.
     */
    public BackgroundListViewModel getViewModel() { return mViewModel; }

    /**
     * Arguments bind by position, not by type: toolPanel takes the second FrameLayout argument,
     * fitContainer the third, and the three RecyclerViews go to groupItemRecyclerView,
     * fitPreviewList and fitThumbList in that order.
     */
    public FitEditorBinding3(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, View view, FrameLayout frameLayout2, RecyclerView recyclerView, RecyclerView recyclerView2, Guideline guideline, FrameLayout frameLayout3, LinearLayout linearLayout, RecyclerView recyclerView3, ShapeContainerView shapeContainerView, GLZoomImageView gLZoomImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        super(_bindingComponent, _root, _localFieldCount);
        toolPanel = frameLayout2;
        groupItemRecyclerView = recyclerView;
        fitPreviewList = recyclerView2;
        fitContainer = frameLayout3;
        itemGroup = linearLayout;
        fitThumbList = recyclerView3;
        shapeContainer = shapeContainerView;
        showImg = gLZoomImageView;
        fitTitle = appCompatTextView;
        fitSubtitle = appCompatTextView2;
    }

    /**
     * A concrete subclass provides the body; null is allowed by the annotation.
     */
    public abstract void setFitEditorFragment(@Nullable FitEditorFragment fragment);

    /**
     * A concrete subclass provides the body; null is allowed, so a caller may clear the model.
     */
    public abstract void setViewModel(@Nullable BackgroundListViewModel viewModel);
}
