/*
 * Binds a brush item that has a bundled icon into a row of the brush list. The row's selection
 * mark follows whether the adapter has that position selected. The item's iconRes becomes the
 * row's cover image.
 */
package app.brush.editor;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RoundImageBinding5;
import app.edit.adapter.BindingViewHolder;
import app.editor.group.BaseItemBinder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class BrushLocalItem extends BaseItemBinder implements BrushItemProvider {
    @NotNull
    public final BrushItem brushItem;

    @Override
    public int getLayoutRes() {
        return R.layout.item_brush_editor_local;
    }

    @Override
    public void bindViewHolder(final eu.davidea.flexibleadapter.FlexibleAdapter adapter, final RecyclerView.ViewHolder viewHolder, final int n,
            final List list) {
        final BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
        if (bindingViewHolder != null) {
            RoundImageBinding5 roundImageBinding5 = (RoundImageBinding5) bindingViewHolder.binding;
            if (roundImageBinding5 != null) {
                roundImageBinding5
                        .setVisible(adapter != null ? adapter.getSelectedPositionsAsSet().contains(n) : false);
                final int iconRes = this.brushItem.iconRes;
                // A value of -1 means there is no bundled icon, and the cover image is then left
                // as it was.
                if (iconRes != -1) {
                    roundImageBinding5.coverImage.setImageResource(iconRes);
                }
            }
        }
    }

    @NotNull
    @Override
    public BrushItem getBrushItem() {
        return brushItem;
    }

    public BrushLocalItem(@NotNull BrushItem brushItem) {
        this.brushItem = brushItem;
    }
}
