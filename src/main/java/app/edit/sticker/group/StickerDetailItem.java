package app.edit.sticker.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.billing.binding.BillingItem.BindingHelpers;
import app.databinding.ItemStickerBinding;
import app.edit.adapter.BindingViewHolder;
import app.edit.menu.effect.StickerInfoItem;
import app.editor.group.BaseItemBinder;
import photo.collage.cn.R;

/** One sticker of the detail list: its preview, framed while it is the chosen one. */
public final class StickerDetailItem extends BaseItemBinder {
    public final StickerInfoItem sticker;

    public StickerDetailItem(StickerInfoItem sticker) {
        this.sticker = sticker;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sticker_item;
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        ItemStickerBinding binding = (ItemStickerBinding) ((BindingViewHolder) viewHolder).binding;
        BindingHelpers.loadSticker(binding.imgAfter, sticker.preViewUri);
        binding.imgBefore.setVisibility(adapter.isSelected(position) ? View.VISIBLE : View.GONE);
    }
}
