/*
 * A shared Boolean observer whose onChanged ignores every value received.
 */
package com.camera.photoeditor.edit.ui.inspiration

import androidx.lifecycle.Observer

object BooleanObserver : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
    }
}
