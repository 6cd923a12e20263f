package com.camera.photoeditor.edit.ui.filter

import app.edit.adapter.TypedListAdapter
import p0.a.b.i.e

class FilterItemAdapter(items: List<e<*>>) : TypedListAdapter<e<*>>(items) {
    /**
     * A position with no item counts as disabled.
     */
    override fun M(position: Int): Boolean = C(position)?.isEnabled ?: false
}
