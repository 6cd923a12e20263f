/*
 * Item-grid adapter that lets a position take clicks only when an item exists there and is itself
 * enabled.
 */
package com.camera.photoeditor.edit.ui.glitch

import app.edit.adapter.TypedListAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class ItemAdapter(items: List<IFlexible<*>>) : TypedListAdapter<IFlexible<*>>(items) {
    /**
     * 仅当该位置存在 item 且其自身 isEnabled 时才可用。
     */
    override fun isItemEnabled(position: Int): Boolean {
        return getItem(position)?.isEnabled ?: false
    }
}
