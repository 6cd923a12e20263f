/*
 * Binds one billing feature row. getLayoutRes names the row layout. bindViewHolder takes the
 * RoundImageTextBinding3 out of the BindingViewHolder and writes the held feature's text and icon
 * resources into it. The feature is fixed at construction, so each item instance shows exactly one
 * feature.
 */
package app.billing;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.edit.adapter.BindingViewHolder;
import app.databinding.RoundImageTextBinding3;
import app.editor.group.BaseItemBinder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class BillingFeatureAdapter extends BaseItemBinder {

    @Override
    public int getLayoutRes() {
        return R.layout.view_billing_item;
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The holder must be a BindingViewHolder whose binding is a RoundImageTextBinding3, or the
        // cast fails. A null holder or binding ends in a NullPointerException before any view is
        // set.
        BindingViewHolder bindingViewHolder = (BindingViewHolder)holder;

        RoundImageTextBinding3 binding;
        if (bindingViewHolder != null) {
            binding = (RoundImageTextBinding3) bindingViewHolder.binding;
        } else {
            binding = null;
        }

        if (binding == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        binding.text.setText(feature.textRes);
        binding.image.setImageResource(feature.iconRes);
    }

    @NotNull
    public final BillingFeatureData feature;

    public BillingFeatureAdapter(@NotNull BillingFeatureData feature) {
        super();
        if (feature == null){
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;}
        this.feature = feature;
    }
}
