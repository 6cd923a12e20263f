/*
 * Shows templates in a two-column staggered grid, with a horizontal two-row tag strip above it.
 * Picking a tag replaces the grid's contents. Search, pull-to-refresh and scroll events go to
 * listener objects that are given this fragment. setTemplates keeps the templates list and the
 * adapter items in the same order, and getPreloadItems relies on that order to turn an adapter
 * position into a thumbnail URL for Glide preloading. A global layout listener infers the soft
 * keyboard's state from the visible window frame and shares the first template image's on-screen
 * rectangle through an activity-scoped guide view model.
 */
package com.camera.photoeditor.ui.home.template

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.util.FixedPreloadSizeProvider
import com.camera.photoeditor.edit.bean.TemplateInfo
import com.camera.photoeditor.ui.home.behavior.JoinProBehavior
import com.camera.photoeditor.ui.template.TemplateActivity
import u0.a.i.analytics.Analytics
import app.collage3.TemplateDataManager
import app.databinding.TemplatesBindingBase
import app.glide.preload.RecyclerPreloader
import app.photo.album.TemplateGuideViewModel
import app.home.ABTestHelper
import app.home.template.SquareTemplateItem2
import app.home.template.TagItem
import app.home.template.TemplateActionListener
import app.home.template.TemplateItem
import app.home.template.TemplateProvider
import app.home.template.listeners.TemplatesEditorActionListener
import app.home.template.listeners.TemplatesRefreshListener
import app.home.template.listeners.TemplatesScrollListener
import app.home.template.listeners.TemplatesStaggeredScrollListener
import app.bitmap.ScreenMetrics
import app.bitmap.TemplateEvent
import app.bitmap.TemplateStats
import app.edit.adapter.TypedListAdapter
import eu.davidea.flexibleadapter.FlexibleAdapter
import photo.collage.cn.R
import java.util.Collections

/**
 * Serves as the template items' action callback, the tag strip's click listener and Glide's
 * preload model provider, so those components call back into this one instance.
 */
