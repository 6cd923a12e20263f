/*
 * Styles a filter-list item rounded on its right side only, mirroring the left-side variant. The
 * thumbnail gets a right corner, and the state wrapper gets the radius in its middle two slots.
 * Unlike the left and both-sides variants, applyStyle does not set the pro image corner.
 */
package app.edit.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EditorFilterBinding3
import photo.collage.cn.R

class RightCornersEffectItem(data: FilterItemData) : EffectItemDelegate(data) {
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
        holder.binding.filterView.setRightCorner(cornerRadius)

        holder.stateView.setFreeTodayRadius(
            0F,
            cornerRadius,
            cornerRadius,
            0F
        )

        // Only the right margin is set, by the radius truncated to whole pixels.
        layoutParams.setMargins(0, 0, cornerRadius.toInt(), 0)
        holder.stateView.layoutParams = layoutParams
    }

    override fun createViewHolder(
        view: View,
        adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>?
    ): RecyclerView.ViewHolder {
        // Calls the base createEffectHolder directly, so the style is applied once.
        return super.createEffectHolder(view, adapter).also {
            applyStyle(it)
        }
    }
}
