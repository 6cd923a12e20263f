/*
 * Abstract data binding for an editor layout that exposes its views as final public fields and
 * holds two bindable variables, a TextEditorFragment and a FontViewModel. One field is itself a
 * binding, ActionButtonBinding, so that part of the layout is reached through its own binding
 * object. The constructor stores views only; the variables start null and are set through abstract
 * setters a concrete subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.edit.text.item.FontViewModel;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.text.TextEditorFragment;
import com.camera.photoeditor.widget.shape.ShapeContainerView;

public abstract class TextEditorBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView textList;

    @NonNull
    public final RecyclerView textListBottom2;

    /**
     * A nested binding rather than a view, so its views are reached through this object's own
     * fields.
     */
    @NonNull
    public final ActionButtonBinding barText;

    @NonNull
    public final ShapeContainerView textShapeContainer;

    @NonNull
    public final GLZoomImageView textZoomImage;

    @NonNull
    public final AppCompatTextView editorTitle;

    @Bindable
    public TextEditorFragment mTextFragment;

    @Bindable
    public FontViewModel mTextViewModel;

    /**
     * Arguments bind by position: textList takes the first RecyclerView and textListBottom2 the
     * second, so swapping them compiles but exchanges the lists.
     */
    public TextEditorBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, View view, RecyclerView recyclerView, FrameLayout frameLayout2, RecyclerView recyclerView2, ActionButtonBinding binding, ShapeContainerView shapeContainerView, GLZoomImageView gLZoomImageView, AppCompatTextView appCompatTextView, Guideline guideline) {
        super(_bindingComponent, _root, _localFieldCount);
        textList = recyclerView;
        textListBottom2 = recyclerView2;
        barText = binding;
        textShapeContainer = shapeContainerView;
        textZoomImage = gLZoomImageView;
        editorTitle = appCompatTextView;
    }

    /**
     * Implemented by the concrete subclass; accepts null.
     */
    public abstract void setTextEditorFragment(@Nullable TextEditorFragment fragment);

    /**
     * Implemented by the concrete subclass; accepts null.
     */
    public abstract void setTextViewModel(@Nullable FontViewModel viewModel);
}
