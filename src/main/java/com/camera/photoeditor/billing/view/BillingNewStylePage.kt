/*
 * Subscription page fragment: initView binds the fragment into the layout, wires the back button,
 * and hooks observers to the view model's selected index and the repository's loading state. It
 * then fills a feature carousel, picks the banner and button text from the entrance string, and
 * builds the price text. The carousel adapter reports Int.MAX_VALUE items and wraps positions back
 * onto the real feature list, so it seems to scroll endlessly. The shared showMask flag is read by
 * the back callback, onResume and onStop, and onResume clears it. onResume and onPause pair the
 * banner's startScroll and stopScroll calls.
 */
package com.camera.photoeditor.billing.view

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import app.billing.BillingFeatureAdapter
import app.billing.BillingRepository
import app.billing.BillingUtils
import app.billing.BillingViewModel
import app.billing.binding.BillingItem
import billing.popup.BillingFeatureItem
import billing.popup.BillingNewStyleButtonObserver
import billing.popup.BillingNewStyleScrollObserver
import billing.popup.BillingNewStyleTouchListener
import app.databinding.BillingPageBinding
import app.edit.adapter.TypedListAdapter
import com.camera.photoeditor.BaseFragment
import photo.collage.cn.R

class BillingNewStylePage :BaseFragment<BillingPageBinding>() {

    /**
     * While true, back presses are swallowed; onResume hides the mask after 10 seconds and resets
     * this to false.
     */
    @JvmField
    var showMask = false

    companion object {
        const val START_INDEX = 0

        /**
         * 将用户在支付页的停留时间分段
         * */
        @JvmStatic
        fun reportStayTime(page: BillingNewStylePage, duration: Long) {
            // Buckets are half-open, one second wide: 2500 ms gives "[2-3) s", 6000 ms or more
            // gives the last bucket, and a negative duration falls in the first.
            val time = if (duration < 1000)  "[0-1) s"
            else if (duration < 2000) "[1-2) s"
            else if (duration < 3000) "[2-3) s"
            else if (duration < 4000) "[3-4) s"
            else if (duration < 5000) "[4-5) s"
            else if (duration < 6000) "[5-6) s"
            else "[6s以上)"
            mapOf("time" to time)
        }
    }

    // Use the 'by activityViewModels()' Kotlin property delegate from the fragment-ktx artifact
    val viewModel:BillingViewModel by activityViewModels()

    override fun getLayoutId():Int{
        return R.layout.fragment_new_style_billing
    }

    override fun getPageName():String {
        return "billing_page"
    }

    override fun initView(root:View, savedInstanceState:Bundle?) {
        mBinding.billingPage = this
        // Registered with the fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started; it finishes the whole activity instead of popping the
        // fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Ignore the back button while the mask is shown
            if (!showMask) {
                requireActivity().finish()
            }
        }
        viewModel.selectedIndex.observe(this, BillingNewStyleScrollObserver<Long>(this))
        // True only when the "entrance" argument exactly equals the HomeEntrance name; missing
        // arguments give null and so false.
        mBinding.highlighted = BillingActivity.Launcher.EntranceType.HomeEntrance.name ==
                                          arguments?.getString("entrance")
        BillingRepository.getInstance().loadingState.observe(this, BillingNewStyleButtonObserver<Boolean>(this))
        with(mBinding.recyclerView) {
            // The adapter must be attached before scrolling; starting at Int.MAX_VALUE / 2 =
            // 1073741823 with 5 features shows feature 1073741823 % 5 = 3, with room to scroll
            // both ways.
            adapter = infiniteAdapter
            infiniteAdapter.updateDataSet(viewModel.features.map { BillingFeatureAdapter(it) })
            //make list can be swipe both direction
            scrollToPosition(Int.MAX_VALUE / 2)
            addOnItemTouchListener(BillingNewStyleTouchListener(this@BillingNewStylePage))
        }
        mBinding.advanceRecyclerView.adapter= eu.davidea.flexibleadapter.FlexibleAdapter(viewModel.enjoyTextIds.map {
            BillingFeatureItem(getString(it))
        },null)
        // Only FilterEntrance swaps the banner image; every other entrance keeps the layout's
        // default.
        when (viewModel.entrance) {
            BillingActivity.Launcher.EntranceType.FilterEntrance.name -> {
                mBinding.tiltImage.setImageResource(R.drawable.billing_banner_filter_0)
            }
            else -> {}
        }
        mBinding.btnYear.let {
            // The prefix check is case-sensitive; any other entrance lets BillingUtils.holder
            // configure the button.
            if (viewModel.entrance.startsWith("Rewardvideo")) {
                it.text = getString(R.string.billing_free_for_reward)

            } else {
                BillingUtils.holder.applyTo(it)
            }
        }
        val mode = if (viewModel.isFirstOpenBillingPage()) "new" else "old"
        val billingMode = viewModel.entrance
        mutableMapOf("Entrance" to billingMode, "Firststyle" to mode)
        billingMode.contains("glitch", true)
        // Unrecognised or differently cased entrance strings resolve to NoneEntrance and skip the
        // block below.
        val entrance = resolveStyle(billingMode)
        if (entrance != BillingActivity.Launcher.EntranceType.NoneEntrance) {
            mapOf("Feature" to entrance.name,
                    "Button" to (entrance.extras["Button"] ?: ""),
                    "Template_Name" to (entrance.extras["Template_Name"] ?: ""))
            when (entrance) {
                BillingActivity.Launcher.EntranceType.AdjustEntrance -> {
                    //统计Adjust进入的功能名称
                    mapOf("Feature" to (entrance.extras["Feature"] ?: ""))
                }
                else -> {}
            }
        }
        BillingItem.BindingHelpers.trackEvent("pro_page_show", emptyMap())
        initPrice()
        mBinding.tvTerms.setOnClickListener {
            // The cast requires the clicked view's context to be an Activity.
            BillingTermConditionActivity.start(it.context as Activity, false, "mode_first_open")
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.pendingCheck = false
        // Stops the banner animation while the page is not in the foreground.
        mBinding.tiltImage.stopScroll()
    }

