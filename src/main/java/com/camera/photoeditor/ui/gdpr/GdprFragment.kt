/*
 * Shows the consent description with its privacy policy and terms of service phrases turned into
 * tappable links that open a web page. onCreateView inflates the layout through data binding and
 * passes the fragment itself to the binding as its gdpr variable. onViewCreated then reads that
 * lateinit binding to build the linked text, so it depends on onCreateView having run first. The
 * view model is scoped to the host activity, so other fragments of that activity share the same
 * instance.
 */
package com.camera.photoeditor.ui.gdpr

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import app.databinding.GdprBinding
import app.photo.album.TemplateGuideViewModel
import com.camera.photoeditor.ui.web.WebViewActivity
import photo.collage.cn.R

class GdprFragment: Fragment() {
    lateinit var dataBinding: GdprBinding
    val viewModel: TemplateGuideViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_gdpr,
            container,
            false
        )
        dataBinding.setGdpr(this)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps only reach a ClickableSpan when the TextView has LinkMovementMethod; without it the
        // links would still be coloured but onClick would never run.
        dataBinding.tvDescribe.movementMethod = LinkMovementMethod.getInstance()
        // Turn the privacy policy and terms phrases of the description into links
        SpannableStringBuilder().apply {
            append(getString(R.string.gdpr_describe_text))
            val gdprPrivacyPolicyUrl = getString(R.string.gdpr_private_policy)
            // Only the first match of each phrase is linked, because indexOf returns the first
            // position. If the description string does not contain the phrase, no span is set.
            // Example: in "Read our Privacy Policy" the phrase starts at 9, so the span covers 9
            // to 23.
            if (indexOf(gdprPrivacyPolicyUrl) != -1) {
                val span = LinkSpan(getActivity(), "https://legal.example/privacy.html")
                val startIndex = indexOf(gdprPrivacyPolicyUrl)
                setSpan(span, startIndex, startIndex + gdprPrivacyPolicyUrl.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val termsOfUseUrl = getString(R.string.gdpr_terms_of_service)
            if (indexOf(termsOfUseUrl) != -1) {
                val span = LinkSpan(getActivity(), "https://legal.example/terms.html")
                val startIndex = indexOf(termsOfUseUrl)
                setSpan(span, startIndex, startIndex + termsOfUseUrl.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            dataBinding.tvDescribe.text = this
        }
    }

    /**
     * The activity is captured when the span is built and may be null. In that case taps open
     * nothing and the span keeps the paint's existing colour.
     */
    class LinkSpan(private val activity: FragmentActivity?, private val url: String): ClickableSpan() {
        override fun onClick(widget: View) {
            // Asks the tapped view to redraw so its link styling is repainted after the click.
            widget.postInvalidate()
            this.activity?.let {
                WebViewActivity.start(it, url, true)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            this.activity?.let {
                ds.color = it.resources.getColor(R.color.color_gdpr_text_span)
            }
            // With the underline and shadow removed, only the colour set above marks the link.
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
