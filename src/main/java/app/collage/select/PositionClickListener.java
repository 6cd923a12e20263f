/*
 * Click listener that forwards a click to the adapter's item click listener. It passes the
 * itemDraft view from the holder's round image binding and the position captured when the listener
 * was built.
 */
package app.collage.select;

import android.view.View;

import app.databinding.RoundImageItemBinding;
import app.edit.adapter.BindingViewHolder;

public final class PositionClickListener implements View.OnClickListener {

    public final BindingViewHolder item;

    public final eu.davidea.flexibleadapter.FlexibleAdapter holder;

    public final int position;

    public PositionClickListener(eu.davidea.flexibleadapter.FlexibleAdapter holder, BindingViewHolder item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Casts the holder's binding to RoundImageItemBinding, so any other binding type throws
        // ClassCastException here.
        this.holder.mItemClickListener.onItemClick(((RoundImageItemBinding) this.item.binding).itemDraft, this.position);
    }
}
