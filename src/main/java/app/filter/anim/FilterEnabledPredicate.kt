/*
 * Tells whether the selected filter can be applied: the loading flag must be exactly false, an
 * item must be present, and the filter must be free or remove must return false.
 */
package app.filter.anim

import app.collage3.FilterManager
import app.edit.adapter.FilterItem

class FilterEnabledPredicate : Function2<FilterItem?, Boolean?, Boolean> {
    override fun invoke(p1: FilterItem?, p2: Boolean?): Boolean {
        return p2 == false && p1 != null && (FilterManager.getInstance().isFree(p1.filterInfo)
                || !FilterManager.getInstance().remove(p1.filterInfo))
    }

    companion object {
        val instance = FilterEnabledPredicate()
    }
}
