/*
 * List row binder that displays one LuckyCosmeticsData together with how many of its pieces are
 * owned. Binding fills the icon, the content text and a struck-through cost from the data. It then
 * queries the shared LuckyGiftStore twice: once for whether this exact gift is owned, which drives
 * the icon's enabled state, and once for the owned count under its name, which drives the "n/9"
 * text, the progress bar and the icon's alpha.
 */
package app.lucky.cosmetics;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.ProgressItemBinding;
import app.edit.adapter.BindingViewHolder;
import app.editor.group.BaseItemBinder;
import app.gift.LuckyGiftStore;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class LuckyCosmeticsItem extends BaseItemBinder {
    @NotNull
    public final LuckyCosmeticsData data;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_lucky_cosmetics;
    }


    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        boolean anyOwned = true;
        BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
        ProgressItemBinding progressItemBinding = (ProgressItemBinding) (bindingViewHolder != null ? bindingViewHolder.binding : null);
        // A null holder or a holder without a binding ends binding with a NullPointerException. A
        // binding of another type would already have failed at the cast above.
        if (progressItemBinding == null) {
            throw new NullPointerException();
        }
        progressItemBinding.icon.setImageResource(this.data.res);
        TextView contentView = progressItemBinding.titleText;
        contentView.setText(this.data.content);
        TextView costView = progressItemBinding.subtitleText;
        // The cost text is shown with a dollar sign appended, for example cost "4.99" shows as
        // "4.99$".
        costView.setText(this.data.cost + "$");
        // setFlags replaces the paint's whole flag set, so only strike-through and anti-aliasing
        // remain on this text.
        progressItemBinding.subtitleText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        LuckyGiftStore luckyGiftStore = LuckyGiftStore.INSTANCE;
        boolean isOwned = luckyGiftStore.isOwned(this.data);
        ImageView imageView = progressItemBinding.icon;
        // The enabled state follows ownership of this exact gift object, independently of the
        // count-based alpha set below.
        imageView.setEnabled(isOwned);
        int countOwned = luckyGiftStore.countOwned(this.data.name);
        TextView percentView = progressItemBinding.valueText;
        // Worked example: 3 owned shows "3/9" and sets progress to 3. The bar's maximum is not set
        // here.
        percentView.setText(countOwned + "/9");
        ProgressBar progressBar = progressItemBinding.progressBar;
        progressBar.setProgress(countOwned);
        ImageView pictureView = progressItemBinding.icon;
        // Any count of zero or below dims the icon to 0.6, while 1 or more keeps it fully opaque.
        if (countOwned <= 0) {
            anyOwned = false;
        }
        pictureView.setAlpha(!anyOwned ? 0.6f : 1.0f);
    }

    public LuckyCosmeticsItem(@NotNull LuckyCosmeticsData luckyCosmeticsData) {
        this.data = luckyCosmeticsData;
    }
}
