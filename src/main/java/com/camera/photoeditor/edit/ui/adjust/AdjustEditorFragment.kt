/*
 * Lets the user pick one of ten photo adjustments from a menu list, set its strength with a single
 * seek bar, and preview the stacked GL filters live. Tapping a menu entry sets currentMenuType and
 * reloads the seek bar from the matching AdjustItem. Moving the seek bar creates that AdjustItem
 * on first non-zero use, passes the value to its filter and requests a render. The adjustItems
 * list is the shared state: updateFilter composes its filters into the zoom view,
 * getFeatureOperations reports the non-zero ones, and onShow logs their ranges before applying the
 * edit. For non-pro users, non-zero Saturation or Highlights raises a billing popup, and onShow
 * opens the billing screen instead of applying while that popup is showing.
 */
package com.camera.photoeditor.edit.ui.adjust

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.billing.BillingRepository
import app.billing.binding.BillingItem
import billing.popup.BillingFreePopup
import app.databinding.AdjustEditorBinding
import app.photo.core.edit.adapter.MenuItem
import app.edit.adapter.TypedListAdapter
import app.edit.menu.effect.EditorMenu
import app.camera.frame.GLFramebufferFilter
import app.frame.render.FilterGroup
import app.frame.render.IndexCallback
import app.frame.render.LookupFilter
import app.filter.adjust.Hue
import app.filter.adjust.Levels
import app.filter.adjust.Saturation
import app.filter.adjust.Sharpen
import app.filter.adjust.Vignette
import app.filter.adjust.WhiteBalance
import app.bitmap.NavigationUtils
import app.bitmap.NavigationUtils.getStringRes
import com.camera.photoeditor.billing.view.BillingActivity
import com.camera.photoeditor.billing.view.BillingActivity.Launcher.EntranceType
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.edit.bean.FeatureOperation
import com.camera.photoeditor.edit.opengl.GLImageView
import com.camera.photoeditor.edit.opengl.GLZoomImageView
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import com.flurry.android.FlurryAgent
import eu.davidea.flexibleadapter.FlexibleAdapter
import photo.collage.cn.R
import java.util.ArrayList
import java.util.HashMap

