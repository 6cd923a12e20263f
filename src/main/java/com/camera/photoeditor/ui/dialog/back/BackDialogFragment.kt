/*
 * Shows an exit-survey dialog whose title, text and confirm label come from the "ExitSurvey"
 * object inside the remote "Survey" config. A "type" argument sets sourceType, which selects the
 * survey value and suffixes the preference key. The close button dismisses and calls
 * dismissListener. The confirm button opens a web page with the survey value and dismisses. Every
 * dismiss() call writes the survey value to preferences, and the dialog cannot be cancelled by
 * touch or back.
 */
package com.camera.photoeditor.ui.dialog.back

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import com.camera.photoeditor.BaseDialogFragment
import app.dialog.DialogPrefs
import app.databinding.LabelGroupBinding
import com.camera.photoeditor.ui.web.WebViewActivity
import app.config.remote.RemoteConfigs
import photo.collage.cn.R
import app.ad.express.JsonObject2

class BackDialogFragment : BaseDialogFragment<LabelGroupBinding>() {

  /**
   * Stays "Url" when there are no arguments or no "type" entry.
   */
  var sourceType = "Url"

  fun interface DismissCallback {
    fun onClose()
  }

  var dismissListener: DismissCallback? = null

  override fun getLayoutId(): Int
    = R.layout.fragment_dialog_back

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    dialog!!.window?.apply {
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      setDimAmount(0.8f)
      decorView.setPadding(0, 0, 0, 0)
    }
  }

  override fun initView(root: View, savedInstanceState: Bundle?) {
    val config = RemoteConfigs.getMap("Survey")
        .let(::JsonObject2)
        .getJsonObject("ExitSurvey")
    // For example, newInstance("Home") gives sourceType "Home", so dismiss writes under
    // "pref_key_has_click_exit_survey_urlHome".
    sourceType = arguments?.getString("type", "Url") ?: "Url"
    mBinding.tvTitle.text = config.getString("Title")
    mBinding.tvDescribe.text = config.getString("Text")
    // The int picks the action in ClickListener: 0 closes, 1 opens the survey.
    mBinding.btnClose.setOnClickListener(ClickListener(0, this))
    mBinding.btnConfirm.run {
      text = config.getString("RightButton")
      setOnClickListener(ClickListener(1, this@BackDialogFragment))
    }
  }

  override fun dismiss() {
    super.dismiss()
    // Both buttons call dismiss(), so this write happens whichever one is pressed.
    val value = DialogPrefs.INSTANCE.getExitSurveyValue(sourceType)
    val key = "pref_key_has_click_exit_survey_url$sourceType"
    DialogPrefs.INSTANCE.getPrefs().edit().putString(key, value).apply()
  }

  private class ClickListener(
    private val type: Int,
    private val fragment: BackDialogFragment
  ) : View.OnClickListener {
    override fun onClick(v: View) {
      when (type) {
        0 -> {
          // The preference is written inside dismiss() before onClose runs.
          fragment.dismiss()
          fragment.dismissListener?.onClose()
        }
        1 -> {
          // The web page gets the same survey value that dismiss then stores; dismissListener is
          // not called on this path.
          WebViewActivity.start(
              fragment.context!!,
              DialogPrefs.INSTANCE.getExitSurveyValue(fragment.sourceType),
              false
          )
          fragment.dismiss()
        }
      }
    }
  }

  override fun onViewDestroyed() {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must be called before the dialog is created for the style to apply.
    setStyle(STYLE_NO_TITLE, R.style.RateAlertDialogLucky)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object {

    @JvmStatic
    fun newInstance(type: String): BackDialogFragment {
      val args = bundleOf("type" to type)
      val fragment = BackDialogFragment()
      fragment.arguments = args
      return fragment
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Outside touches and cancel are disabled, and BackKeyListener consumes the back key, so only
    // the two buttons close the dialog.
    // Window features cannot be requested once the dialog has its content view, which it gets
    // right after this view is created.
    dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog?.setCanceledOnTouchOutside(false)
    dialog?.setCancelable(false)
    dialog?.setOnKeyListener(BackKeyListener)
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  // Swallows the back key so the dialog can only be closed by its buttons.
  private object BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        return true
      }
      // Keys other than back are left to the dialog's default handling.
      return false
    }
  }
}
