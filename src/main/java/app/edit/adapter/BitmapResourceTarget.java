package app.edit.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.List;
import java.util.Objects;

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
     * Calls s(position, false) first. A scroll follows only when the item's left or top edge is
     * negative, so an item cut off at the right or bottom is left as is.
     */
    public void scrollToItem(int position) {
        this.c.s(position, false);
        // Bring the item back into view when it lies partly off screen.
        if (this.itemView.getX() < 0.0f || this.itemView.getY() < 0.0f) {
            this.c.f.scrollToPosition(position);
        }
    }

    @Override
    public void onClick(@NotNull View view) {
        // e is read once and reused for every later step except the M check.
        int e = e();
        if (this.c.M(e())) {
            if (this.c.J(e)) {
                scrollToItem(e);
            } else if (!this.c.f(e)) {
                eu.davidea.flexibleadapter.FlexibleAdapter flexibleAdapter = this.c;
                eu.davidea.flexibleadapter.items.IFlexible item = flexibleAdapter.getItem(e);
                if (item instanceof eu.davidea.flexibleadapter.items.IExpandable) {
                    eu.davidea.flexibleadapter.items.IExpandable baseItem = (eu.davidea.flexibleadapter.items.IExpandable) item;
                    if (!flexibleAdapter.H(baseItem)) {
                        // When H is false, d(false) is applied to the item and nothing is
                        // inserted.
                        baseItem.d(false);
                        eu.davidea.flexibleadapter.utils.Logger callback = flexibleAdapter.a_4;
                        baseItem.a();
                        Objects.requireNonNull(callback);
                    } else {
                        eu.davidea.flexibleadapter.utils.Logger callback = flexibleAdapter.a_4;
                        baseItem.a();
                        Objects.requireNonNull(callback);
                        // Children are inserted only when a() is false and, if P is set, b() does
                        // not exceed N.
                        if (!baseItem.a() && (!flexibleAdapter.P || baseItem.b() <= flexibleAdapter.N)) {
                            List<eu.davidea.flexibleadapter.items.IFlexible> y = flexibleAdapter.y(baseItem, true);
                            // The list returned by y goes right after position e, and the same
                            // count is then reported as inserted at e + 1, so q and the
                            // notification match.
                            flexibleAdapter.q.addAll(e + 1, y);
                            int size = y.size();
                            baseItem.d(true);
                            flexibleAdapter.notifyItemRangeInserted(e + 1, size);
                            if (flexibleAdapter.D) {
                                // i advances once per inserted item and once more whenever V
                                // returns true. So each true result shifts the following positions
                                // by one.
                                int i = 0;
                                for (eu.davidea.flexibleadapter.items.IFlexible tmpItem : y) {
                                    i++;
                                    if (flexibleAdapter.V(e + i, tmpItem, false)) {
                                        i++;
                                    }
                                }
                            }
                            // C is tried only when v with B returns false.
                            if (!flexibleAdapter.v(flexibleAdapter.B, baseItem)) {
                                flexibleAdapter.v(flexibleAdapter.C, baseItem);
                            }
                            Objects.requireNonNull(flexibleAdapter.a_4);
                        }
                    }
                }
            }
        }
        // Runs on every click, whatever the branches above did.
        super.onClick(view);
    }

    @Override
    public boolean onLongClick(@NotNull View view) {
        int e = e();
        if (this.c.M(e)) {
            // scrollToItem runs only when M accepts the position. The result of super.onLongClick
            // is always returned.
            scrollToItem(e);
        }
        return super.onLongClick(view);
    }
}
