/*
 * Binds the main editor screen. Of the nine views passed in, seven are stored. The FrameLayout ad
 * and the plain View exportLayout are dropped. The bindable variables are a HomeEditorFragment and
 * an EditViewModel, set by subclass implementations of setFragment and setItem.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.edit.menu.EditViewModel;

import com.camera.photoeditor.edit.ui.home.HomeEditorFragment;

public abstract class HomeEditorBinding extends ViewDataBinding {

    public HomeEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout ad, androidx.constraintlayout.widget.ConstraintLayout layerLayout
        , android.widget.ImageView adjustImage, android.widget.ImageView cropImage
        , androidx.appcompat.widget.AppCompatButton exportButton, android.view.View exportLayout
        , android.widget.ImageView layerImage, androidx.recyclerview.widget.RecyclerView toolList
        , android.widget.ImageView undoImage) {
        // Argument names differ from the fields. layerLayout becomes container, exportButton
        // becomes actionButton and toolList becomes recyclerView.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = layerLayout;
        // adjustImage, cropImage, layerImage and undoImage fill firstImage through fourthImage in
        // that order. All four are ImageViews, so a swap would still compile.
        this.firstImage = adjustImage;
        this.secondImage = cropImage;
        this.actionButton = exportButton;
        this.thirdImage = layerImage;
        this.recyclerView = toolList;
        this.fourthImage = undoImage;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.widget.ImageView firstImage;
    @NonNull
    public final android.widget.ImageView secondImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    @NonNull
    public final android.widget.ImageView thirdImage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.ImageView fourthImage;
    // variables
    @Bindable
    public HomeEditorFragment mFragment;
    public HomeEditorFragment getFragment() { return mFragment; }
    @Bindable
    public EditViewModel mItem;
    public EditViewModel getItem() { return mItem; }

    public abstract void setFragment(@Nullable HomeEditorFragment fragment);

    /**
     * Takes a nullable EditViewModel. getItem returns it unchanged.
     */
    public abstract void setItem(@Nullable EditViewModel item);
}
