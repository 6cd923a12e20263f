/*
 * Binds one crop-ratio choice in a FlexibleAdapter list. It inflates item_editor_crop, hands its
 * BackgroundSource to the RatioItemView, and marks the view selected from the adapter's selected
 * positions.
 */
package collage.group.viewmodel;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.crop.view.RatioItemView;

import java.util.List;

import app.databinding.ItemEditorCropBinding;
import app.edit.adapter.BindingViewHolder;
import app.edit.menu.effect.BackgroundSource;
import app.editor.group.BaseItemBinder;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class CropRatioItem extends BaseItemBinder {
    @NotNull
    public final BackgroundSource cropInfo;

    @Override
    public int getLayoutRes() {
        return R.layout.item_editor_crop;
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        BindingViewHolder viewHolder = (BindingViewHolder) holder;
        // The holder must be a BindingViewHolder carrying an ItemEditorCropBinding; a null holder
        // or binding throws NullPointerException, and any other binding type fails the cast.
        ItemEditorCropBinding dataBinding = (ItemEditorCropBinding) (viewHolder != null ? viewHolder.binding : null);
        if (dataBinding == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            // Is set on every bind because a recycled view may still show another item's ratio.
            dataBinding.ratioView.setCropInfo(this.cropInfo);
            RatioItemView ratioView = dataBinding.ratioView;
            Intrinsics.checkNotNullExpressionValue(ratioView, "dataBinding.ratioView");
            // Selected only when the position is in adapter.getSelectedPositionsAsSet(); a null adapter leaves the item
            // unselected.
            ratioView.setSelected(adapter != null && adapter.getSelectedPositionsAsSet().contains(position));
        }
    }

    public CropRatioItem(@NotNull BackgroundSource cropInfo) {
        super();
        // A null cropInfo throws at once through Kotlin's parameter check.
        if (cropInfo == null) {
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        } else {
            this.cropInfo = cropInfo;
        }
    }
}
