/*
 * Renders one OriginalElement as a filter group tab. bindViewHolder puts the element's
 * elementShowName into the label of a TextOnlyBinding and picks the text color from the adapter's
 * selection set. getLayoutRes names the row layout, and the constructor refuses a null element.
 */
package app.filter.tab;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.TextOnlyBinding;
import app.edit.adapter.BindingViewHolder;
import app.edit.menu.effect.OriginalElement;
import app.editor.group.BaseItemBinder;

import org.jetbrains.annotations.NotNull;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class FilterGroupItem extends BaseItemBinder {
    public final OriginalElement filterGroupInfo;

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        // Nothing is bound when the holder or its binding is null.
        if (bindingHolder != null && bindingHolder.binding != null) {
            TextOnlyBinding dataBinding = (TextOnlyBinding) bindingHolder.binding;
            TextView nameView = dataBinding.label;
            Intrinsics.checkNotNullExpressionValue(nameView, "dataBinding.filterGroupName");
            nameView.setText(this.filterGroupInfo.elementShowName);
            TextView textView;
            int color;
            // A selected position gets the fixed literal color, and any other position, or a null
            // adapter, gets the color parsed from the hex string; both are set directly as ints
            // rather than read from resources.
            if (adapter != null && adapter.getSelectedPositionsAsSet().contains(position)) {
                textView = dataBinding.label;
                color = -16777216;
            } else {
                textView = dataBinding.label;
                color = Color.parseColor("#4C000000");
            }

            textView.setTextColor(color);
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_filter_group_tab;
    }

    public FilterGroupItem(@NotNull OriginalElement filterGroupInfo) {
        super();
        // A null element throws here, before the field is assigned.
        if (filterGroupInfo == null) {
            Intrinsics.checkNotNullParameter(null, "filterGroupInfo");
            throw null;
        } else {
            this.filterGroupInfo = filterGroupInfo;
        }
    }
}
