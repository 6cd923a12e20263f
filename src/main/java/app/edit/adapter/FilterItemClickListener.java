/*
 * Handles a tap on a filter tab. It reports the tapped item's elementName to the adapter's
 * listener and then moves the selection highlight to the tapped row.
 */
package app.edit.adapter;

import android.view.View;

public final class FilterItemClickListener implements View.OnClickListener {
    public final FilterTabAdapter adapter;
    public final FilterTabAdapter.FilterTabViewHolder holder;

    @Override
    public final void onClick(View it) {
        // The listener is told on every tap, even when the tapped tab is already selected.
        this.adapter.listener.onNameSelected(this.adapter.items.get(this.holder.getAdapterPosition()).elementName);
        int adapterPosition = this.holder.getAdapterPosition();
        int oldPosition = this.adapter.selectedPosition;
        // Rows are updated only when the position changes: the old row is notified with payload
        // FALSE, the new one with TRUE, and then selectedPosition is stored.
        if (oldPosition != adapterPosition) {
            this.adapter.notifyItemChanged(oldPosition, Boolean.FALSE);
            this.adapter.notifyItemChanged(adapterPosition, Boolean.TRUE);
            this.adapter.selectedPosition = adapterPosition;
        }
    }

    public FilterItemClickListener(FilterTabAdapter filterTabAdapter, FilterTabAdapter.FilterTabViewHolder filterTabViewHolder) {
        this.adapter = filterTabAdapter;
        this.holder = filterTabViewHolder;
    }
}
