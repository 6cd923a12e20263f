/*
 * Shows one EditorMenuGroup as a tab in a FlexibleAdapter list. bindViewHolder writes the group's
 * elementShowName into the tvName view of the TextBinding held by the BindingViewHolder, then
 * tints that text by whether the adapter has this position selected. getLayoutRes supplies the row
 * layout, and the constructor fixes which group the item shows.
 */
package app.filter.tab;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.TextBinding;
import app.edit.adapter.BindingViewHolder;
import app.edit.menu.effect.EditorMenuGroup;
import app.editor.group.BaseItemBinder;

import org.jetbrains.annotations.NotNull;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class BrataNixGroupItem extends BaseItemBinder {
    /**
     * Group whose elementShowName becomes the tab label; set once in the constructor and never
     * null.
     */
    @NotNull
    public final EditorMenuGroup brataNixGroupInfo;

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        // Binding is skipped when the holder or its binding is missing, leaving the row's view
        // unchanged.
        if (bindingHolder != null && bindingHolder.binding != null) {
            TextBinding dataBinding = (TextBinding) bindingHolder.binding;
            TextView nameView = dataBinding.tvName;
            Intrinsics.checkNotNullExpressionValue(nameView, "dataBinding.tvName");
            nameView.setText(this.brataNixGroupInfo.elementShowName);
            TextView textView;
            int colorRes;
            Resources resources;
            // A position in the adapter's selected set gets the white color resource and any other
            // gets half_black; a null adapter counts as nothing selected.
            if (adapter != null && adapter.getSelectedPositionsAsSet().contains(position)) {
                textView = dataBinding.tvName;
                Intrinsics.checkNotNullExpressionValue(textView, "dataBinding.tvName");
                resources = textView.getResources();
                colorRes = R.color.colorWhite;
            } else {
                textView = dataBinding.tvName;
                Intrinsics.checkNotNullExpressionValue(textView, "dataBinding.tvName");
                resources = textView.getResources();
                colorRes = R.color.half_black;
            }

            textView.setTextColor(resources.getColor(colorRes));
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_bratanix_tab;
    }

    public BrataNixGroupItem(@NotNull EditorMenuGroup brataNixGroupInfo) {
        super();
        // A null group is rejected: checkNotNullParameter throws before the field is assigned.
        if (brataNixGroupInfo == null) {
            Intrinsics.checkNotNullParameter(null, "brataNixGroupInfo");
            throw null;
        } else {
            this.brataNixGroupInfo = brataNixGroupInfo;
        }
    }
}
