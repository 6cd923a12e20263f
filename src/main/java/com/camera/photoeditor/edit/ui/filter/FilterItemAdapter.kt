/*
 * Adapter for filter item rows that counts a row as enabled only when its item exists and reports
 * isEnabled.
 */
package com.camera.photoeditor.edit.ui.filter

import app.edit.adapter.TypedListAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class FilterItemAdapter(items: List<IFlexible<*>>) : TypedListAdapter<IFlexible<*>>(items) {
    override fun isItemEnabled(position: Int): Boolean = getItem(position)?.isEnabled ?: false
}
