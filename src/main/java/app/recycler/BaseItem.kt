package app.recycler

import android.view.View
import androidx.databinding.ViewDataBinding
import app.edit.adapter.BindingViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

/** A list row whose view holder keeps the data binding of its layout. */
abstract class BaseItem<B : ViewDataBinding> : AbstractFlexibleItem<BindingViewHolder<B>>() {

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): BindingViewHolder<B> =
        BindingViewHolder(view, adapter, false, 4)
}
