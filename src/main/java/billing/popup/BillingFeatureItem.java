/*
 * A list row for a flexible adapter that supplies one layout resource and, when bound, writes its
 * stored string into the label view of that layout's binding.
 */
package billing.popup;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.edit.adapter.BindingViewHolder;
import app.editor.group.BaseItemBinder;
import app.databinding.ImageTextBinding4;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

/**
 * Single item of the billing feature list, showing one feature text.
 */
public final class BillingFeatureItem extends BaseItemBinder {

    /**
     * Fixed at construction; each bind writes this same text again.
     */
    public final String text;

    public BillingFeatureItem(@NotNull String text) {
        this.text = text;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_billing_feature_item;
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payload) {
        // Each step is null-checked, so a missing holder, binding or label leaves the row
        // unchanged instead of throwing. The casts still require the holder to be a
        // BindingViewHolder and the binding to be an ImageTextBinding4.
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        if (holder != null) {
            ImageTextBinding4 binding = (ImageTextBinding4) holder.binding;
            if (binding != null) {
                TextView labelText = binding.labelText;
                if (labelText != null) {
                    labelText.setText(text);
                }
            }
        }
    }
}