    @JvmField
    var resumeTime = 0L

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        viewModel.startCountdown()
        resumeTime = System.currentTimeMillis()
        if (showMask) {
            // The mask hides only if it was flagged at resume time; the runnable hides all three
            // mask views and then clears the flag.
            mBinding.mask.postDelayed(
                {
                    setMaskHidden(true)
                    showMask = false
                },
                10000L
            )
        }
        // Paired with stopScroll in onPause, so the banner runs only while the page is resumed.
        mBinding.tiltImage.startScroll()
    }

    override fun onStop() {
        super.onStop()
        if (showMask) {
            mapOf("from" to "billingPage")
        }

    }

    /**
     * Exact, case-sensitive match on name.
     */
    fun resolveStyle(src: String): BillingActivity.Launcher.EntranceType {
        // Only four entrance names map to themselves; for example "TemplateEntrance" gives
        // TemplateEntrance, while "FilterEntrance" gives NoneEntrance.
        return when (src) {
            BillingActivity.Launcher.EntranceType.AdjustEntrance.name -> BillingActivity.Launcher.EntranceType.AdjustEntrance
            BillingActivity.Launcher.EntranceType.SizeEntrance.name -> BillingActivity.Launcher.EntranceType.SizeEntrance
            BillingActivity.Launcher.EntranceType.WhitenEntrance.name -> BillingActivity.Launcher.EntranceType.WhitenEntrance
            BillingActivity.Launcher.EntranceType.TemplateEntrance.name -> BillingActivity.Launcher.EntranceType.TemplateEntrance
            else -> BillingActivity.Launcher.EntranceType.NoneEntrance
        }

    }

    /**
     * The overlay, its progress bar and its text always switch together; GONE frees their layout
     * space too.
     */
    fun setMaskHidden(hidden: Boolean) {
        mBinding.mask.visibility = if (hidden) View.GONE else View.VISIBLE
        mBinding.maskProgressbar.visibility = if (hidden) View.GONE else View.VISIBLE
        mBinding.maskText.visibility =
            if (hidden) View.GONE else View.VISIBLE
    }

    //region 横向轮播
    private val infiniteAdapter = object : TypedListAdapter<BillingFeatureAdapter>(mutableListOf<BillingFeatureAdapter>()) {
        // Requires a non-empty feature list, since modulo by zero throws ArithmeticException;
        // position 7 with 3 features gives item 1.
        override fun getItem(position: Int): BillingFeatureAdapter {
            // 将position映射到原列表中的位置
            return super.getItem(position % viewModel.features.size) as BillingFeatureAdapter
        }

        // Reports the maximum size so the RecyclerView never reaches an end; getItem folds each
        // position back onto the real list.
        override fun getItemCount():Int {
            // 无限轮播
            return Int.MAX_VALUE
        }
    }
    //endregion

    private fun initPrice() {
        //Build Spannable object which contains information about changed styles
        val builder = SpannableStringBuilder()
        // Text order is start text, bold day text, formatted price, then end text.
        builder.append(
            mBinding.tvJoinProContent.resources.getString(R.string.billing_join_pro_content_start)
        )

        //Set start index and end index for bold text
        val start = builder.length
        builder.append(
            mBinding.tvJoinProContent.resources.getString(R.string.billing_join_pro_content_day))
        // The span covers [start, end); INCLUSIVE_EXCLUSIVE means text inserted at start would
        // turn bold, but text appended after end stays normal.
        val end = builder.length
        //Set the day text to bold
        builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // The price string from the view model fills the template's format argument.
        builder.append(
            getString(
                R.string.billing_join_pro_content_year_template,
                viewModel.priceText
            )
        )
        // A SpannedString copy below keeps the bold span once the builder goes out of scope.
        builder.append(
            mBinding.tvJoinProContent.resources.getString(R.string.billing_join_pro_content_end)
        )


        //Set the styled text to your TextView
        mBinding.tvJoinProContent.text = SpannedString(builder)
    }
}
