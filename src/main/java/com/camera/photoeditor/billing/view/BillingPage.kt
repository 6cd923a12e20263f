/*
 * Shows a purchase page inside the host activity's shared billing view model. Factory.newInstance
 * stores an entrance name and a numeric mode in the arguments. initView reads them back, picks the
 * billing option and wires the checkbox, back button, observers, the looping feature carousel and
 * the text list. Button and paragraph texts wait until the fragment is resumed, since they depend
 * on hasJoinedProFree. The awaitingReturn flag connects the back handler, onResume and onStop, and
 * the mask views are shown or hidden through setMaskVisible.
 */
package com.camera.photoeditor.billing.view

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.billing.BillingFeatureAdapter
import app.billing.BillingRepository
import app.billing.BillingUtils
import app.billing.BillingViewModel
import app.billing.CountdownSubscriptionFactory
import app.billing.binding.BillingItem
import app.billing.binding.CutoutProOption
import app.billing.binding.ProFirstLaunchOption
import app.billing.binding.ProPurchaseOption
import app.billing.binding.SkipFreeTrialOption
import app.billing.binding.StartFreeTrialOption
import app.billing.binding.TrialOption
import billing.popup.BillingFeatureItem
import billing.popup.BillingPageButtonObserver
import billing.popup.BillingPageScrollObserver
import billing.popup.BillingPageTouchListener
import app.databinding.BillingBinding
import app.edit.adapter.TypedListAdapter
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.billing.view.BillingActivity.Launcher
import photo.collage.cn.R

class BillingPage : BaseFragment<BillingBinding>() {

    override fun getPageName(): String
        = "billing_page"


    /**
     * Scoped to the activity, so every fragment of the same activity sees the same mode,
     * selection, entrance and prices.
     */
    val viewModel: BillingViewModel by activityViewModels()
    private val adapter: TypedListAdapter<BillingFeatureAdapter>
    @JvmField
    var resumeTime = 0L
    /**
     * While true, back presses are consumed without finishing the activity; a resume schedules it
     * to be cleared.
     */
    @JvmField
    var awaitingReturn = false
    
    init {
        // Reports an endless count and wraps positions so the feature list loops.
        adapter = object : TypedListAdapter<BillingFeatureAdapter>(ArrayList()) {
            override fun getItemCount(): Int {
                return Int.MAX_VALUE
            }

            override fun getItem(i: Int): BillingFeatureAdapter {
                // Maps the endless position back onto the real list, e.g. with 3 features position
                // 7 gives item 1.
                return super.getItem(i % viewModel.features.size) as BillingFeatureAdapter
            }

        }

    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("BillingPage", "onHiddenChanged: $hidden")

    }


