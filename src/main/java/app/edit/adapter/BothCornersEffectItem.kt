/*
 * Styles a filter-list item rounded on both sides. The thumbnail gets left and right corners, and
 * the state wrapper gets the radius in all four slots plus a right margin of the same size. Each
 * holder-creation path builds through the base createEffectHolder and then runs applyStyle.
 */
package app.edit.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EditorFilterBinding3
import photo.collage.cn.R

class BothCornersEffectItem(data: FilterItemData) : EffectItemDelegate(data) {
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
        holder.binding.filterView.setRightCorner(cornerRadius)
        holder.stateView.setFreeTodayRadius(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius
        )
        // Only the right margin is set, and toInt truncates, so a radius of 12.7 gives 12 pixels.
        layoutParams.setMargins(0, 0, cornerRadius.toInt(), 0)
        holder.stateView.layoutParams = layoutParams

        holder.stateView.setImageProLeftTopRound(cornerRadius)
    }

    override fun createViewHolder(
        view: View,
        adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>?
    ): RecyclerView.ViewHolder {

        // Goes to the base createEffectHolder rather than the override above, so applyStyle runs
        // once per holder.
        return super.createEffectHolder(view, adapter).also {
            applyStyle(it)
        }
    }
}
