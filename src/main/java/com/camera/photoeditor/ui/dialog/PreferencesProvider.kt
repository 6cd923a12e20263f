/*
 * Supplies the default SharedPreferences of the application's base context as a function object,
 * so `by lazy(PreferencesProvider)` opens them only on first access.
 */
package com.camera.photoeditor.ui.dialog

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.camera.photoeditor.PhotoApplication

internal object PreferencesProvider : () -> SharedPreferences{
    override fun invoke(): SharedPreferences {
        val baseContext = PhotoApplication.instance.baseContext
        return PreferenceManager.getDefaultSharedPreferences(baseContext)
    }
}
