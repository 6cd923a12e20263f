/*
 * Abstract binding for a sticker editor screen that exposes a bindable StickerEditorFragment. It
 * declares setters for that fragment and for a StickerGroupViewModel, and leaves both to
 * subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.edit.sticker.ui.StickerGroupViewModel;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.sticker.StickerEditorFragment;
import com.camera.photoeditor.widget.shape.ShapeContainerView;

/**
 * Base for the sticker editor layout. Of seven views passed in, only layout, menuRecyclerView,
 * shapeContainer and showImg are kept.
 */
public abstract class StickerEditorBinding extends ViewDataBinding {

    /**
     * Public bindable field that stays null until something assigns a fragment.
     */
    @Bindable
    public StickerEditorFragment mStickerFragment;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final RecyclerView menuRecyclerView;
    @NonNull
    public final ShapeContainerView shapeContainer;
    @NonNull
    public final GLZoomImageView showImg;

    public StickerEditorBinding(Object obj, View root, int i,
                                FrameLayout blurShapeLayout,
                                View glLayout,
                                ConstraintLayout layout,
                                FrameLayout container,
                                RecyclerView menuRecyclerView,
                                ShapeContainerView shapeContainer,
                                GLZoomImageView showImg) {
        super(obj, root, i);
        this.layout = layout;
        this.menuRecyclerView = menuRecyclerView;
        this.shapeContainer = shapeContainer;
        this.showImg = showImg;
    }

    public abstract void setStickerFragment(@Nullable StickerEditorFragment fragment);
    /**
     * No field for the view model is declared here, so an implementing subclass decides where to
     * store it.
     */
    public abstract void setViewModel(@Nullable StickerGroupViewModel vm);
}
