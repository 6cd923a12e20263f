/*
 * A bottom-anchored, full-screen login dialog whose terms text carries tappable links that open
 * web pages. Login results arrive through the fragment-scoped UserViewModel's userInfoLiveData and
 * go to a LoginResultObserver, while a LoadingDialog shown as a child fragment covers the wait.
 * showLoading stamps the start time that trackSignUpAndDismiss measures against, so the elapsed
 * time means something only if showLoading ran first. The window styling is split across lifecycle
 * steps: the no-title style is set in onCreate and the window is reshaped in onActivityCreated.
 */
package com.camera.photoeditor.community.login

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import app.community.FlurryData
import app.community.UserViewModel
import app.community.login.LoginResultObserver
import app.community.login.LoginViewModel
import app.community.login.NoOpStringObserver
import app.databinding.LoginDialogBinding
import app.di.ComponentMarker
import app.feed.network.Resource
import app.bitmap.TemplateStats

import com.camera.photoeditor.BaseDialogFragment
import com.camera.photoeditor.ui.web.WebViewActivity
import com.camera.photoeditor.widget.LoadingDialog

import javax.inject.Inject

import photo.collage.cn.R

class LoginDialogFragment : BaseDialogFragment<LoginDialogBinding>(), ComponentMarker {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Epoch millis set by showLoading; while it is still 0, the elapsed time computed in
     * trackSignUpAndDismiss equals the current epoch time.
     */
    private var startTime: Long = 0

    /**
     * Both view models are scoped to this fragment; this one is built by the injected factory, so
     * injection must happen before its first access in initView.
     */
    private val loginViewModel: UserViewModel by viewModels({ this }, factoryProducer = { factory })
    val eventViewModel: LoginViewModel by viewModels({ this })

    private var loadingDialog: LoadingDialog? = null

    @Inject
    lateinit var flurryData: FlurryData

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.loginFragment = this
        mBinding.viewModel = eventViewModel
        loginViewModel.userInfoLiveData.observe(this, LoginResultObserver<Any>(this))
        mBinding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        // The links are spans over the parts of the terms text that match their titles
        val builder = SpannableStringBuilder()
        builder.append(getString(R.string.login_dialog_terms))

        val privacyPolicy = getString(R.string.login_dialog_privacy_policy)
        val privacySpan = UrlClickableSpan(activity, "https://legal.example/privacy.html")
        // indexOf gives -1 when the title is absent from the terms text, and setSpan then throws
        // for the negative start; a title found at index 20 with length 14 covers 20 to 34.
        builder.setSpan(
            privacySpan,
            builder.indexOf(privacyPolicy),
            privacyPolicy.length + builder.indexOf(privacyPolicy),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val tos = getString(R.string.login_dialog_terms_of_use)
        val tosSpan = UrlClickableSpan(activity, "https://legal.example/terms.html")
        builder.setSpan(
            tosSpan,
            builder.indexOf(tos),
            tos.length + builder.indexOf(tos),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mBinding.tvTerms.text = builder
        eventViewModel.buttonLabel.observe(this, NoOpStringObserver.instance)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The title bar is already off: STYLE_NO_TITLE (onCreate) requests it before the dialog's
        // content is added; requesting a window feature here, after the content, throws.
        super.onActivityCreated(savedInstanceState)
        // The window is transparent, undimmed and flush at the bottom, with no decor padding
        // around the layout; it covers the screen, which the layout's own scrim dims.
        this.dialog!!.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0F)
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RateAlertDialog)
    }

    override fun getLayoutId() = R.layout.fragment_dialog_login

    /**
     * Any previous loading dialog is dismissed first, so at most one created here is active; the
     * new instance has no dialog yet when checked, so it is shown under the tag.
     */
    fun showLoading() {
        Log.d("LoginDialogFragment", "showLoading: ")
        startTime = System.currentTimeMillis()
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = LoadingDialog()
        if (loadingDialog?.dialog?.isShowing != true) {
            loadingDialog?.show(childFragmentManager, "post-edit")
        }
    }

    /**
     * Link span for the terms text; with a null activity it neither opens a page nor changes the
     * link color.
     */
    class UrlClickableSpan(
        private val activity: FragmentActivity?,
        private val url: String,
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            widget.postInvalidate()
            Log.d("ClickSpan", "onClick: $url")
            activity?.run {
                WebViewActivity.start(this, url, true)
            }
        }

        /**
         * Colors the link with colorPrimary, without underline or shadow.
         */
        override fun updateDrawState(ds: TextPaint) {
            activity?.run {
                ds.color = resources.getColor(R.color.colorPrimary)
            }
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    /**
     * Stays open while the result is Loading; any other state, success or failure, closes the
     * dialog.
     */
    fun dismissOnLoginResult(result: Resource<*>) {
        if (result !is Resource.Loading<*>) {
            dismiss()
        }
    }

    /**
     * Measures the time since showLoading and then dismisses the loading dialog, leaving this
     * dialog open.
     */
    fun trackSignUpAndDismiss() {
        mapOf("sign_up_time" to TemplateStats.getFineSecondsBucket(System.currentTimeMillis() - startTime))
        loadingDialog?.dismissAllowingStateLoss()
    }

    companion object {
        const val CONSTANT = 0
    }
}
