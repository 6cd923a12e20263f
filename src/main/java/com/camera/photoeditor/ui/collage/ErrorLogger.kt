/*
 * Logs any error from applyCollage's template load at debug level under the tag "applyLayout".
 */
package com.camera.photoeditor.ui.collage

import android.util.Log
import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Any> {
    override fun accept(throwable: Any) {
        Log.d("applyLayout", "error$throwable")
    }
}