class AdjustEditorFragment : BaseEditorFragment<AdjustEditorBinding>(),
    FlexibleAdapter.OnItemClickListener,
    CustomSeekBar.SeekBarListener {

    /**
     * Index into menuItems of the highlighted entry; it starts at 0 so that Brightness, the
     * default currentMenuType, is the entry marked selected in onActivityCreated.
     */
    var selectedIndex = 0
    /**
     * Holds one entry per menu type that has been moved off zero, in first-use order, which is the
     * filter order in updateFilter. Entries dragged back to 0 are not removed; they stay in the
     * chain and are filtered out in getFeatureOperations and onShow.
     */
    val adjustItems = ArrayList<AdjustItem>()
    /**
     * Must equal one of the menu texts, because AdjustItem's init throws for any other name.
     */
    var currentMenuType = "Brightness"
    /**
     * The order of entries matters: onItemClick switches on position, so indices 3, 4 and 5
     * (Sharpen, Fade, Vignette) get a non-centered seek bar. The boolean is true only for
     * Saturation and Highlights, the two types checked in onStopTrackingTouch.
     */
    val menuItems = arrayListOf(
        MenuItem(
            EditorMenu(
                R.drawable.ic_brightness,
                "Brightness",
                getStringRes(R.string.adjust_text_brightness)
            ), false
        ),
        MenuItem(
            EditorMenu(
                R.drawable.ic_contrast,
                "Contrast",
                getStringRes(R.string.adjust_text_contrast)
            ), false
        ),
        MenuItem(
            EditorMenu(
                R.drawable.ic_saturation,
                "Saturation",
                getStringRes(R.string.adjust_text_saturation)
            ), true
        ),
        MenuItem(
            EditorMenu(
                R.drawable.ic_sharpen,
                "Sharpen",
                getStringRes(R.string.adjust_text_sharpen)
            ), false
        ),
        MenuItem(
            EditorMenu(
                R.drawable.ic_fade,
                "Fade",
                getStringRes(R.string.adjust_text_fade)
            ), false
        ),
        MenuItem(
            EditorMenu(
                R.drawable.ic_vignette,
                "Vignette",
                getStringRes(R.string.adjust_text_vignette)
            ), false
        ),
        MenuItem(
            EditorMenu(
                R.drawable.ic_shadow,
                "Shadow",
                getStringRes(R.string.adjust_text_shadow)
            ), false
        ),
        MenuItem(
            EditorMenu(
                R.drawable.ic_highlights,
                "Highlights",
                getStringRes(R.string.adjust_text_highlights)
            ), true
        ),
        MenuItem(
            EditorMenu(
                R.drawable.ic_temp,
                "Temp",
                getStringRes(R.string.adjust_text_temp)
            ), false
        ),
        MenuItem(
            EditorMenu(R.drawable.ic_hue, "Hue", getStringRes(R.string.adjust_text_hue)),
            false
        )
    )
    /**
     * Wraps the same list, so changes to an item's selected or isActive flag appear only after a
     * notifyItemChanged for that position.
     */
    val menuAdapter = TypedListAdapter(menuItems)
    lateinit var zoomImageView: GLZoomImageView
    /**
     * Created lazily in findCachedView and cleared in onViewDestroyed, so views from a destroyed
     * layout are not handed out again.
     */
    var viewCache: java.util.HashMap<Int, View>? = null
    override fun getPageName(): String {
        return "adjust_editor"
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.setFragment(this)
        mBinding.lifecycleOwner = this
        mBinding.menuRecyclerView.adapter = menuAdapter
        // A zero change duration makes the notifyItemChanged refreshes for selection and active
        // state redraw without the change animation.
        mBinding.menuRecyclerView.itemAnimator.apply {
            this?.changeDuration = 0
        }
        menuAdapter.addListener(this)
        (activity as EditActivity).addBannerAd()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_editor_adjust
    }

    override fun getFeatureName(): String {
        return "adjust"
    }

    /**
     * Only non-zero adjustments become operations, named by the lowercased type: Brightness 35 and
     * Contrast 0 give a single ("brightness", 35f).
     */
    override fun getFeatureOperations(): List<FeatureOperation> = adjustItems
        .filterNot { it.value == 0 }
        .map { FeatureOperation(it.menuType.lowercase(), it.value.toFloat()) }
        .also { Log.d("AdjustEditorFragment", "loadOutputFeatureOperations: ") }

    /**
     * The old selection is cleared and refreshed before selectedIndex moves, so exactly one entry
     * stays selected. The seek bar then shows the stored value, or 0 if the type has no AdjustItem
     * yet.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        currentMenuType = menuItems[position].menu.text
        FlurryAgent.logEvent("Adjust_feature_click", mapOf("feature" to currentMenuType))
        menuItems[selectedIndex].selected = false
        menuAdapter.notifyItemChanged(selectedIndex)
        selectedIndex = position
        menuItems[position].selected = true
        val adjustItem = findAdjustItem(currentMenuType)
        (findCachedView(R.id.seek_bar) as CustomSeekBar).progress = adjustItem?.value ?: 0
        // The unconditional call is overridden by the when below for positions 3 to 5; the other
        // listed positions repeat the same centered setting.
        setSeekBarCentered(true)
        when (position) {
            0, 1, 2, 6, 7, 8, 9 -> {
                setSeekBarCentered(true)
            }
            3, 4, 5 -> {
                setSeekBarCentered(false)
            }
        }
        menuAdapter.notifyItemChanged(position)
        return true
    }

    override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int) {
        // Updates the menu entry's active marker, stores the value in the matching AdjustItem and
        // redraws the preview.
        var adjustItem = findAdjustItem(currentMenuType)
        val active = progress != 0
        // The flag is rewritten only when it disagrees with the new progress, so a drag that stays
        // non-zero does not refresh the row on every step.
        if (menuItems[selectedIndex].isActive == active.not()) {
            menuAdapter.notifyItemChanged(selectedIndex)
            menuItems[selectedIndex].isActive = active
        }
        // A zero value for an untouched type needs no filter, so nothing is created.
        if (adjustItem == null && progress == 0) return
        // A new item is added and the filter chain rebuilt before the value is applied, so the new
        // filter is already in the view when it receives its index.
        if (adjustItem == null) {
            adjustItem = AdjustItem(currentMenuType)
            if (progress != 0) {
                adjustItems.add(adjustItem)
            }
            updateFilter()
        }
        // Shadow receives the negated progress: a slider value of 40 reaches its filter as -40.
        // Every other type gets the raw progress.
        when (adjustItem.menuType) {
            "Shadow" -> {
                adjustItem.filter.onIndexChanged(-progress)
            }
            else -> {
                adjustItem.filter.onIndexChanged(progress)
            }
        }
        adjustItem.value = progress
        // The filter change shows on screen only after this render request.
        GLImageView.SurfaceRenderer.requestRender(zoomImageView.surfaceCallback)
    }

    fun findAdjustItem(menuType: String): AdjustItem? {
        return adjustItems.find { TextUtils.equals(it.menuType, menuType) }
    }

    /**
     * A single adjustment is set on the view directly; any other count, including zero, is wrapped
     * in a FilterGroup.
     */
    fun updateFilter() {
        val filters = ArrayList<GLFramebufferFilter>()
        adjustItems.forEach { filters.add(it.filter) }
        zoomImageView.filter =
            if (filters.size == 1) filters[0] as GLFramebufferFilter else FilterGroup(filters, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // zoomImageView is assigned here, and onProgressChanged and updateFilter read it, so
        // neither may run before this point.
        zoomImageView = view!!.findViewById(R.id.gl_zoom_view)
        zoomImageView.setBackgroundColor(resources.getColor(R.color.editor_photo_background))
        zoomImageView.setCompareEnabled(true)
        setupImageView(zoomImageView)
        (findCachedView(R.id.seek_bar) as CustomSeekBar).apply {
            visibility = View.VISIBLE
            (findCachedView(R.id.seek_bar) as CustomSeekBar).setListener(this@AdjustEditorFragment)
        }
        menuItems[selectedIndex].selected = true
        // Every billing state change rebinds all menu rows; becoming pro also closes the upgrade
        // popup.
        BillingRepository.getInstance().loadingState.observe(this, Observer<Any> {
            val pro = it as Boolean
            menuAdapter.notifyDataSetChanged()
            if (pro) {
                proDialog.dismiss()
            }
        })
    }

    /**
     * Builds the filter for one adjustment type once, at construction. The four lookup-table
     * filters start at intensity 0, so adding them to the chain has no visible effect until
     * onIndexChanged is called.
     */
    inner class AdjustItem(val menuType: String) {
        var value = 0
        var filter: IndexCallback

        init {
            filter = when (menuType) {
                "Brightness" -> {
                    val filter = LookupFilter("file:///android_asset/adjust/light.png")
                    filter.setIntensity(0f)
                    filter
                }
                "Fade" -> {
                    Levels()
                }
                "Contrast" -> {
                    val filter = LookupFilter("file:///android_asset/adjust/contrast.png")
                    filter.setIntensity(0f)
                    filter
                }
                "Saturation" -> Saturation()
                "Hue" -> Hue()
                "Shadow" -> {
                    val filter = LookupFilter("file:///android_asset/adjust/shadows.png")
                    filter.setIntensity(0f)
                    filter
                }
                "Temp" -> WhiteBalance()
                "Highlights" -> {
                    val filter = LookupFilter("file:///android_asset/adjust/highlights.png")
                    filter.setIntensity(0f)
                    filter
                }
                "Sharpen" -> Sharpen()
                "Vignette" -> Vignette(1f, .9f)
                else -> throw RuntimeException("Invalid name")
            }
        }
    }

    /**
     * Applies the adjustments when the editor is confirmed, unless the billing popup must take
     * over first.
     */
    override fun onShow() {
        super.onShow()
        // While the popup is up and the user is not pro, the billing screen opens with Button set
        // to SaveButton, and nothing is applied or navigated.
        if (proDialog.isShowing && BillingRepository.getInstance().loadingState.value == false) {
            BillingActivity.launch(
                requireActivity(),
                EntranceType.AdjustEntrance.apply {
                    extras["Button"] = "SaveButton"
                },
                -1
            )
            return
        }
        BillingItem.BindingHelpers.trackFeature("Adjust")
        // Each non-zero adjustment is reported as a ten-step value range
        val map = mutableMapOf<String, String>()
        adjustItems.forEach { item ->
            if (item.value != 0) {
                var range = ""
                // Integer division truncates toward zero: 35 gives 3, "30 ~ 40"; -35 gives -3,
                // "-30 ~ -40"; 100 gives 10, "90 ~ 100". A quotient outside the listed cases, such
                // as 150 giving 15, falls to "0-10".
                when (item.value / 10) {
                    -100, -10 -> {
                        range = "-90 ~ -100"
                    }
                    -9 -> {
                        range = "-90 ~ -100"
                    }
                    -8 -> {
                        range = "-80 ~ -90"
                    }
                    -7 -> {
                        range = "-70 ~ -80"
                    }
                    -6 -> {
                        range = "-60 ~ -70"
                    }
                    -5 -> {
                        range = "-50 ~ -60"
                    }
                    -4 -> {
                        range = "-40 ~ -50"
                    }
                    -3 -> {
                        range = "-30 ~ -40"
                    }
                    -2 -> {
                        range = "-20 ~ -30"
                    }
                    -1 -> {
                        range = "-10 ~ -20"
                    }
                    0 -> {
                        range = "0 ~ 10"
                    }
                    1 -> {
                        range = "10 ~ 20"
                    }
                    2 -> {
                        range = "20 ~ 30"
                    }
                    3 -> {
                        range = "30 ~ 40"
                    }
                    4 -> {
                        range = "40 ~ 50"
                    }
                    5 -> {
                        range = "50 ~ 60"
                    }
                    6 -> {
                        range = "60 ~ 70"
                    }
                    7 -> {
                        range = "70 ~ 80"
                    }
                    8 -> {
                        range = "80 ~ 90"
                    }
                    9, 10 -> {
                        range = "90 ~ 100"
                    }
                    else -> {
                        range = "0-10"
                    }
                }
                // Values from -1 to -9 divide to 0 and would read "0 ~ 10"; this check turns them
                // into "-10 ~ 0".
                if (item.value < 0 && item.value / 10 == 0) {
                    range = "-10 ~ 0"
                }
                map[item.menuType.lowercase()] = range
            }
        }
        FlurryAgent.logEvent("adjust_output", map)
        // The chain is rebuilt from adjustItems right before applyEditFromView reads the view, so
        // the applied image uses the current filters. On success the screen navigates up.
        updateFilter()
        if (applyEditFromView(zoomImageView, "adjust")) {
            NavigationUtils.navigateUp2(this)
        }
    }

    /**
     * Created on first access, which needs an attached activity; onDestroyView touches it, so it
     * is created there if it was never shown.
     */
    val proDialog by lazy {
        BillingFreePopup(requireActivity(), EntranceType.AdjustEntrance, 99)
    }

    override fun onStartTrackingTouch(seekBar: CustomSeekBar) {
        // Every drag start is logged with its type, and Brightness, Contrast, Sharpen, Shadow and
        // Highlights each also log their own event.
        FlurryAgent.logEvent(
            "Adjust_feature_bar_slide", mapOf(
                "feature" to currentMenuType
            )
        )
        when (currentMenuType) {
            "Brightness" ->
                FlurryAgent.logEvent(
                    "brightness_bar_slide", emptyMap()
                )
            "Contrast" -> FlurryAgent.logEvent(
                "contrast_bar_slide", emptyMap()
            )
            "Sharpen" -> FlurryAgent.logEvent(
                "sharpen_bar_slide", emptyMap()
            )
            "Shadow" -> FlurryAgent.logEvent(
                "shadows_bar_slide", emptyMap()
            )
            "Highlights" -> FlurryAgent.logEvent(
                "highlights_bar_slide", emptyMap()
            )
            else -> {
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: CustomSeekBar) {
        Log.d("AdjustEditorFragment", "onStopTracking: ${seekBar.progress}")
        // Checks both gated types whatever slider was moved, so the popup follows the overall
        // state. For example, Saturation 20 with Highlights 0 gives "Saturation".
        val hi = findAdjustItem("Highlights")
        val si = findAdjustItem("Saturation")
        val isSaturation = !(si == null || si.value == 0)
        val isHighlight = !(hi == null || hi.value == 0)
        val status = when {
            isSaturation && isHighlight -> "Sa+Hi"
            isSaturation -> "Saturation"
            isHighlight -> "Highlight"
            else -> ""
        }

        if (status.isNotEmpty()) {
            // Writes into the shared AdjustEntrance extras, which onShow's billing launch also
            // uses; when status is empty, the earlier value stays.
            EntranceType.AdjustEntrance.apply {
                extras["Feature"] = status
            }
        }

        // The popup is shown only when a gated type is non-zero and the billing state is exactly
        // false; a null state or pro status dismisses it.
        if (status.isNotEmpty() && BillingRepository.getInstance().loadingState.value == false) {
            Log.d("AdjustEditorFragment", "onStopTracking: show pro dialog")
            if (!proDialog.isShowing) {
                proDialog.showAnchored(
                    mBinding.seekBar,
                    R.string.billing_free_title
                )
            }
        } else {
            proDialog.dismiss()
        }
    }

    override fun onViewDestroyed() {
        viewCache?.clear()
    }

    /**
     * Looks a view up once and caches it by id.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // The return null inside the lambda leaves findCachedView without caching anything, so a
        // missing root view or id is looked up again on the next call.
        return viewCache!!.getOrPut(id) {
            (view ?: return null).findViewById(id) ?: return null
        }
    }

    /**
     * Reads currentMenuType, so callers must update the type before calling.
     */
    fun setSeekBarCentered(isCenter: Boolean) {
        (findCachedView(R.id.seek_bar) as CustomSeekBar).configure(isCenter, currentMenuType)
    }

    /**
     * Dismisses the popup so it does not outlive the view, then clears the view cache.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        proDialog.dismiss()
        onViewDestroyed()
    }
}
