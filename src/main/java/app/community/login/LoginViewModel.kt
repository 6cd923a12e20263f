/*
 * Exposes the login dialog texts, all derived from one sign-up flag, so flipping showSignUp
 * updates the title, an HTML subtitle and the button label together.
 */
package app.community.login

import android.text.Html
import android.text.Spanned
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.tracker.CameraBaseViewModel
import com.camera.photoeditor.PhotoApplication
import photo.collage.cn.R

class LoginViewModel : CameraBaseViewModel() {
    var showSignUp: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * The title negates the flag: with showSignUp true it reads community_sign_up while the button
     * reads community_login, and the reverse when false.
     */
    val title: LiveData<String> = showSignUp.map { LoginLabelFunction.signUpLabel.apply(!it) }
    val subtitle: LiveData<Spanned> = showSignUp.map { LoginDialogTextFunction.instance.apply(it) }
    val buttonLabel: LiveData<String> = showSignUp.map { LoginLabelFunction.loginLabel.apply(it) }

    /**
     * True selects the sign-up text and false the sign-in text; the resource string is parsed as
     * HTML into a Spanned.
     */
    private class LoginDialogTextFunction private constructor() : Function<Boolean, Spanned> {
        override fun apply(input: Boolean): Spanned {
            val id = if (input) R.string.login_dialog_sign_up else R.string.login_dialog_sign_in
            return Html.fromHtml(PhotoApplication.instance.getString(id))
        }

        companion object {
            val instance = LoginDialogTextFunction()
        }
    }

    private class LoginLabelFunction : Function<Boolean, String> {
        override fun apply(input: Boolean): String {
            val id = if (input) R.string.community_login else R.string.community_sign_up
            return PhotoApplication.instance.getString(id)
        }

        /**
         * Both instances behave the same; the title and the button differ only because the title
         * negates its input.
         */
        companion object {
            val signUpLabel = LoginLabelFunction()
            val loginLabel = LoginLabelFunction()
        }
    }
}
