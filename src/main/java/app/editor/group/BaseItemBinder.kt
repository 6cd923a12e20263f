package app.editor.group

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.edit.adapter.BindingViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * List item of a FlexibleAdapter whose holder keeps the data binding of the item's layout.
 * Each item is its own entry: two items are equal only when they are the same object.
 */
abstract class BaseItemBinder : AbstractFlexibleItem<RecyclerView.ViewHolder>() {

    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = System.identityHashCode(this)

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): RecyclerView.ViewHolder =
        createHolder(view, adapter)

    open fun createHolder(view: View?, adapter: FlexibleAdapter<*>?): BindingViewHolder<*> =
        BindingViewHolder<androidx.databinding.ViewDataBinding>(view, adapter, false, 0)
}
