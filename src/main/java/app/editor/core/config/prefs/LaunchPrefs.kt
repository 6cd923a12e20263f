package app.editor.core.config.prefs

import app.dialog.DialogPrefs

/**
 * Launch flags read by the splash. The first-session flag is the one DialogPrefs keeps: true
 * until MainActivity marks the session started.
 */
object LaunchPrefs {
    fun isFirstSession(): Boolean = DialogPrefs.INSTANCE.isFirstSession()
}
