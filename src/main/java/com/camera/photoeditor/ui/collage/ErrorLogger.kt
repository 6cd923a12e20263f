package com.camera.photoeditor.ui.collage

import android.util.Log
import q0.a.q.b

/**
 * Error consumer for applyCollage. It logs under "applyLayout" and throws nothing.
 */
object ErrorLogger : b<Any> {
    override fun accept(throwable: Any) {
        Log.d("applyLayout", "error$throwable")
    }
}
