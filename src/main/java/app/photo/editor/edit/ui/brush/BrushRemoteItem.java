package app.photo.editor.edit.ui.brush;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.binding.BillingItem.BindingHelpers;
import app.brush.editor.BrushItem;
import app.brush.editor.BrushItemProvider;
import app.databinding.RoundImageToggleBinding;
import app.edit.adapter.BindingViewHolder;
import app.editor.group.BaseItemBinder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

/**
 * List entry for a downloadable brush item (one without a bundled icon), bound with the
 * item_brush_editor layout: its preview image, checked while the adapter has it selected.
 */
public final class BrushRemoteItem extends BaseItemBinder implements BrushItemProvider {
    @NotNull
    public final BrushItem brushItem;

    @Override
    public int getLayoutRes() {
        return R.layout.item_brush_editor;
    }

    @Override
    public void bindViewHolder(final eu.davidea.flexibleadapter.FlexibleAdapter adapter, final RecyclerView.ViewHolder viewHolder, final int n,
            final List list) {
        final BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
        if (bindingViewHolder != null) {
            RoundImageToggleBinding binding = (RoundImageToggleBinding) bindingViewHolder.binding;
            if (binding != null) {
                binding.setChecked(adapter != null && adapter.getSelectedPositionsAsSet().contains(n));
                BindingHelpers.loadSticker(binding.itemCheckImage, this.brushItem.preViewUri);
            }
        }
    }

    @NotNull
    @Override
    public BrushItem getBrushItem() {
        return brushItem;
    }

    public BrushRemoteItem(@NotNull BrushItem brushItem) {
        this.brushItem = brushItem;
    }
}
