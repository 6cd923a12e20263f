package app.lucky.cosmetics;

import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import app.databinding.CountBindingBase;
import app.edit.adapter.BindingViewHolder;
import app.editor.group.BaseItemBinder;
import org.jetbrains.annotations.NotNull;
import photo.collage.cn.R;

/**
 * A cell of the puzzle-pieces grid: how many of one piece are owned.
 */
public final class LuckyPieceCountItem extends BaseItemBinder {
    @NotNull
    public final LuckyCosmeticsActivityDataItem data;

    public LuckyPieceCountItem(@NotNull LuckyCosmeticsActivityDataItem data) {
        this.data = data;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.lucky_cosmetics_item;
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        CountBindingBase binding = (CountBindingBase) ((BindingViewHolder) viewHolder).binding;
        binding.tvNum.setText(String.valueOf(this.data.count));
    }
}
