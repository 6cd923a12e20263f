/*
 * Full-screen consent dialog with the app name in its title and a description whose privacy-policy
 * and terms-of-service phrases become tappable links. initView builds a SpannableStringBuilder
 * from the description, finds each phrase and attaches a PolicySpan. That span opens the matching
 * document in WebViewActivity. The dialog consumes key events, and pressing back ends the process.
 */
package photo.collage.cn.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.databinding.PermissionDialogBinding
import com.camera.photoeditor.BaseFullScreenDialogFragment
import com.camera.photoeditor.ui.web.WebViewActivity
import app.ui.dialog.Dismissable
import kotlin.system.exitProcess
import photo.collage.cn.R

class DomesticPermissionDialog : BaseFullScreenDialogFragment<PermissionDialogBinding>() {
  var callback: Dismissable? = null

  @SuppressLint("SetTextI18n")
  override fun initView(root: View, savedInstanceState: Bundle?) {
    binding.permissionDialog = this
    // LinkMovementMethod makes the ClickableSpans in tvDescribe respond to taps.
    binding.tvDescribe.movementMethod = LinkMovementMethod.getInstance()
    binding.tvTitle.text = "欢迎使用" + getString(R.string.app_name)
    val content: TextView = binding.tvDescribe
    val stringBuilder = SpannableStringBuilder()
    val describeText: CharSequence = getString(R.string.permission_describe)
    stringBuilder.append(describeText)
    val policySpan = PolicySpan(this.activity, "https://legal.example/pp.html")
    val policyPhrase = getString(R.string.permission_private_policy)
    // indexOf with ignoreCase false finds only the first exact match; if the phrase is missing, no
    // span is set. For example, a four-character phrase at offset 10 gets a span from 10 to 14,
    // covering characters 10 to 13.
    if (stringBuilder.indexOf(policyPhrase, 0, false) != -1) {
      // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
      stringBuilder.setSpan(policySpan, stringBuilder.indexOf(policyPhrase, 0, false), stringBuilder.indexOf(policyPhrase, 0, false) + policyPhrase.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    val serviceSpan = PolicySpan(this.activity, "https://legal.example/tos.html")
    val termsPhrase = getString(R.string.permission_terms_of_service)
    if (stringBuilder.indexOf(termsPhrase, 0, false) != -1) {
      stringBuilder.setSpan(serviceSpan, stringBuilder.indexOf(termsPhrase, 0, false), stringBuilder.indexOf(termsPhrase, 0, false) + termsPhrase.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    content.text = stringBuilder
  }

  override fun onViewDestroyed() {
  }

  override fun getLayoutId(): Int {
    return R.layout.domestic_dialog_permission
  }


  /**
   * Clickable span that opens its address in WebViewActivity. When activity is null, a tap does
   * nothing and no color is set. Since super.updateDrawState is not called, the link is drawn
   * without underline.
   */
  class PolicySpan(private val activity: FragmentActivity?, private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
      // Redraws the widget so the tapped span is repainted.
      widget.postInvalidate()
      activity?.let { WebViewActivity.start(it, url, true) }
    }

    override fun updateDrawState(ds: TextPaint) {
      activity?.let { ds.color = it.resources.getColor(R.color.color_gdpr_text_span) }
      ds.clearShadowLayer()
    }

  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // Pressing back while this dialog is shown quits the whole app
    dialog.setOnKeyListener { _, keyCode, event ->
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        // Checking ACTION_DOWN exits on the press itself, before the matching ACTION_UP arrives.
        if (event.action == KeyEvent.ACTION_DOWN) {
          exitProcess(0)
        }
      }
      // Returning true for every key, not only back, keeps all keys from the dialog's default
      // handling.
      true
    }
    return dialog
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
