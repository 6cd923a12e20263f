/*
 * Shows a full-screen dialog while an unlock request runs for the Downloadable passed in its
 * arguments. It stores the outcome in unlockState and then dismisses itself. Three paths can end
 * the dialog: the billing loading-state observer, a gift-source check in onResume, and the
 * coroutine that calls UnlockManager.requestUnlock. onDismiss reads unlockState to pick the toast
 * and the listener callback, so whichever path set it last before dismissal decides the reported
 * result.
 */
package com.camera.photoeditor.ui.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.camera.photoeditor.PhotoApplication
import app.billing.BillingRepository
import com.camera.photoeditor.billing.unlock.UnlockManager
import app.dialog.DialogState
import app.dialog.DownloadStateListener
import com.camera.photoeditor.download.Downloadable
import com.camera.photoeditor.download.EffectDownloadable
import app.collage3.CollageGiftSource
import app.bitmap.ToastHolder
import photo.collage.cn.R
import io.reactivex.disposables.CompositeDisposable

class UnlockLoadingDialog : DialogFragment() {
  val disposables = CompositeDisposable()
  var downloadable: Downloadable? = null
  var resultListener: DownloadStateListener? = null
  var unlockListener: (() -> Unit)? = null
  var successToastRes = R.string.unlock_toast_text_success
  var failedToastRes = R.string.unlock_toast_text_failed_other
  /**
   * Starts as Pending and stays Pending if the dialog closes before any path records a result;
   * onDismiss branches on this value.
   */
  var unlockState: DialogState = DialogState.Pending.INSTANCE

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val args = arguments
    if (args != null) {
      // Only set when arguments exist, but onDismiss, reportResult and the unlock coroutine all
      // use downloadable!!, so the dialog needs a Downloadable under this key.
      downloadable = args.getParcelable<Parcelable>("key_download_obj")!! as Downloadable
    }

    // Must run before the dialog gets its content view, which happens after onCreateView returns.
    dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog!!.window?.apply {
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      setDimAmount(0.88f)
      decorView.setPadding(0, 0, 0, 0)
      // Makes the window match the screen in both directions, so the transparent background and
      // 0.88 dim cover the whole display.
      attributes = attributes.apply {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
      }
    }
    return inflater.inflate(R.layout.dialog_unlock_loading, container, false)
  }

  override fun onDismiss(dialog: DialogInterface) {
    // Disposed before listeners run; the CompositeDisposable cannot take new work after this.
    disposables.dispose()
    // Pending means closed before any result: it is reported without a toast. Success goes to
    // onDownloadCompleted instead of onDownloadStateChanged.
    when (unlockState) {
      DialogState.Pending.INSTANCE -> {
        reportResult()
      }
      DialogState.Failed.INSTANCE -> {
        showToast(failedToastRes)
        reportResult()
      }
      DialogState.Succeeded.INSTANCE -> {
        showToast(successToastRes)
        resultListener?.onDownloadCompleted(downloadable!!)
        unlockListener?.invoke()
      }
    }
    super.onDismiss(dialog)
  }

  override fun onResume() {
    super.onResume()

    // When the screen comes back, an EffectDownloadable that is already unlocked closes the dialog as a
    // success.
    if (downloadable is EffectDownloadable) {
      if (CollageGiftSource.getInstance().remove(downloadable as EffectDownloadable)) {
        unlockState = DialogState.Succeeded.INSTANCE
        dismissAllowingStateLoss()
      }
    }
  }

  @SuppressLint("ResourceAsColor")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // A true loading state from billing counts as a success and closes the dialog; false values
    // are ignored.
    BillingRepository.getInstance()
        .loadingState
        .observe(this,
            Observer<Boolean> {
              if (it) {
                unlockState = DialogState.Succeeded.INSTANCE
                dismissAllowingStateLoss()
              }
            })
    super.onViewCreated(view, savedInstanceState)

    // The block waits until the fragment is resumed and suspends while it is not; a true result
    // from requestUnlock maps to Succeeded, anything else to Failed.
    lifecycleScope.launchWhenResumed {
      unlockState = if (UnlockManager.requestUnlock(downloadable!!)) DialogState.Succeeded.INSTANCE else DialogState.Failed.INSTANCE
      dismissAllowingStateLoss()
    }
  }

  /**
   * Only the Pending and Failed branches call this, passing the current state; success uses
   * onDownloadCompleted instead.
   */
  fun reportResult() {
    resultListener?.onDownloadStateChanged(downloadable!!, unlockState)
  }

  // Replaces any toast still on screen with the given message.
  private fun showToast(res: Int) {
    val text = PhotoApplication.instance.getString(res)
    ToastHolder.toast?.cancel()
    val toast = Toast.makeText(PhotoApplication.instance, text, Toast.LENGTH_SHORT)
    ToastHolder.toast = toast
    toast.show()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
