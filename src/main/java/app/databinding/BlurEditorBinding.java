/*
 * Binds the blur editor screen. Five of the constructor's views are kept, and a BlurEditorFragment
 * and a BlurAdapter are exposed as bindable variables. Subclasses implement setFragment and
 * setItem. getFragment and getItem return the fields directly, so both are null until assigned.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.edit.adapter.BlurAdapter;

import com.camera.photoeditor.edit.ui.blur.BlurEditorFragment;

public abstract class BlurEditorBinding extends ViewDataBinding {

    /**
     * adContainer and the three guidelines are dropped. subtitleImage becomes backImage, render
     * becomes blurView, template becomes transitionSeekBar and undoText becomes transitionText.
     */
    public BlurEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout adContainer, androidx.recyclerview.widget.RecyclerView toolList
        , com.camera.photoeditor.edit.ui.blur.widget.BlurView render
        , androidx.appcompat.widget.AppCompatImageView subtitleImage, androidx.constraintlayout.widget.Guideline top
        , androidx.constraintlayout.widget.Guideline bottom, androidx.constraintlayout.widget.Guideline end
        , com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar template
        , androidx.appcompat.widget.AppCompatTextView undoText) {
        // Only the component, the root and the field count reach the base class. Each view is kept
        // or dropped by the assignments that follow.
        super(_bindingComponent, _root, _localFieldCount);
        // toolList keeps its RecyclerView type but is stored under the name blurRecyclerView.
        this.blurRecyclerView = toolList;
        this.blurView = render;
        this.backImage = subtitleImage;
        this.transitionSeekBar = template;
        this.transitionText = undoText;
    }
    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView blurRecyclerView;
    @NonNull
    public final com.camera.photoeditor.edit.ui.blur.widget.BlurView blurView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backImage;
    @NonNull
    public final com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar transitionSeekBar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView transitionText;
    // variables
    @Bindable
    public BlurEditorFragment mFragment;
    public BlurEditorFragment getFragment() { return mFragment; }
    @Bindable
    public BlurAdapter mItem;
    /**
     * The adapter is held as a bindable variable rather than as a view, so a layout expression can
     * read it through mItem.
     */
    public BlurAdapter getItem() { return mItem; }

    /**
     * Takes a nullable fragment. Any code that reads getFragment before this is called gets null.
     */
    public abstract void setFragment(@Nullable BlurEditorFragment fragment);

    public abstract void setItem(@Nullable BlurAdapter item);
}
