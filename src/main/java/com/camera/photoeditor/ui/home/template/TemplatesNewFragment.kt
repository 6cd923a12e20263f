/*
 * Builds the home templates screen: a two-column grid of templates, a horizontal strip of tags and
 * a row of feature shortcuts, using the adapter, items, templates and viewModel inherited from
 * BaseTemplateFragment. initView wires the refresh, scroll, preload, tag and app-bar listeners,
 * fills the grid through setTemplateList, and uses an A/B group to choose between attaching the
 * grid adapter at once or handing control to an observer of the native ad LiveData. onResume waits
 * 300 ms, walks the visible grid and tag positions for reporting, and rebinds visible grid cells
 * with a payload. onTemplateUse opens TemplateActivity and logs click events whose parameters
 * depend on currentTag.
 */
package com.camera.photoeditor.ui.home.template

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.util.FixedPreloadSizeProvider
import com.camera.photoeditor.edit.bean.TemplateInfo
import com.camera.photoeditor.ui.template.TemplateActivity
import app.edit.adapter.TypedListAdapter
import app.collage3.TemplateDataManager
import app.databinding.TemplatesNewBinding
import app.glide.preload.RecyclerPreloader
import app.billing.BillingRepository
import u0.a.i.analytics.Analytics
import app.dialog.DialogPrefs
import app.home.ABTestHelper
import app.home.template.FeatureAdapterItem
import app.home.template.FeatureKind
import app.home.template.GiftCodeItem
import app.home.template.SquareTemplateItem2
import app.home.template.TagItem
import app.home.template.TemplateFeatureDataItem
import app.home.template.TemplateItem
import app.home.template.TemplateProvider
import app.home.template.listeners.NewTemplatesFlowObserver
import app.home.template.listeners.NewTemplatesItemClickListener
import app.home.template.listeners.NewTemplatesOffsetChangedListener
import app.home.template.listeners.NewTemplatesRefreshListener
import app.home.template.listeners.NewTemplatesScrollToTopListener
import app.home.template.listeners.NewTemplatesStaggeredScrollListener
import app.home.template.listeners.NewTemplatesTagClickListener
import app.home.template.listeners.TemplateScrollListener
import app.home.template.listeners.TemplatesPreloadProvider
import app.bitmap.AbTestHelper
import app.bitmap.AbTestKey
import app.bitmap.NavigationUtils
import app.bitmap.TemplateEvent
import app.bitmap.TemplateStats
import photo.collage.cn.R
import kotlin.random.Random

class TemplatesNewFragment : BaseTemplateFragment<TemplatesNewBinding>() {

    /**
     * One TagItem per entry of TemplateDataManager.tagInfos; reportVisibleTagEvents reads it by
     * adapter position.
     */
    @JvmField
    var tagAdapter = TypedListAdapter<TagItem>(arrayListOf())
    /**
     * "All" is the special value: only then can setTemplateList add the gift-code item, and only
     * other tags add the "level" key to show and click parameters.
     */
    @JvmField
    var currentTag = "All"
    @JvmField
    val featureAdapter = TypedListAdapter<FeatureAdapterItem>(arrayListOf())
    val pendingTemplates: MutableList<Int> = ArrayList()
    val cachedIds = arrayListOf<Int>()

    override fun getLayoutId(): Int = R.layout.fragment_templates_new

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.lifecycleOwner = this
        mBinding.setViewModel(viewModel)
        mBinding.refreshLayout.setColorSchemeResources(R.color.colorAccent)
        mBinding.refreshLayout.setOnRefreshListener(NewTemplatesRefreshListener(this@TemplatesNewFragment))
        // Two spans, vertical; reportVisibleTemplates relies on this by reading exactly two first
        // and last positions per call.
        mBinding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // No item animator, so the payload-based notifyItemRangeChanged in onResume rebinds cells
        // without a change animation.
        mBinding.recyclerView.itemAnimator = null
        mBinding.recyclerView.addOnScrollListener(TemplateScrollListener(this@TemplatesNewFragment))

        // Fills the inherited adapter from the current TemplateDataManager.templateList whether or
        // not the adapter is attached to the RecyclerView yet.
        setTemplateList(TemplateDataManager.templateList)
        mapOf("from" to "auto")

