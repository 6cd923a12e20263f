package app.edit.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EditorFilterBinding3
import app.edit.menu.effect.EffectItem
import app.editor.group.EffectImageLoader
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

/**
 * One filter (or glitch) entry of the tab-style effect list: the preview, name, colours and
 * selection on an EditorFilterView, the item's lock / download state over it. Subclasses round the
 * first and last entry of a group (applyStyle).
 */
open class EffectItemDelegate(val itemData: FilterItemData) : AbstractFlexibleItem<RecyclerView.ViewHolder>() {

    val cornerRadius: Float = EffectImageLoader.cornerRadius

    override fun getLayoutRes(): Int = R.layout.item_editor_filter

    /** The rounded first / last entries share the layout but keep their own holders. */
    override fun getItemViewType(): Int = javaClass.name.hashCode()

    open fun createEffectHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<*>>?
    ): EffectViewHolder<EditorFilterBinding3> = EffectViewHolder(view, adapter!!)

    open fun applyStyle(holder: EffectViewHolder<EditorFilterBinding3>) {
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>?
    ): RecyclerView.ViewHolder = createEffectHolder(view, adapter)

    @Suppress("UNCHECKED_CAST")
    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>?,
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val effectHolder = holder as EffectViewHolder<EditorFilterBinding3>
        val filterView = effectHolder.binding.filterView
        (itemData as? EffectItem)?.let {
            effectHolder.stateView.showState(it)
            filterView.setProVisible(it.isRestricted())
            filterView.setDownloadProgress(it.getDownloadProgress())
        }
        if (payloads.contains("progress")) return
        filterView.setImageUri(itemData.previewUri)
        filterView.setName(itemData.showName)
        filterView.setColor(itemData.barColor)
        filterView.setNone(itemData.isNoFilter)
        filterView.isSelected = adapter?.isSelected(position) == true
    }

    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = System.identityHashCode(this)
}