    override fun initView(root: View, savedInstanceState: Bundle?) {

        // 99 is used when there are no arguments or the key is absent, and it falls to the else
        // branch below.
        val billingMode = arguments?.getInt("key_billing_mode", 99) ?: 99
        mBinding.billingPage = this
        mBinding.product = viewModel
        // Modes 1 and 2 share TrialOption; any other value, such as 0 or the default 99, gives
        // ProPurchaseOption.
        viewModel.billingMode = when (billingMode) {
            1, 2 -> TrialOption()
            3 -> StartFreeTrialOption()
            4 -> SkipFreeTrialOption()
            5 -> ProPurchaseOption()
            6 -> CutoutProOption()
            7 -> ProFirstLaunchOption()
            else -> ProPurchaseOption()
        }
        // The option follows the checkbox: StartFreeTrialOption shows while it is checked,
        // SkipFreeTrialOption while it is not. Other modes leave it unbound.
        viewModel.billingMode.apply {
            mBinding.checkTrail.run {
                when {
                    this@apply is StartFreeTrialOption -> {
                        observeAdded { isChecked }
                    }
                    this@apply is SkipFreeTrialOption -> {
                        observeAdded { !isChecked }
                    }
                }
            }
        }

        // Tied to this fragment's lifecycle, so the callback only intercepts back presses while
        // the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (!awaitingReturn) {
                requireActivity().finish()
            }
        }
        viewModel.selectedIndex.observe(this, BillingPageScrollObserver<Long>(this))

        // True only when the entrance argument exactly matches the HomeEntrance name; a missing
        // argument gives false.
        mBinding.purchased = Launcher.EntranceType.HomeEntrance.name == arguments?.getString("entrance")

        BillingRepository.getInstance().loadingState.observe(this, BillingPageButtonObserver<Boolean>(this))
        mBinding.recyclerView.adapter = adapter

        adapter.updateDataSet(viewModel.features.map { feature -> BillingFeatureAdapter(feature) })

        // Starting halfway through the endless range lets the user scroll both ways; Int.MAX_VALUE
        // / 2 is 1073741823, which with 3 features lands on item 0.
        mBinding.recyclerView.scrollToPosition(Int.MAX_VALUE / 2)
        mBinding.recyclerView.addOnItemTouchListener(BillingPageTouchListener(this))
        mBinding.advanceRecyclerView.adapter = eu.davidea.flexibleadapter.FlexibleAdapter(
                viewModel.enjoyTextIds.map {
                    val s = getString(it.toInt())
                    BillingFeatureItem(s)
                },
                null
        )

        // Variants 3 and 4 write different preference keys, with false for 3 and true for 4; other
        // variants write nothing.
        if (BillingUtils.INSTANCE.getTrialVariant() == 3) {
            BillingUtils.prefs.encode("pref_has_chosen_seven_trail_case_three", false)
        }
        if (BillingUtils.INSTANCE.getTrialVariant() == 4) {
            BillingUtils.prefs.encode("pref_has_chosen_seven_trail_case_four", true)
        }

        if (Launcher.EntranceType.FilterEntrance.name == viewModel.entrance) {
            mBinding.closeImage.setImageResource(R.drawable.billing_banner_filter_0)
        }

        // Event parameters are assembled here but not reported.
        val entrance = viewModel.entrance
        val showParams = mutableMapOf("Entrance" to entrance)
        // The value is "new" or "old", depending on whether the view model reports this as the
        // first opening of the page.
        showParams["Firststyle"] = if (viewModel.isFirstOpenBillingPage()) "new" else "old"
        entrance.equals("glitch", true)
        val entranceType = resolveEntrance(entrance)
        if (entranceType != Launcher.EntranceType.NoneEntrance) {
            val featureParams = mutableMapOf(
                    "feature" to entranceType.name,
                    "Button" to (entranceType.extras["Button"] ?: "")
            )
            // Every entrance except Cutout gets a Template_Name; a missing extra becomes an empty
            // string, not null.
            if (entranceType != Launcher.EntranceType.CutoutEntrance) {
                featureParams["Template_Name"] = entranceType.extras["Template_Name"] ?: ""
            }
            if (entranceType == Launcher.EntranceType.AdjustEntrance) {
                mapOf("Feature" to (entranceType.extras["Feature"] ?: ""))
            }
        }

        BillingItem.BindingHelpers.trackEvent(
                "pro_page_show",
                mapOf()
        )

        mBinding.restoreText.setOnClickListener {
            // Tells the terms page whether this page was opened in first-open mode or from
            // settings.
            val mode = if (viewModel.isFirstOpenMode) "mode_first_open" else "mode_setting"
            BillingTermConditionActivity.start(
                    it.context as Activity,
                    hasJoinedProFree(),
                    mode
            )
        }


        // Runs once the fragment reaches the resumed state and suspends whenever it drops below
        // it, so the views are bound by the time the texts are set.
        lifecycleScope.launchWhenResumed {
            with(mBinding.btnYear) {
                // The match is case-sensitive and may fall anywhere in the entrance string.
                if (viewModel.entrance.contains("Rewardvideo")) {
                    text = getString(if (hasJoinedProFree()) R.string.billing_free_for_reward else R.string.unlock_dialog_pro)
                } else {
                    BillingUtils.holder.applyTo(this)
                }


            }
            setJoinProText(mBinding.tvJoinProContent)
        }

        Log.d("BillingPage", "initRootView: ")
    }

    fun trackElapsedTime(time: Long) {
        // Bucketed duration parameter; assembled but not reported.
        mapOf(
                "time" to when {
                    // The bounds are upper-exclusive, e.g. 2500 ms falls in "[2-3) s", and 6000 ms
                    // or more reaches the last bucket.
                    time < 1000 -> "[0-1) s"
                    time < 2000 -> "[1-2) s"
                    time < 3000 -> "[2-3) s"
                    time < 4000 -> "[3-4) s"
                    time < 5000 -> "[4-5) s"
                    time < 6000 -> "[5-6) s"
                    else -> "[6s\u4ee5\u4e0a)"
                }
        )
    }

    /**
     * Joins four pieces: start text, a bold day phrase when hasJoinedProFree is true, a price
     * template chosen by the same flag, and end text.
     */
    fun setJoinProText(textView: TextView) {
        val hasJoinedProFree = hasJoinedProFree()
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(textView.resources.getString(R.string.billing_join_pro_content_start))
        val dayText = if (hasJoinedProFree) {
            val styleSpan = StyleSpan(Typeface.BOLD)
            // Records where the day phrase starts so the bold span covers only that appended
            // segment.
            val length = spannableStringBuilder.length
            spannableStringBuilder.append(textView.resources.getString(R.string.billing_join_pro_content_day))
            spannableStringBuilder.setSpan(styleSpan, length, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            getString(R.string.billing_join_pro_content_year_template, viewModel.priceText)
        } else {
            getString(R.string.billing_join_pro_content_year_template_new, viewModel.priceText)
        }
        spannableStringBuilder.append(dayText)
        spannableStringBuilder.append(textView.resources.getString(R.string.billing_join_pro_content_end))
        // SpannedString is an immutable copy, so the text view keeps the styled text as built
        // here.
        textView.text = SpannedString(spannableStringBuilder)

        // The title and the enable-trial label use the same flag and option as the paragraph
        // above, keeping all three in step.
        mBinding.tvJoinPro.text =
                if (hasJoinedProFree) textView.resources.getString(R.string.billing_join_pro_for_free) else textView.resources.getString(R.string.billing_join_pro_for_free_new)

        mBinding.tvEnableTrial.text = viewModel.billingMode.getTitle()
    }

    /**
     * The result is the current billing option's isVisible(); the checkbox state is only logged.
     */
    fun hasJoinedProFree(): Boolean {

        val isChecked = mBinding.checkTrail.isChecked
        Log.d("BillingPage", "getHasJoinProFree: $isChecked")

        return viewModel.billingMode.isVisible()
    }

    /**
     * Exact, case-sensitive match on enum names; anything else, including an empty string, gives
     * NoneEntrance.
     */
    fun resolveEntrance(value: String) = when (value) {
        Launcher.EntranceType.AdjustEntrance.name -> Launcher.EntranceType.AdjustEntrance
        Launcher.EntranceType.SizeEntrance.name -> Launcher.EntranceType.SizeEntrance
        Launcher.EntranceType.WhitenEntrance.name -> Launcher.EntranceType.WhitenEntrance
        Launcher.EntranceType.TemplateEntrance.name -> Launcher.EntranceType.TemplateEntrance
        Launcher.EntranceType.CutoutEntrance.name -> Launcher.EntranceType.CutoutEntrance
        else -> Launcher.EntranceType.NoneEntrance
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_billing
    }

    /**
     * Passing true hides the mask, its progress bar and its text together; false shows all three.
     */
    fun setMaskVisible(hidden: Boolean) {
        mBinding.mask.visibility = if (hidden) View.GONE else View.VISIBLE
        mBinding.maskProgressbar.visibility = if (hidden) View.GONE else View.VISIBLE
        mBinding.maskText.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    companion object Factory {

        /**
         * Both keys are read back in initView, with "entrance" deciding the purchased flag.
         */
        fun newInstance(entrance: String, billingMode: Int): BillingPage {
            val billingPage = BillingPage()
            val bundle = Bundle()
            bundle.putString("entrance", entrance)
            bundle.putInt("key_billing_mode", billingMode)
            billingPage.arguments = bundle
            return billingPage
        }


    }

    override fun onPause() {
        super.onPause()
        viewModel.pendingCheck = false

        Log.d("BillingPage", "onPause: ")
    }

    override fun onResume() {
        super.onResume()
        Log.d("BillingPage", "onResume: ")

        // Registers a new countdown subscription with the view model on every resume, then
        // refreshes the view model.
        viewModel.addDisposable(CountdownSubscriptionFactory(viewModel))
        viewModel.refresh()
        resumeTime = System.currentTimeMillis()
        if (awaitingReturn) {
            // Only scheduled if awaitingReturn is set at resume time; after 10000 ms it hides the
            // mask and re-enables finishing on back.
            mBinding.mask.postDelayed({
                setMaskVisible(true)
                awaitingReturn = false
            }, 10000L)
        }
    }

    override fun onStop() {


        super.onStop()
        if (awaitingReturn) {
            mapOf(Pair("from", "billingPage"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