        // Added as a scroll listener so images for upcoming items, supplied by
        // TemplatesPreloadProvider, are requested through Glide at a fixed 600x800 size.
        RecyclerPreloader(
            Glide.with(this),
            TemplatesPreloadProvider(this@TemplatesNewFragment),
            FixedPreloadSizeProvider(600, 800),
            10
        ).let {
            mBinding.recyclerView.addOnScrollListener(it)
        }

        // A/B group: remote value first, then a stored random group (1 or 2)
        var nativeTest = AbTestHelper.instance.getTestVariant(
            AbTestKey.Template_Native_Test,
            "Template_Native_Test".lowercase(),
            0
        )
        // 0 is the default returned when no group is set, so it means unassigned; a stored group
        // then takes precedence over drawing a new one.
        if (nativeTest == 0) {
            val mmkv = AbTestHelper.store
            nativeTest = mmkv.decodeInt("key_ab_test_mmkv_template_native", 0)
            if (nativeTest == 0) {
                // The upper bound is exclusive, so this yields 1 or 2; storing it keeps the user
                // in the same group on later launches.
                nativeTest = Random.nextInt(1, 3)
                mmkv.encode("key_ab_test_mmkv_template_native", nativeTest)
                Log.d("ABTestUtils", "getTemplateNativeTest: $nativeTest")
            }
        }
        Log.d("ABTestUtils", "getTemplateNativeTest: $nativeTest")

        // Only group 2 skips attaching the grid adapter here and instead observes the native ad
        // LiveData with this fragment's lifecycle; group 1 and any other nonzero remote value
        // attach it directly.
        if (nativeTest == 2) {
            BillingRepository.getInstance().nativeAdLiveData.observe(this, NewTemplatesFlowObserver<Boolean>(this@TemplatesNewFragment))
        } else {
            mBinding.recyclerView.adapter = adapter
        }

