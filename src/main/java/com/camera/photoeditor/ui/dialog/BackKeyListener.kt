/*
 * Consumes only the back key's down event for the dialog it is attached to; every other key, and
 * the back key's up event, is left unhandled.
 */
package com.camera.photoeditor.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
    }
}
