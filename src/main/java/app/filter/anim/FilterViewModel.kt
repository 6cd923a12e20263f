/*
 * Holds the filter picker's state. The manager's groups are expanded once, lazily, into one flat
 * list of filter items, and the selected filter is combined with the billing loading state into
 * applyState through FilterEnabledPredicate.
 */
package app.filter.anim

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.billing.BillingRepository
import app.collage3.FilterManager
import app.edit.adapter.FilterItem
import app.edit.adapter.FilterItemModel
import app.loading.CombinedLiveData
import app.edit.menu.effect.OriginalElement

class FilterViewModel : ViewModel() {
    @JvmField val selectedFilter = MutableLiveData<FilterItem?>()
    /** FilterEditorFragment's name for the selected filter. */
    val currentFilterItem get() = selectedFilter
    var currentGroupName: String? = null
    /**
     * Throws if no group yields any filter, since it reads index 0 of the flat list.
     */
    val firstFilter: FilterItem by lazy { filterItems[0] }
    val groups: List<OriginalElement> by lazy { GroupsSupplier.instance() }
    /**
     * Each item records its group index, its index inside the group and first and last flags, so a
     * group of three gives indices 0, 1, 2 with first set at 0 and last at 2.
     */
    val filterItems: List<FilterItem> by lazy {
        ArrayList<FilterItem>().apply {
            for (i in groups.indices) {
                addAll(
                    FilterManager.getInstance().expandGroup(groups[i])
                        .mapIndexed { index, filterInfo ->
                            FilterItemModel(
                                filterInfo, i, index,
                                index == 0,
                                index == groups[i].items.lastIndex,
                                groups[i].barColor,
                                currentGroupName,
                                0f, 0f, 0
                            )
                        }
                )
            }
        }
    }
    @JvmField val applyState = CombinedLiveData(
        selectedFilter, BillingRepository.getInstance().loadingState,
        FilterEnabledPredicate.instance
    )
    var ready = false

    fun setGroupName(name: String?) {
        currentGroupName = name
        // This also builds filterItems if they have not been built yet, so every item gets the new
        // note.
        filterItems.forEach {
            it.note = name
        }
    }

    fun indexOfFilter(filterInfo: FilterItem): Int {
        // Returns -1 when the item is not in the list.
        return filterItems.indexOf(filterInfo)
    }

    fun groupIndexOf(info: FilterItem): Int {
        // An unmatched group name falls back to the first group, giving 0.
        return groups.indexOf(groups.firstOrNull { it.elementName == info.filterInfo.elementGroupName } ?: groups[0])
    }
}