        // One horizontal row for tags; GAP_HANDLING_NONE stops the layout manager from moving
        // items to close gaps.
        val tagsLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL).also {
            it.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        mBinding.tagsRecyclerView.layoutManager = tagsLayoutManager
        mBinding.recyclerView.itemAnimator = null
        mBinding.tagsRecyclerView.adapter = tagAdapter
        tagAdapter.updateDataSet(TemplateDataManager.tagInfos.map { TagItem(it.tagName) })
        tagAdapter.setMode(1)
        // Preselects the tag at position 0.
        tagAdapter.toggleSelection(0)
        tagAdapter.addListener(NewTemplatesTagClickListener(this@TemplatesNewFragment))
        mBinding.tagsRecyclerView.addOnScrollListener(
            NewTemplatesStaggeredScrollListener(
                this@TemplatesNewFragment,
                tagsLayoutManager
            )
        )

        mBinding.imageOne.setOnClickListener(NewTemplatesScrollToTopListener(this@TemplatesNewFragment))
        mBinding.appBar.addOnOffsetChangedListener(NewTemplatesOffsetChangedListener(this@TemplatesNewFragment))

        mBinding.featureRecyclerView.adapter = featureAdapter
        // Five shortcuts in fixed order: Edit, Camera, Collage, Beauty, BrataNix. When
        // brataNixConfig holds a non-empty value the last entry is built without a drawable and
        // shows that value as its label; otherwise it uses the live sticker drawable.
        featureAdapter.updateDataSet(
            listOf(
                TemplateFeatureDataItem(R.drawable.ic_template_edit, NavigationUtils.getStringRes(R.string.text_edit), FeatureKind.Edit),
                TemplateFeatureDataItem(R.drawable.ic_template_camera, NavigationUtils.getStringRes(R.string.text_camera), FeatureKind.Camera),
                TemplateFeatureDataItem(R.drawable.ic_template_collage, NavigationUtils.getStringRes(R.string.text_collage), FeatureKind.Collage),
                TemplateFeatureDataItem(R.drawable.ic_template_beauty, NavigationUtils.getStringRes(R.string.editor_text_beauty), FeatureKind.Beauty),
                if (viewModel.brataNixConfig.value.isNotEmpty()) TemplateFeatureDataItem(NavigationUtils.getStringRes(R.string.text_home_face_filter), FeatureKind.BrataNix).also { item ->
                    item.label = viewModel.brataNixConfig.value
                } else TemplateFeatureDataItem(R.drawable.ic_template_live_sticekr, NavigationUtils.getStringRes(R.string.text_home_face_filter), FeatureKind.BrataNix),
            ).map {
                FeatureAdapterItem(it)
            }
        )

        featureAdapter.addListener(NewTemplatesItemClickListener(this@TemplatesNewFragment))

        // Reshapes the rounded container into a flat bar: dp_60 tall, no margins, no corner
        // radius. The params must be assigned back for the new size to take effect.
        val lp = mBinding.roundedContainer.layoutParams as CoordinatorLayout.LayoutParams
        lp.height = resources.getDimensionPixelOffset(R.dimen.dp_60)
        lp.marginEnd = 0
        lp.marginStart = 0
        lp.bottomMargin = 0
        mBinding.roundedContainer.layoutParams = lp
        mBinding.roundedContainer.cornerRadius = 0f
    }

    override fun onResume() {
        super.onResume()
        // Runs 300 ms after resume, giving the views time to lay out so the positions read are
        // current; tag events are reported only when isUsEnglish holds.
        mBinding.recyclerView.postDelayed({
            reportVisibleTemplates(mBinding.recyclerView)
            if (ABTestHelper.INSTANCE.isUsEnglish) {
                reportVisibleTagEvents(this@TemplatesNewFragment, mBinding.tagsRecyclerView)
            }
        }, 300L)

        if (viewModel.visible.value == true) {
        }

        mBinding.recyclerView.layoutManager.let { recyclerViewLayoutManager ->
            if (recyclerViewLayoutManager !is StaggeredGridLayoutManager) {
                // This returns from onResume itself, not just from the let block.
                return
            }
            // Each array has one entry per span, with -1 for a span that has no visible item.
            // Example: first [3,-1] gives start 3 after filtering; last [7,6] gives end 7, so
            // positions 3..7 (count 5) are rebound with the "reward_video_flag" payload. If every
            // first position is -1, minOrNull is null and nothing is notified.
            recyclerViewLayoutManager.findFirstVisibleItemPositions(null).filter { it >= 0 }.minOrNull()?.let { start ->
                recyclerViewLayoutManager.findLastVisibleItemPositions(null).max().let { end ->
                    Log.d("TemplateNewFragment", "refreshRewardVideo start: $start  end: $end")
                    // Guards against a count of zero or less when end is below start.
                    if (end - start >= 0) {
                        mBinding.recyclerView.adapter?.notifyItemRangeChanged(start, end - start + 1, "reward_video_flag")
                    }
                }
            }
        }
    }

    fun setTemplateList(templateList: List<TemplateInfo>) {
        // A fresh list replaces the old items, and templates is cleared and refilled so both stay
        // aligned with templateList.
        items = ArrayList()
        templates.clear()
        templates.addAll(templateList)
        templateList.map {
            // Square templates get SquareTemplateItem2, all others TemplateItem, keeping
            // templateList order.
            if (it.square) {
                items.add(SquareTemplateItem2(it, this@TemplatesNewFragment))
            } else {
                items.add(TemplateItem(it, this@TemplatesNewFragment))
            }
        }

        // Clears existing rows and scrollable footers before loading, so repeated calls, such as
        // on a tag change, don't stack content.
        adapter.clear()
        adapter.removeAllScrollableFooters()
        adapter.updateDataSet(items)
        var isDirect = false
        if (currentTag == "All") {
            val config = viewModel.getGiftCodeConfig()
            // The gift-code item needs all of: tag "All", non-empty URL and icon, a stored show
            // count of at most 2, no stored click, and isUsEnglish. A show count of 3 therefore
            // hides it.
            if (config.getString("gift_code_url").isNotEmpty() && config.getString("gift_code_icon").isNotEmpty()) {
                val showCount = DialogPrefs.mmkvStore.getInt("pref_template_gift_code_show_count", 0)
                val isClicked = DialogPrefs.mmkvStore.getBoolean("pref_template_gift_code_click", false)
                if (showCount <= 2 && !isClicked && ABTestHelper.INSTANCE.isUsEnglish) {
                    isDirect = true
                }
            }
        }
        if (isDirect) {
            adapter.addItem(
                GiftCodeItem(
                    viewModel.getGiftCodeConfig().getString("gift_code_url"),
                    viewModel.getGiftCodeConfig().getString("gift_code_icon"),
                )
            )
        }

        // Only template items count here; a gift-code item on its own does not trigger the scroll.
        if (items.isNotEmpty()) {
            adapter.smoothScrollToPosition(0)
        }
    }

    fun reportVisibleTemplates(recyclerView: RecyclerView) {
        // The cast assumes the two-span StaggeredGridLayoutManager set in initView.
        val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
        val firstPositions = IntArray(2)
        layoutManager.findFirstVisibleItemPositions(firstPositions)
        val lastPositions = IntArray(2)
        layoutManager.findLastVisibleItemPositions(lastPositions)
        // Reports from the smallest first visible position through the largest last visible
        // position. For example, first [4,5] and last [10,11] report 4..11.
        for (pos in minOf(firstPositions[0], firstPositions[1]).coerceAtLeast(0)..maxOf(lastPositions[0], lastPositions[1])) {
            reportTemplateShow(pos = pos)
        }
    }

    fun reportTemplateShow(pos: Int) {
        val templateProvider = adapter.getItem(pos)
        // Positions whose item is not a TemplateProvider are skipped.
        if (templateProvider is TemplateProvider) {
            val templateInfo = templateProvider.getTemplate()
            // Status comes from TemplateStats.getFirstUseTag for the TEMPLATE_SHOW event; outside
            // "All" the template's weight within currentTag is added as "level".
            val value = TemplateStats.getFirstUseTag(templateInfo, TemplateEvent.TEMPLATE_SHOW)

            if (currentTag == "All") {
                mapOf(
                    "status" to value,
                    "order" to "fix",
                    "name" to templateInfo.elementName,
                    "number" to pos.toString(),
                    "tag" to currentTag,
                )
            } else {
                mapOf(
                    "status" to value,
                    "order" to "fix",
                    "name" to templateInfo.elementName,
                    "tag" to currentTag,
                    "number" to pos.toString(),
                    "level" to TemplateDataManager.getWeightInTag(currentTag, templateInfo).toString(),
                )
            }
        }
    }

    override fun onTemplateUse(templateInfo: TemplateInfo) {
        // Navigation happens before the analytics calls, so the template opens even if parameter
        // building is slow.
        TemplateActivity.start(requireActivity(), templateInfo.elementName, "photo", null)
        // Extra keys are added with Kotlin map plus, where the right-hand map wins on duplicate
        // keys, so "click_mode" and "tag" override any same-named keys from buildTrackingParams.
        val trackParams = templateInfo.buildTrackingParams() + if (currentTag == "All") mapOf(
            "click_mode" to "pic",
            "tag" to currentTag,
        ) else mapOf(
            "click_mode" to "pic",
            "tag" to currentTag,
            "level" to TemplateDataManager.getWeightInTag(currentTag, templateInfo).toString(),
        )
        val clickParams = trackParams + mapOf(
            "type" to if (TemplateDataManager.rewardVideoTemplates[templateInfo.elementName] != null) "reward_video" else "download"
        )
        val homeParams = mapOf(
            "from" to "templates"
        )

        // Two events per click: a detailed template click and a generic home click marked as
        // coming from templates.
        Analytics.logEvent("home_template_click", clickParams)
        Analytics.logEvent("homepage_click", homeParams)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (viewModel.visible.value == true) {
            }
        }
    }

    override fun onViewDestroyed() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0

        @JvmStatic
        fun reportVisibleTagEvents(fragment: TemplatesNewFragment, recyclerView: RecyclerView) {
            val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
            val firstPositions = IntArray(2)
            layoutManager.findFirstVisibleItemPositions(firstPositions)
            val lastPositions = IntArray(2)
            layoutManager.findLastVisibleItemPositions(lastPositions)
            // The tag list has a single span, so index 0 of each array covers the whole visible
            // range; the safe cast skips positions that don't hold a TagItem.
            for (i in firstPositions[0]..lastPositions[0]) {
                (fragment.tagAdapter.getItem(i) as? TagItem)?.tagName?.also {
                    mapOf("tagName" to it)
                    if (i == 2) {
                        mapOf("tagName" to it)
                    }
                }
            }
        }
    }
}
