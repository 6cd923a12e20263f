package com.camera.photoeditor.edit.ui.glitch

import app.edit.adapter.TypedListAdapter
import p0.a.b.i.e

class ItemAdapter(items: List<e<*>>) : TypedListAdapter<e<*>>(items) {
    /**
     * 仅当该位置存在 item 且其自身 isEnabled 时才可用。
     */
    override fun M(position: Int): Boolean {
        return C(position)?.isEnabled ?: false
    }
}
