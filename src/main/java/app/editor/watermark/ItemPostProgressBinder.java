/*
 * Binds one row of a five-to-one star rating breakdown into a list item. The row shows its star
 * number, a read-only progress bar, a star icon highlighted for the voted star and a whole-number
 * percentage. Its data object supplies the bar value, the voted star, the percent and an optional
 * dark style that recolors the text and swaps the bar drawable.
 */
package app.editor.watermark;

import android.graphics.Color;
import android.os.Build;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.SeekBarItemBinding;
import app.edit.adapter.BindingViewHolder;
import app.editor.group.BaseItemBinder;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class ItemPostProgressBinder extends BaseItemBinder {
    public final ItemPostProgressData data;

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }

        // The holder must be a BindingViewHolder whose binding is a SeekBarItemBinding; every view
        // below is read through that cast.
        BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        // rows run from five stars down to one
        int progressIndex = 5 - position;
        // Example: position 0 shows 5 and position 4 shows 1; positions past 4 would give 0 or
        // negatives.
        TextView textView = ((SeekBarItemBinding) bindingHolder.binding).valueText;
        Intrinsics.checkNotNullExpressionValue(textView, "holder.dataBinding.tvCount");
        textView.setText(String.valueOf(progressIndex));

        // The two-argument setProgress that animates the change exists only from API 24 (N); older
        // devices set the value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((SeekBarItemBinding) bindingHolder.binding).seekBar.setProgress((int) this.data.progress, true);
        } else {
            SeekBar seekBar = ((SeekBarItemBinding) bindingHolder.binding).seekBar;
            Intrinsics.checkNotNullExpressionValue(seekBar, "holder.dataBinding.progress");
            seekBar.setProgress((int) this.data.progress);
        }

        ImageView starView;
        int starRes;
        // The icon is yellow only when this row's number equals the voted star, e.g. voteStar 3
        // lights the row at position 2.
        if (progressIndex == this.data.voteStar) {
            starView = ((SeekBarItemBinding) bindingHolder.binding).icon;
            starRes = R.drawable.ic_star_yellow;
        } else {
            starView = ((SeekBarItemBinding) bindingHolder.binding).icon;
            starRes = R.drawable.ic_star_gray;
        }

        starView.setImageResource(starRes);
        // The colour 0x80141414 is a near-black at about half opacity (alpha 0x80).
        if (this.data.isBlackStyle) {
            ((SeekBarItemBinding) bindingHolder.binding).valueText.setTextColor(Color.parseColor("#80141414"));
            SeekBar styledSeekBar = ((SeekBarItemBinding) bindingHolder.binding).seekBar;
            Intrinsics.checkNotNullExpressionValue(styledSeekBar, "it");
            styledSeekBar.setProgressDrawable(styledSeekBar.getContext().getDrawable(R.drawable.bg_post_progress_bar_black));
        }

        SeekBar progress = ((SeekBarItemBinding) bindingHolder.binding).seekBar;
        Intrinsics.checkNotNullExpressionValue(progress, "holder.dataBinding.progress");
        // Disabled so the user cannot drag the bar; it only displays the stored progress.
        progress.setEnabled(false);
        TextView percentView = ((SeekBarItemBinding) bindingHolder.binding).title;
        Intrinsics.checkNotNullExpressionValue(percentView, "holder.dataBinding.tvPercent");
        StringBuilder percentText = new StringBuilder();
        // The cast truncates: a percent of 37.8 shows as 37%.
        percentText.append((int) this.data.percent);
        percentText.append('%');
        percentView.setText(percentText.toString());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_post_progress;
    }

    public ItemPostProgressBinder(@NotNull ItemPostProgressData data) {
        this.data = data;
    }
}
