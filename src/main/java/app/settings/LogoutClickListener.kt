/*
 * Opens the logout screen when a settings dialog button is pressed. It reuses any fragment already
 * registered under "logout_fragment", or adds a new one, and points it at a LogOutUserCallback
 * built from the settings fragment.
 */
package app.settings

import android.content.DialogInterface

import androidx.appcompat.app.AppCompatActivity

import com.camera.photoeditor.ui.login.LogoutFragment
import com.camera.photoeditor.ui.setting.SettingsFragment

class LogoutClickListener(private val fragment: SettingsFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

        // The ready flag is cleared before any work, so repeated presses return here until
        // something sets it back to true.
        if (!fragment.ready) {

            return
        }

        fragment.ready = false

        val activity = fragment.requireActivity() as AppCompatActivity

        val onResultListener = LogOutUserCallback(fragment)

        var instance = activity.supportFragmentManager.findFragmentByTag("logout_fragment")

        val fragmentTransition = if (instance == null) {
            instance = LogoutFragment()
            (instance as LogoutFragment).onResultListener = onResultListener
            activity.supportFragmentManager.beginTransaction().add(instance, "logout_fragment")
        } else {
            (instance as LogoutFragment).onResultListener = onResultListener
            activity.supportFragmentManager.beginTransaction().show(instance)
        }

        // commitAllowingStateLoss lets the transaction commit even if the activity has already
        // saved its state, where plain commit would throw.
        fragmentTransition.commitAllowingStateLoss()
    }
}
