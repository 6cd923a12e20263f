package app.edit.adapter;

import android.view.View;

/**
 * Handles a tap on a glitch tab. It reports the tapped item's elementName to the adapter's
 * listener and then moves the selection to the tapped row.
 */
public final class GlitchItemClickListener implements View.OnClickListener {
    public final GlitchTabAdapter adapter;
    public final GlitchTabAdapter.TabHolder holder;

    @Override
    public final void onClick(View it) {
        // The listener is notified on every tap, including a tap on the tab that is already
        // selected.
        this.adapter.listener.onNameSelected(this.adapter.items.get(this.holder.getAdapterPosition()).elementName);
        int adapterPosition = this.holder.getAdapterPosition();
        int oldPosition = this.adapter.selectedPosition;
        // Only a real change refreshes rows: the old row is notified with payload FALSE, the new
        // one with TRUE, and then selectedPosition is updated.
        if (oldPosition != adapterPosition) {
            this.adapter.notifyItemChanged(oldPosition, Boolean.FALSE);
            this.adapter.notifyItemChanged(adapterPosition, Boolean.TRUE);
            this.adapter.selectedPosition = adapterPosition;
        }
    }

    public GlitchItemClickListener(GlitchTabAdapter glitchTabAdapter, GlitchTabAdapter.TabHolder tabHolder) {
        this.adapter = glitchTabAdapter;
        this.holder = tabHolder;
    }
}
