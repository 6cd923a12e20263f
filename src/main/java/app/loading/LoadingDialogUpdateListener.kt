/*
 * Shows the animator's integer value as a percentage after the dialog's loading text, e.g. 42
 * appends "42%", and skips frames while the dialog is absent or hidden.
 */
package app.loading

import android.animation.ValueAnimator
import app.databinding.ImageTextViewsBinding
import com.camera.photoeditor.widget.LoadingDialog

class LoadingDialogUpdateListener(private val dialog: LoadingDialog) : ValueAnimator.AnimatorUpdateListener  {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Int
        dialog.dialog?.isShowing?.let {
            if (!it) return
            val binding = dialog.binding as ImageTextViewsBinding
            binding.tvLoading.text = dialog.resources.getString(dialog.loadingTextRes) + progress + "%"
        }
    }
}
