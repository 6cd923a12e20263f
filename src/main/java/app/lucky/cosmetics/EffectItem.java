package app.lucky.cosmetics;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import java.util.List;
import app.databinding.MaskBindingBase;
import app.edit.adapter.BindingViewHolder;
import app.editor.group.BaseItemBinder;
import app.gift.LuckyGiftStore;
import app.gift.PreviewableGift;
import org.jetbrains.annotations.NotNull;
import photo.collage.cn.R;

/**
 * An effect of the prizes list: its preview, masked while the effect is not owned.
 */
public final class EffectItem extends BaseItemBinder {
    @NotNull
    public final PreviewableGift gift;

    public EffectItem(@NotNull PreviewableGift gift) {
        this.gift = gift;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_lucky_effects;
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        MaskBindingBase binding = (MaskBindingBase) ((BindingViewHolder) viewHolder).binding;
        Glide.with(binding.getRoot().getContext()).load(this.gift.getPreviewUrl()).into(binding.ivPic);
        binding.mask.setVisibility(LuckyGiftStore.INSTANCE.isOwned(this.gift) ? View.GONE : View.VISIBLE);
    }
}
