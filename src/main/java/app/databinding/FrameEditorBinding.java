/*
 * Exposes the colour list, a seek bar and a zoomable GL image view of a frame-editing layout, plus
 * a bindable FrameEditorFragment. A concrete subclass supplies setFrameItem and setFrameEditor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.edit.frame.FrameViewModel;
import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.frame.FrameEditorFragment;

public abstract class FrameEditorBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView colorRecyclerView;

    @NonNull
    public final CustomSeekBar seekBar;

    @NonNull
    public final GLZoomImageView showImg;

    /**
     * No getter is declared for this field. It is public and starts null.
     */
    @Bindable
    public FrameEditorFragment mFrameEditor;

    public FrameEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 FrameLayout borderView, View diveiderView, RecyclerView list, FrameLayout seekLayout,
                                 CustomSeekBar seek, GLZoomImageView zoomImageView) {
        // Only list, seek and zoomImageView are stored. borderView, diveiderView and seekLayout
        // are accepted but not kept.
        super(_bindingComponent, _root, _localFieldCount);
        this.colorRecyclerView = list;
        this.seekBar = seek;
        this.showImg = zoomImageView;
    }

    public abstract void setFrameItem(@Nullable FrameViewModel item);

    public abstract void setFrameEditor(@Nullable FrameEditorFragment editor);
}
