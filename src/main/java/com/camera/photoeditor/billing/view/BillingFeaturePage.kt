/*
 * Shows the feature recommendation billing page and binds itself and the activity-scoped
 * BillingViewModel into the layout. The back key is ignored while the view model's countdown is
 * valid or maskPending is true; otherwise it finishes the activity. While maskPending is true,
 * each resume schedules a task that hides the mask and clears the flag ten seconds later.
 */
package com.camera.photoeditor.billing.view

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.billing.BillingViewModel
import app.billing.CountdownSubscriptionFactory
import app.billing.binding.BillingItem
import app.databinding.BillingBinding2
import com.camera.photoeditor.BaseFragment
import photo.collage.cn.R

class BillingFeaturePage : BaseFragment<BillingBinding2>() {

    val viewModel: BillingViewModel by activityViewModels()

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.page = this
        mBinding.item = viewModel
        mBinding.closeImage.setImageResource(R.drawable.billing_splash_glitch_2)

        // catch back key
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (viewModel.countdownValid.value == true) return@addCallback
            if (!maskPending) {
                requireActivity().finish()
            }
        }

        // The countdown subscription is registered with the view model, so its lifetime follows
        // the view model, not this fragment's view.
        viewModel.addDisposable(CountdownSubscriptionFactory(viewModel))

        BillingItem.BindingHelpers.trackEvent("pro_recommendation_page_show", emptyMap())
    }

    override fun getPageName(): String = "billing_feature_page"
    override fun getLayoutId(): Int = R.layout.fragment_billing_feature_page

    /**
     * true hides the mask and its progress bar and shows the mask text; false does the reverse.
     */
    fun setMaskHidden(hidden: Boolean) {
        mBinding.mask.isGone = hidden
        mBinding.maskProgressbar.isGone = hidden
        mBinding.maskText.isVisible = !hidden
    }

    override fun onViewDestroyed() {

    }
    @JvmField
    var resumeTime = 0L
    @JvmField
    var maskPending = false


    override fun onResume() {
        super.onResume()

        resumeTime = System.currentTimeMillis()

        if (maskPending) {
            // Posted on the mask view; each resume while still pending posts another runnable, and
            // the first one to run clears the flag.
            mBinding.mask.postDelayed(object : Runnable {
                override fun run() {
                    setMaskHidden(true)
                    maskPending = false
                }
            }, 10000L)

        }

    }

    override fun onStop() {
        super.onStop()
        if (maskPending) {
            mapOf("from" to "billingFeaturePage")
        }
    }

    // Buckets a duration in milliseconds into one-second ranges
    fun trackMaskDurationTime(duration: Long) {
        // Example: 2500 ms passes the first two checks and yields "[2-3) s"; 6000 ms or more
        // yields the last label.
        mapOf("time" to when {
            (duration < 1000) -> "[0-1) s"
            (duration < 2000) -> "[1-2) s"
            (duration < 3000) -> "[2-3) s"
            (duration < 4000) -> "[3-4) s"
            (duration < 5000) -> "[4-5) s"
            (duration < 6000) -> "[5-6) s"
            else -> "[6s以上)"
        })
    }

    companion object {
        const val index = 0
    }
}
