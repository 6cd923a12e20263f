package app.edit.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


import org.jetbrains.annotations.NotNull;

public final class BitmapResourceTarget extends eu.davidea.viewholders.FlexibleViewHolder {
    @NotNull
    public final ViewDataBinding binding;

    /**
     * The binding is never null after construction. A view with no data binding ends in a
     * NullPointerException.
     */
    public BitmapResourceTarget(@NotNull View view, @NotNull eu.davidea.flexibleadapter.FlexibleAdapter<?> flexibleAdapter) {
        super(view, flexibleAdapter, false);
        ViewDataBinding bind = DataBindingUtil.bind(view);
        if (bind != null) {
            this.binding = bind;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Calls collapse(position, false) first. A scroll follows only when the item's left or top edge is
     * negative, so an item cut off at the right or bottom is left as is.
     */
    public void scrollToItem(int position) {
        this.mAdapter.collapse(position, false);
        // Bring the item back into view when it lies partly off screen.
        if (this.itemView.getX() < 0.0f || this.itemView.getY() < 0.0f) {
            this.mAdapter.getRecyclerView().scrollToPosition(position);
        }
    }

    @Override
    public void onClick(@NotNull View view) {
        // e is read once and reused for every later step except the isItemEnabled check.
        int e = getFlexibleAdapterPosition();
        if (this.mAdapter.isItemEnabled(getFlexibleAdapterPosition())) {
            if (this.mAdapter.isExpanded(e)) {
                scrollToItem(e);
            } else if (!this.mAdapter.isSelected(e)) {
                // Expands the item's children in place (FlexibleAdapter.expand).
                this.mAdapter.expand(e);
            }
        }
        // Runs on every click, whatever the branches above did.
        super.onClick(view);
    }

    @Override
    public boolean onLongClick(@NotNull View view) {
        int e = getFlexibleAdapterPosition();
        if (this.mAdapter.isItemEnabled(e)) {
            // scrollToItem runs only when isItemEnabled accepts the position. The result of super.onLongClick
            // is always returned.
            scrollToItem(e);
        }
        return super.onLongClick(view);
    }
}