internal class TemplatesFragment : BaseTemplateFragment<TemplatesBindingBase>(),
    TemplateActionListener,
    FlexibleAdapter.OnItemClickListener, ListPreloader.PreloadModelProvider<String> {
    @Suppress("EXPERIMENTAL_OVERRIDE")
    private val guideViewModel by activityViewModels<TemplateGuideViewModel>()
    @JvmField
    val tagAdapter = TypedListAdapter<TagItem>(ArrayList())
    @JvmField
    var selectedTag : String = "All"

    override fun getLayoutId(): Int {
        return R.layout.fragment_templates
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mBinding.setFragment(this)
        mBinding.setViewModel(viewModel)
        mBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        mBinding.swipeRefreshLayout.setOnRefreshListener(TemplatesRefreshListener(this))
        // The header gets JoinProBehavior only when proFloatShow is exactly 2; any other value
        // keeps the layout's own behavior.
        if (viewModel.proFloatShow == 2) {
            val setting = mBinding.headerContainer.layoutParams as CoordinatorLayout.LayoutParams
            setting.behavior = JoinProBehavior()
        }

        // Two vertical spans; trackVisibleTemplates reads exactly two first and last positions to
        // match this span count.
        mBinding.recyclerViewTemplate.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mBinding.recyclerViewTemplate.itemAnimator = null
        mBinding.recyclerViewTemplate.adapter = adapter
        mBinding.recyclerViewTemplate.addOnScrollListener(TemplatesScrollListener(this))
        val manager = TemplateDataManager
        // The first load shows the full template list while selectedTag is still "All".
        setTemplates(TemplateDataManager.templateList)
        mapOf("from" to "auto")
        // 图片预加载
        val preloader = RecyclerPreloader(
            Glide.with(this), this,
            FixedPreloadSizeProvider(600, 800),
            10)
        // This fragment is passed as the model provider with a fixed 600 by 800 size and a count
        // of 10, so preloading asks getPreloadItems for each position's URL and
        // getPreloadRequestBuilder for its request.
        mBinding.recyclerViewTemplate.addOnScrollListener(preloader)

        // A span count of 2 with horizontal orientation lays the tags out in two rows. With
        // GAP_HANDLING_NONE, items are not shifted between rows to fill gaps.
        val categoryLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        categoryLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        mBinding.recyclerViewTemplateCategory.layoutManager = categoryLayoutManager
        mBinding.recyclerViewTemplate.itemAnimator = null
        mBinding.recyclerViewTemplateCategory.adapter = tagAdapter
        // Tags appear in tagInfos order. Selecting index 0 highlights the first tag at start, and
        // addListener routes taps to onItemClick.
        tagAdapter.updateDataSet(manager.tagInfos.map { TagItem(it.tagName) })
        tagAdapter.setMode(1)
        tagAdapter.addSelection(0)
        tagAdapter.addListener(this)

        mBinding.recyclerViewTemplateCategory.addOnScrollListener(TemplatesStaggeredScrollListener(this, categoryLayoutManager))
        mBinding.searchEdit.setOnEditorActionListener(TemplatesEditorActionListener(this))
    }

    @Suppress("UNCHECKED_CAST")
    fun setTemplates(newTemplates : List<TemplateInfo>) {
        // templates is cleared and refilled in place rather than reassigned, so anything holding
        // the list reference sees the new contents.
        items = ArrayList()
        templates.clear()
        templates.addAll(newTemplates)
        // One item is built per template, in the same order as templates, so an adapter position
        // also indexes templates for preloading.
        newTemplates.map { templateInfo ->
            if (templateInfo.square) {
                items.add(SquareTemplateItem2(templateInfo, this@TemplatesFragment))
            } else {
                items.add(TemplateItem(templateInfo, this@TemplatesFragment))
            }
        }
        // The adapter is cleared before the new items are set. The scroll to DEFAULT_INDEX runs
        // only when there is at least one item to scroll to.
        adapter.clear()
        adapter.updateDataSet(items)
        if (items.isNotEmpty()) {
            adapter.smoothScrollToPosition(DEFAULT_INDEX)
        }
    }

    /**
     * Only adapter items that implement TemplateProvider and return a template are handled. Under
     * "All", the parameters include the raw position, so position 5 gives number "5". Under any
     * other tag, they include the template's weight within that tag instead.
     */
    fun trackTemplateShow(position: Int) {
        val eventName = TemplateEvent.TEMPLATE_SHOW
        (adapter.getItem(position) as? TemplateProvider)?.getTemplate()?.let { templateInfo ->
            when (selectedTag) {
                "All" -> {
                    val arrays = arrayOf(
                        "status" to TemplateStats.getFirstUseTag(templateInfo, eventName),
                        "order" to "fix",
                        "name" to templateInfo.elementName,
                        "number" to position.toString(),
                        "tag" to selectedTag
                    )
                    mapOf(*arrays)
                }

                else -> {
                    val arrays = arrayOf(
                        "status" to TemplateStats.getFirstUseTag(templateInfo, eventName),
                        "order" to "fix",
                        "name" to templateInfo.elementName,
                        "tag" to selectedTag,
                        "level" to TemplateDataManager.getWeightInTag(selectedTag, templateInfo).toString()
                    )
                    mapOf(*arrays)
                }
            }
        }
    }

    /**
     * Tapping the tag that is already selected does nothing, so it does not reload the grid. A new
     * tag replaces the templates with that tag's list and moves the single highlighted selection
     * to the tapped position. The click is always reported as handled.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = tagAdapter.getItem(position)
        if (item is TagItem && selectedTag != item.tagName) {
            selectedTag = item.tagName
            val templateList = TemplateDataManager.getTemplatesByTag(item.tagName)
            setTemplates(templateList)
            tagAdapter.clearSelection()
            tagAdapter.addSelection(position)
            // Redraws every tag so the old highlight disappears and the new one shows.
            tagAdapter.notifyDataSetChanged()
            mapOf("tagName" to item.tagName)
            if (position == 2) {
                mapOf("tagName" to item.tagName)
            }
        }
        return true
    }

    /**
     * Indexes templates by adapter position, which works because setTemplates builds one item per
     * template in the same order. A position at or past the end returns no URLs; with 10
     * templates, position 10 yields an empty list.
     */
    override fun getPreloadItems(position: Int): MutableList<String> {
        return if (position >= templates.size) {
            Collections.emptyList()
        } else with(templates[position]) {
            Collections.singletonList(TemplateDataManager.thumbnailUrlOf(this))
        }
    }

    /**
     * Returns null when the fragment has no context, so no preload request is built for a detached
     * fragment.
     */
    override fun getPreloadRequestBuilder(item: String): RequestBuilder<Drawable>? {
        return context?.run { Glide.with(this).load(item) }
    }

    /**
     * Opens TemplateActivity with the template's elementName and "photo". This needs an attached
     * activity, and activity!! throws otherwise.
     */
    override fun onTemplateUse(templateInfo: TemplateInfo) {
        Analytics.logEvent("homepage_click", emptyMap())
        TemplateActivity.start(
            activity!!,
            templateInfo.elementName, "photo", null
        )
        val params = templateInfo.buildTrackingParams()

        val extraParams = when (selectedTag) {
            "All" -> {
                mapOf(
                    "click_mode" to "pic",
                    "tag" to selectedTag
                )
            }

            else -> {
                mapOf(
                    "click_mode" to "pic",
                    "tag" to selectedTag,
                    "level" to TemplateDataManager.getWeightInTag(selectedTag, templateInfo).toString()
                )
            }
        }
        // With Kotlin map addition, keys in extraParams replace equal keys from
        // buildTrackingParams, so click_mode, tag and level take their values from this method.
        Analytics.logEvent("home_template_click", params + extraParams)
    }

    /**
     * Does nothing when detached. Besides hiding the keyboard for the search field's window, it
     * clears the search text and hides the cursor.
     */
    fun hideKeyboard() {
        val activity = activity ?: return
        val imm = requireNotNull(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        imm.hideSoftInputFromWindow(mBinding.searchEdit.windowToken, 0)
        mBinding.searchEdit.text?.clear()
        mBinding.searchEdit.isCursorVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added here and removed in onDestroyView, so the listener lives only as long as the
        // fragment's view.
        mBinding.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * The keyboard's height is taken as the screen height minus the visible frame's height. With a
     * 2400 px screen, a 1500 px frame gives 900, which is above 800, so the keyboard counts as
     * shown. A 2300 px frame gives 100, so it counts as hidden.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        mBinding.root.getWindowVisibleDisplayFrame(r)
        val screenHeight = ScreenMetrics.screenHeight
        val keypadHeight = screenHeight - (r.bottom - r.top)

        if (keypadHeight > screenHeight / 3) {
            if (viewModel.keyboardShown.value == false) {
            }
            mBinding.searchEdit.isCursorVisible = true
            viewModel.keyboardShown.value = true
        } else {
            // Acts only on the change from shown to hidden, so hideKeyboard and its text clearing
            // run once per close, not on every layout pass.
            if (viewModel.keyboardShown.value == true) {
                hideKeyboard()
                viewModel.keyboardShown.value = false
            }
        }

        // The holder is null while position 0 is not laid out, and then the guide rectangle is
        // left unchanged.
        val holder = mBinding.recyclerViewTemplate.findViewHolderForAdapterPosition(DEFAULT_INDEX)
        if (holder != null) {
            val imageView = holder.itemView.findViewById<View>(R.id.iv_template)
            if (imageView != null) {
                val location = IntArray(2)
                imageView.getLocationInWindow(location)
                val newRect = Rect(
                    location[0],
                    location[1],
                    location[0] + imageView.width,
                    location[1] + imageView.height
                )
                // Assigns only when the rectangle differs, so repeated layout passes with no
                // movement do not re-emit guideRect.
                if (newRect != guideViewModel.guideRect.value) {
                    guideViewModel.guideRect.value = newRect
                }
            }
        }

    }


    override fun onResume() {
        super.onResume()
        // Runs 300 ms after resume on the view's queue, which gives pending layout time to finish
        // before visible positions are read. Tags are tracked only when isUsEnglish is set.
        mBinding.recyclerViewTemplate.postDelayed({
            trackVisibleTemplates(mBinding.recyclerViewTemplate)
            if (ABTestHelper.INSTANCE.isUsEnglish) {
                trackVisibleTags(mBinding.recyclerViewTemplateCategory)
            }
        }, 300L)

        if (viewModel.visible.value == true) {

        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && viewModel.visible.value == true) {
        }
    }

    override fun onViewDestroyed() {

    }

    fun trackVisibleTemplates(recyclerView: RecyclerView) {
        // Assumes a StaggeredGridLayoutManager with two spans, matching the arrays of size 2.
        val manager = recyclerView.layoutManager as StaggeredGridLayoutManager
        val firstPositions = IntArray(2)
        manager.findFirstVisibleItemPositions(firstPositions)
        val lastPositions = IntArray(2)
        manager.findLastVisibleItemPositions(lastPositions)
        // The range runs from the earliest first visible item to the latest last visible item of
        // either span. With two columns this covers every visible position.
        val first = firstPositions.filter { it >= 0 }.minOrNull() ?: return
        val last = maxOf(lastPositions[0], lastPositions[1])
        if(first <= last) {
            for (idx in first..last) {
                trackTemplateShow(idx)
            }
        }

    }

    /**
     * Same range calculation as trackVisibleTemplates, applied to the two-row tag strip. Items
     * that are missing or have no tag name are skipped.
     */
    fun trackVisibleTags(view: RecyclerView) {
        val manager = view.layoutManager as StaggeredGridLayoutManager
        val firstPositions = IntArray(2)
        manager.findFirstVisibleItemPositions(firstPositions)
        val lastPositions = IntArray(2)
        manager.findLastVisibleItemPositions(lastPositions)
        val first = firstPositions.filter { it >= 0 }.minOrNull() ?: return
        val last = maxOf(lastPositions[0], lastPositions[1])
        if (first <= last) {
            for (idx in first..last) {
                tagAdapter.getItem(idx)?.let { tagItem ->
                    val tagName = tagItem.tagName
                    if (tagName != null) {
                        mapOf("tagName" to tagName)
                        if (idx == 2) {
                            mapOf("tagName" to tagName)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    companion object {
        /**
         * Serves as both the scroll target after setTemplates and the position whose image
         * supplies the guide rectangle.
         */
        const val DEFAULT_INDEX = 0
    }
}
