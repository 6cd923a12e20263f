/*
 * A dialog button listener that ignores the click, leaving the dialog to close itself as its
 * buttons do by default.
 */
package com.camera.photoeditor.community.inspiration.personal

import android.content.DialogInterface

object NoOpCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Do nothing
    }
}
