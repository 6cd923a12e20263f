/*
 * Binds a group header in the filter list as a label that shows the group's display name. The
 * label's selected flag and size, and optionally its colour and underline, follow the adapter's
 * selected positions. Those positions are read on each bind, so a header restyles only when it is
 * rebound.
 */
package app.edit.filter.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.collage3.ElementListData;
import app.databinding.LabelBinding;
import app.edit.adapter.BindingViewHolder;
import app.editor.group.BaseItemBinder;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class FilterGroupItem extends BaseItemBinder {
    @NotNull
    public final ElementListData<String> data;
    /**
     * When false, bindViewHolder leaves the text colour and underline visibility as they were;
     * selection still drives the selected flag and the text size.
     */
    public boolean underlineEnabled;

    public FilterGroupItem(@NotNull ElementListData<String> data, boolean underlineEnabled) {
        this.data = data;
        this.underlineEnabled = underlineEnabled;
    }

    // Constructor used for Kotlin default arguments: bit 2 means underlineEnabled was omitted
    public FilterGroupItem(ElementListData data, boolean underlineEnabled, int defaults) {
        if ((defaults & 2) != 0) {
            underlineEnabled = false;
        }
        this.data = data;
        this.underlineEnabled = underlineEnabled;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.filter_list_group_item;
    }

    @Override
    public void bindViewHolder(final eu.davidea.flexibleadapter.FlexibleAdapter adapter, final RecyclerView.ViewHolder holder, final int position,
                  List payload) {
        BindingViewHolder viewHolder = (BindingViewHolder) holder;
        LabelBinding dataBinding = viewHolder != null ? (LabelBinding) viewHolder.binding : null;

        // The holder must carry a LabelBinding; a null holder or binding throws instead of leaving
        // the header unbound.
        if (dataBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        // A null adapter counts as not selected.
        boolean selected = adapter != null && adapter.getSelectedPositionsAsSet().contains(position);
        dataBinding.tvFilterGroupName.setText(data.getElementShowName());

        dataBinding.tvFilterGroupName.setSelected(selected);
        if(underlineEnabled) {
            if (selected) {
                dataBinding.tvFilterGroupName.setTextColor(viewHolder.itemView.getContext().
                        getResources().getColor(R.color.color_domestic_blue));
                dataBinding.viewUnderLine.setVisibility(View.VISIBLE);
            } else {
                dataBinding.tvFilterGroupName.setTextColor(viewHolder.itemView.getContext().
                        getResources().getColor(R.color.color_domestic_black));
                dataBinding.viewUnderLine.setVisibility(View.GONE);
            }
        }
        // Selected headers grow from 17 to 19 whether or not underlineEnabled is set.
        dataBinding.tvFilterGroupName.setTextSize(selected?19f:17f);
    }
}
