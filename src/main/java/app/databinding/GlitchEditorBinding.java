/*
 * Abstract data binding for an editor layout that exposes its views as final public fields and
 * holds two bindable variables: a GlitchEditorFragment and a GlitchTabAdapter. The constructor
 * stores the views only, so both variables start as null. Values reach them through the abstract
 * setters a concrete subclass implements; unlike some sibling bindings, no getters are declared
 * here.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.edit.adapter.GlitchTabAdapter;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.glitch.GlitchEditorFragment;
import com.camera.photoeditor.edit.ui.glitch.widget.CustomSeekBarGroupView;

public abstract class GlitchEditorBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView editorTitle;

    @NonNull
    public final RecyclerView glitchList;

    @NonNull
    public final GLZoomImageView glitchZoomImage;

    @NonNull
    public final AppCompatImageView viewCurrentPos2;

    @NonNull
    public final CustomSeekBarGroupView viewImageContainer;

    @NonNull
    public final RecyclerView cropBarBg;

    @Bindable
    public GlitchEditorFragment mGlitchFragment;

    /**
     * Holds a GlitchTabAdapter even though it is named as a view model; it is null until assigned.
     */
    @Bindable
    public GlitchTabAdapter mGlitchViewModel;

    /**
     * Arguments bind by position: editorTitle gets the first AppCompatImageView, viewCurrentPos2
     * the second, glitchList the first RecyclerView and cropBarBg the second, so reordering
     * same-type arguments compiles but swaps the fields.
     */
    public GlitchEditorBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, AppCompatImageView appCompatImageView, RecyclerView recyclerView, Guideline guideline, Guideline guideline2, Guideline guideline3, GLZoomImageView gLZoomImageView, AppCompatImageView appCompatImageView2, CustomSeekBarGroupView customSeekBarGroupView, RecyclerView recyclerView2) {
        super(_bindingComponent, _root, _localFieldCount);
        editorTitle = appCompatImageView;
        glitchList = recyclerView;
        glitchZoomImage = gLZoomImageView;
        viewCurrentPos2 = appCompatImageView2;
        viewImageContainer = customSeekBarGroupView;
        cropBarBg = recyclerView2;
    }

    /**
     * Implemented by the concrete subclass; accepts null.
     */
    public abstract void setGlitchEditorFragment(@Nullable GlitchEditorFragment fragment);

    /**
     * Implemented by the concrete subclass; accepts null to clear the adapter.
     */
    public abstract void setGlitchViewModel(@Nullable GlitchTabAdapter viewModel);
}
