package app.ui.toast

import android.widget.Toast
import androidx.fragment.app.Fragment

/** Short toasts shown from a fragment. */
object ToastHelper {
    fun showToast(fragment: Fragment, text: String) {
        Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
    }
}
