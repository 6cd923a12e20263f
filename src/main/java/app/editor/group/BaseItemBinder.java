package app.editor.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.edit.adapter.BindingViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

/**
 * List item of a FlexibleAdapter whose holder keeps the data binding of the item's layout.
 * Each item is its own entry: two items are equal only when they are the same object.
 */
public abstract class BaseItemBinder extends AbstractFlexibleItem<RecyclerView.ViewHolder> {

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return createHolder(view, adapter);
    }

    public BindingViewHolder createHolder(View view, FlexibleAdapter adapter) {
        return new BindingViewHolder(view, adapter, false, 0);
    }
}
