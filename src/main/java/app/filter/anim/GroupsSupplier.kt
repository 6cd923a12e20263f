/*
 * Each call returns a new mutable list filled from the filter manager's edit group list, through
 * one shared instance.
 */
package app.filter.anim

import app.collage3.FilterManager
import app.edit.menu.effect.OriginalElement

class GroupsSupplier : () -> MutableList<OriginalElement> {
    override fun invoke(): MutableList<OriginalElement> {
        return ArrayList<OriginalElement>().apply {
            addAll(FilterManager.getInstance().getEditGroupList())
        }
    }

    companion object {
        val instance = GroupsSupplier()
    }
}
