/*
 * Styles a filter-list item rounded on its left side only. The thumbnail gets a left corner, and
 * the state wrapper gets the radius in its first and last slots and is shifted by a left margin of
 * that radius. Holders from both creation paths are built by the base createEffectHolder and then
 * styled once.
 */
package app.edit.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EditorFilterBinding3
import photo.collage.cn.R

class LeftCornersEffectItem(data: FilterItemData) : EffectItemDelegate(data) {
    override fun getLayoutRes(): Int {
        return R.layout.item_editor_filter
    }

    override fun createEffectHolder(view: View?, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>?): EffectViewHolder<EditorFilterBinding3> {
        return super.createEffectHolder(view, adapter).also {
            applyStyle(it)
        }
    }

    override fun applyStyle(holder: EffectViewHolder<EditorFilterBinding3>) {
        val layoutParams = holder.stateView.layoutParams as ViewGroup.MarginLayoutParams

        holder.binding.filterView.setLeftCorner(cornerRadius)
        holder.stateView.setFreeTodayRadius(
            cornerRadius,
            0F,
            0F,
            cornerRadius
        )
        // Only the left margin is set, truncated to whole pixels by toInt.
        layoutParams.setMargins(cornerRadius.toInt(), 0, 0, 0)
        holder.stateView.layoutParams = layoutParams

        holder.stateView.setImageProLeftTopRound(cornerRadius)
    }

    override fun createViewHolder(
        view: View,
        adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>?
    ): RecyclerView.ViewHolder {
        return super.createEffectHolder(view, adapter).also {
            applyStyle(it)
        }
    }
}
