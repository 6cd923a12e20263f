/*
 * Handles taps on the filter list. When the tapped adapter item is an EffectItemDelegate, it
 * records that filter's name on the owning fragment as autoSelectName and starts the filter's
 * download from the fragment's activity. Any other item type is ignored.
 */
package app.bratanix

import android.view.View
import app.edit.adapter.EffectItemDelegate
import app.edit.adapter.FilterItem
import com.camera.photoeditor.camera.FilterListFragment
import eu.davidea.flexibleadapter.FlexibleAdapter

class FilterItemClickListener(private val owner: FilterListFragment) :
    FlexibleAdapter.OnItemClickListener {

    override fun onItemClick(view: View?, position: Int): Boolean {
        // A position with no item ends the handler with false.
        val item = owner.filterAdapter.getItem(position) ?: return false
        if (item is EffectItemDelegate) {
            // Assumes every EffectItemDelegate in this adapter wraps a FilterItem; other data
            // throws ClassCastException.
            val data = item.itemData as FilterItem
            // event parameter maps; the results are not used
            mapOf("effects_type" to "filter")
            val filterInfo: Map<String, String> = mapOf(
                "type" to data.filterInfo.elementGroupName,
                "item_name" to data.filterInfo.elementName,
                "from" to "camera"
            )
            if (data.type == 1) {
                val itemOrder = data.sortOrder.toString()
                mutableMapOf(
                    "name" to data.filterInfo.elementName,
                    "type" to data.filterInfo.elementGroupName,
                    "itemOrder" to itemOrder,
                    "from" to "camera"
                )
            }
            owner.autoSelectName = data.name
            data.startDownload(owner.requireActivity())
        }
        // Returns false on every path, including after starting a download.
        return false
    }
}
