/*
 * Binds one sticker group as a selectable tab. The constructor keeps a non-null StickerGroup.
 * bindViewHolder loads the group's preview image into the row and shows the underline divider only
 * while the adapter lists this row among its selected positions.
 */
package app.editor.group;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.ImageDividerBinding;
import app.edit.adapter.BindingViewHolder;
import app.edit.menu.effect.StickerGroup;
import app.billing.binding.BillingItem.BindingHelpers;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class StickerGroupDetailItem extends BaseItemBinder {
    @NotNull
    public final StickerGroup stickerGroup;

    /**
     * A null group throws at once, naming the parameter.
     */
    public StickerGroupDetailItem(@NotNull StickerGroup stickerGroup) {
        if (stickerGroup != null) {
            this.stickerGroup = stickerGroup;
        } else {
            Intrinsics.checkNotNullParameter(stickerGroup, "data");
            throw null;
        }
    }

    @Override // app.editor.group.BaseItemBinder
    public int getLayoutRes() {
        return R.layout.sticker_group_detail_item;
    }

    @Override // app.editor.group.BaseItemBinder
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
        ImageDividerBinding imageDividerBinding = (ImageDividerBinding) (bindingViewHolder != null ? bindingViewHolder.binding : null);
        // A missing binding skips to the thrown NullPointerException at the end instead of
        // binding.
        if (imageDividerBinding != null) {
            // Image and divider are both set on every bind, so a recycled row always shows this
            // group's preview and selection state.
            ImageView imageView = imageDividerBinding.imageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "dataBinding.imgSticker");
            BindingHelpers.loadSticker(imageView, this.stickerGroup.preViewUri);
            // Without an adapter the row counts as unselected, so the divider is hidden.
            boolean contains = adapter != null ? adapter.getSelectedPositionsAsSet().contains(Integer.valueOf(position)) : false;
            View view = imageDividerBinding.dividerView;
            Intrinsics.checkNotNullExpressionValue(view, "dataBinding.viewUnderLine");
            // An unselected tab takes no space for the divider.
            view.setVisibility(!contains ? View.GONE : View.VISIBLE);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
