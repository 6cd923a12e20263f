package app.lucky.cosmetics;

import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import app.databinding.ProgressItemBinding3;
import app.edit.adapter.BindingViewHolder;
import app.editor.group.BaseItemBinder;
import app.gift.LuckyGiftStore;
import org.jetbrains.annotations.NotNull;
import photo.collage.cn.R;

/**
 * A gift card of the prizes list: its icon, its value and how many of its nine pieces are owned.
 */
public final class GiftCardItem extends BaseItemBinder {
    @NotNull
    public final LuckyGiftCardData data;

    public GiftCardItem(@NotNull LuckyGiftCardData data) {
        this.data = data;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_lucky_gift_cards;
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ProgressItemBinding3 binding = (ProgressItemBinding3) ((BindingViewHolder) viewHolder).binding;
        binding.iconImage.setImageResource(this.data.res);
        binding.titleText.setText(this.data.cost);
        int countOwned = LuckyGiftStore.INSTANCE.countOwned(this.data.name);
        binding.progressBar.setProgress(countOwned);
        binding.subtitleText.setText(countOwned + "/9");
        binding.iconImage.setAlpha(countOwned <= 0 ? 0.6f : 1.0f);
    }
}
