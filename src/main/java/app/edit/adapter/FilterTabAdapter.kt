/*
 * Shows a row of named filter tabs and marks one as selected. On a full bind, selectedPosition
 * decides which tab is selected. A caller can instead notify one position with a Boolean payload,
 * which flips only its selected look without rebinding its name or click listener.
 */
package app.edit.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FilterTabBinding
import app.edit.menu.effect.OriginalElement
import app.filter.anim.StringCallback
import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterTabView
import photo.collage.cn.R

class FilterTabAdapter(@JvmField val items: List<OriginalElement>, @JvmField val listener: StringCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means no tab is selected. Changing this value repaints nothing until the affected
     * positions are notified.
     */
    @JvmField
    var selectedPosition = -1

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<FilterTabBinding>(LayoutInflater.from(group.context),
                R.layout.item_editor_filter_tab, group, false)

        return FilterTabViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filterTabViewHolder = holder as FilterTabViewHolder
        bindItem(filterTabViewHolder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val filterTabViewHolder = holder as FilterTabViewHolder
        if (payloads.isEmpty()) {
            bindItem(filterTabViewHolder)
        } else if (payloads.get(0) is Boolean) {
            filterTabViewHolder.tabView.setSelected(payloads.get(0) as Boolean)
        }
    }

    fun bindItem(holder: FilterTabViewHolder) {
        // Uses the holder's adapterPosition rather than the bind position argument, so the holder
        // must already sit at a valid position in items.
        holder.tabView.setSelected(holder.adapterPosition == selectedPosition);
        holder.tabView.setName(items.get(holder.adapterPosition).elementShowName);
        holder.tabView.setOnClickListener(FilterItemClickListener(this, holder));
    }

    class FilterTabViewHolder(val binding: FilterTabBinding) : RecyclerView.ViewHolder(binding.root) {
        val tabView: EditorFilterTabView = binding.root.findViewById<EditorFilterTabView>(R.id.tab_view)
    }
}
