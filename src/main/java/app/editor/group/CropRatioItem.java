/*
 * Binds one crop-ratio choice into a list row. The constructor keeps a non-null BackgroundSource,
 * and getLayoutRes names the row layout. bindViewHolder hands that source to the row's
 * RatioItemView and marks the view selected when the adapter's selected positions hold this row.
 */
package app.editor.group;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.crop.view.RatioItemView;

import java.util.List;

import app.databinding.ItemEditorCropBinding;
import app.edit.adapter.BindingViewHolder;
import app.edit.menu.effect.BackgroundSource;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class CropRatioItem extends BaseItemBinder {
    @NotNull
    public final BackgroundSource cropInfo;

    /**
     * A null source throws at once, naming the parameter, so cropInfo is never null.
     */
    public CropRatioItem(@NotNull BackgroundSource backgroundSource) {
        if (backgroundSource != null) {
            this.cropInfo = backgroundSource;
        } else {
            Intrinsics.checkNotNullParameter(backgroundSource, "data");
            throw null;
        }
    }

    @Override // app.editor.group.BaseItemBinder
    public int getLayoutRes() {
        return R.layout.item_editor_crop;
    }

    @Override // app.editor.group.BaseItemBinder
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
        // A null holder gives a null binding, and the code below then throws a
        // NullPointerException before anything is bound.
        ItemEditorCropBinding itemEditorCropBinding = (ItemEditorCropBinding) (bindingViewHolder != null ? bindingViewHolder.binding : null);
        if (itemEditorCropBinding == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        itemEditorCropBinding.ratioView.setCropInfo(this.cropInfo);
        RatioItemView ratioItemView = itemEditorCropBinding.ratioView;
        Intrinsics.checkNotNullExpressionValue(ratioItemView, "dataBinding.ratioView");
        // With no adapter the row is shown unselected; the int position is boxed to match the
        // set's Integer entries.
        ratioItemView.setSelected(adapter != null && adapter.getSelectedPositionsAsSet().contains(position));
    }
}
