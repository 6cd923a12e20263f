/*
 * Places stickers as movable four-corner shapes over a zoomable GL image, each shape paired with a
 * StickerFilter in stickerFilterMap that draws it. Callbacks from the shape container reproject a
 * shape's corners into image space, push them into its filter, rebuild the combined filter when
 * needed and request a GL render. A list of sticker groups plus a child detail fragment, driven by
 * the view model's selected index, lets the user pick stickers. onShow applies the edit when any
 * sticker is placed, logs analytics for each sticker name, clears all shapes and filters, then
 * calls showInterstitialThenSave. Shapes are matched to stickerItems by QuadControl.label, which
 * is the sticker name.
 */
package com.camera.photoeditor.edit.ui.sticker

import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import app.photo.editor.analytics.event.FeatureAnalytics
import app.collage3.StickerGiftManager
import app.databinding.StickerEditorBinding
import app.edit.adapter.TypedListAdapter
import app.edit.menu.effect.StickerInfoItem
import app.camera.frame.GLFramebufferFilter
import app.frame.render.FilterGroup
import app.frame.render.StickerFilter
import app.editor.group.StickerGroupItem
import app.edit.sticker.ui.StickerScrollObserver
import app.edit.sticker.ui.StickerGroupViewModel
import app.edit.sticker.ui.StickerLoadObserver
import app.edit.sticker.ui.FirstStickerTypeObserver
import app.shape.anim.QuadControl
import com.camera.photoeditor.PhotoApplication
import app.collage3.ElementData
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.bean.FeatureOperation
import com.camera.photoeditor.edit.opengl.GLImageView
import com.camera.photoeditor.edit.opengl.GLZoomImageView
import com.camera.photoeditor.widget.shape.ShapeContainerView
import com.flurry.android.FlurryAgent
import com.umeng.analytics.MobclickAgent
import eu.davidea.flexibleadapter.FlexibleAdapter
import photo.collage.cn.R

/**
 * Listens both to shape geometry changes from the shape container and to clicks in the sticker
 * group list.
 */
class StickerEditorFragment : BaseEditorFragment<StickerEditorBinding>(), ShapeContainerView.OnReshaperChangedListener,
    FlexibleAdapter.OnItemClickListener {

    val viewModel by viewModels<StickerGroupViewModel>()
    lateinit var adapter: TypedListAdapter<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>>
    private val imageMatrix = Matrix()
    private val inverseMatrix = Matrix()
    /**
     * Backed by a LinkedHashMap, so insertion order decides the filter order that getFilter
     * builds.
     */
    @JvmField
    val stickerFilterMap = mutableMapOf<QuadControl, StickerFilter>() // Shapes and their filters
    /**
     * Keyed by sticker name, so several shapes of the same sticker share one entry; compared with
     * QuadControl.label in onShow and onShapeRemoved.
     */
    @JvmField
    val stickerItems = mutableMapOf<String, StickerInfoItem>()
    private var detailFragment: StickerDetailFragment? = null

    override fun getLayoutId(): Int = R.layout.editor_sticker_fragment

    override fun getFeatureName(): String = "sticker"
    
    override fun getPageName(): String {
        return "sticker_editor"
    }

    override fun initData() {}
    
    /**
     * Only a single tap does anything; the other events are ignored here and handled through
     * OnReshaperChangedListener.
     */
    private val shapeListener: ShapeContainerView.ReshaperEventListener = object : ShapeContainerView.ReshaperEventListener {
        override fun onShapeSingleTapped(shape: QuadControl?) {
            shape?.let {
                // Removing and reinserting moves this entry to the end of the map. With the
                // matching remove and add on the container's shape list, the tapped sticker
                // becomes last in both orders. Shapes with no filter are left as they are.
                val filter = stickerFilterMap.remove(shape)
                if (filter != null) {
                    stickerFilterMap[shape] = filter

                    mBinding.shapeContainer.apply {
                        removeShape(shape)
                        shapes.add(shape)
                        applySelection(shape, true)
                        postInvalidate()
                    }
                    mBinding.showImg.apply {
                        // The filter order changed, so the combined filter must be rebuilt, not
                        // just re-rendered.
                        setFilter(this@StickerEditorFragment.getFilter())
                        GLImageView.requestRender(surfaceCallback)
                    }

                }
            }
        }

        override fun onShapeDoubleTapped(shape: QuadControl?) {}

        override fun onSelectionChanged(selectedShape: QuadControl?, previouslySelected: QuadControl?) {}

        override fun onSelectionCleared() {}

        override fun onShapeTouchDown(shape: QuadControl?) {}

        override fun onShapeScrolled(shape: QuadControl?) {}

        override fun onShapeUp(shape: QuadControl?) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        adapter = TypedListAdapter(emptyList(), this)

        mBinding.setStickerFragment(this)
        mBinding.setViewModel(viewModel)
        mBinding.menuRecyclerView.adapter = adapter

        mBinding.showImg.apply {
            // Keeps the overlay shapes aligned with the picture while the user zooms or pans the
            // GL view.
            matrixChangeCallback = object : GLZoomImageView.MatrixChangeCallback {
                override fun onMatrixChanged(newMatrix: Matrix) {
                    mBinding.shapeContainer.transformShapes(newMatrix)
                }
            }
            setupImageView(this)
            setBackgroundColor(this@StickerEditorFragment.resources.getColor(R.color.gl_image_view_background))
        }
        
        mBinding.shapeContainer.apply {
            setOnReshaperChangedListener(this@StickerEditorFragment)
            setReshaperEventListener(shapeListener)
        }
        
        viewModel.stickerGroups.observe(this, FirstStickerTypeObserver<Any>(this))
        viewModel.groupEvents.observe(this, StickerLoadObserver<Any>(this))
        viewModel.selectedIndex.observe(this, StickerScrollObserver<Any>(this))

        val map = mapOf("from" to activityViewModel.flurryFrom)
        FlurryAgent.logEvent("stickers_edit_show", map)
        MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "stickers_edit_show", map)

        // Selects the first group and attaches the detail fragment on the first open.
        showDetail(0)
    }
    
    override fun onShow() {
        super.onShow()

        FlurryAgent.logEvent("sticker_save_click", emptyMap<String, String>())
        FeatureAnalytics.onFeatureSave("Sticker")
        val stickerFilter = this.stickerFilterMap
        val stickerItems = this.stickerItems
        // With no stickers placed, nothing is applied and the save path still runs. Otherwise the
        // result of applyEditFromView decides whether it runs.
        val stickerError = if (stickerFilter.isNotEmpty()) {
            val zoomImageView = mBinding.showImg
            applyEditFromView(zoomImageView, "sticker")
        } else {
            true
        }
        val stickerEditedItem = stickerError
        if (stickerEditedItem) {
            for (item2 in stickerItems.values) {
                logStickerEvent("sticker_item_output_repeat", item2)
                logStickerEvent("sticker_item_output", item2)
                if (item2.isVip()) {
                    logStickerEvent("sticker_1st_item_output", item2)
                }
                // Drops one shape per sticker name, so the loop below sees only extra copies.
                // Example: two shapes labelled "A" and item A leave one "A" shape, which is then
                // logged as a repeat. This mutates stickerFilterMap itself, because stickerFilter
                // is the same map.
                var needRemove = stickerFilter.keys.firstOrNull { it.label == item2.name }
                needRemove?.let { stickerFilter.remove(it) }

                val map = mapOf("name" to item2.name, "tag" to item2.parentType)
                FlurryAgent.logEvent("stickers_edit_save", map)
                MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "stickers_edit_save", map)
            }

            for (stickerShape in stickerFilter.keys) {
                stickerItems[stickerShape.label]?.let { logStickerEvent("sticker_item_output_repeat", it) }
            }

            val operation = stickerItems.values.firstOrNull {
                // downloadable must be an ElementData, or this cast throws.
                StickerGiftManager.getInstance().isAvailable(it.downloadable as ElementData)
            }
            if (operation != null) {
                // Event name and parameters are built but not reported
                val eventName = "xxx_click".replace("xxx", "feature_save_pro_freetoday")
                val props = mapOf("effects_type" to operation.parentType)
            }

            // Empties both the shapes and their filters so the next session starts blank.
            // stickerItems is not cleared here.
            mBinding.apply {
                shapeContainer.removeAllShapes()
                stickerFilterMap.clear()
            }

            showInterstitialThenSave()
        }
    }
    
    override fun onHide() {
        super.onHide()
        FlurryAgent.logEvent("sticker_exit_click", emptyMap<String, String>())
    }

    /**
     * Gives one operation per distinct sticker name, not per placed shape.
     */
    override fun getFeatureOperations(): List<FeatureOperation> {
        return stickerItems.values.map { FeatureOperation(it.name) }
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        // Only group rows open the detail panel; other rows are ignored.
        if (item is StickerGroupItem) {
            FlurryAgent.logEvent("sticker_unfold_button_click", mapOf("typeOrder" to item.sticker.count.toString(), "type" to item.sticker.type))
            showDetail(position)
        }

        return false
    }

    private fun logStickerEvent(event: String, stickerItem: StickerInfoItem) {
        val map = mapOf("name" to stickerItem.name,
            "itemOrder" to stickerItem.sortOrder.toString(),
            "type" to stickerItem.parentType,
            "typeOrder" to stickerItem.type.toString())
        FlurryAgent.logEvent(event, map)
    }

    /**
     * Sets the selected index first so StickerScrollObserver can react. On the first call the
     * detail fragment is added under the tag "detail". On later calls the existing fragment is
     * reused and hasLoaded is set to true. Either way a second transaction shows it.
     */
    private fun showDetail(index: Int) {
        viewModel.selectedIndex.value = index

        var fragment = childFragmentManager.findFragmentByTag("detail")
        var transaction: FragmentTransaction
        if (fragment == null) {
            fragment = StickerDetailFragment()
            detailFragment = fragment

            transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.detail_fragment_container, fragment, "detail").commit()
        } else {
            viewModel.hasLoaded = true
        }

        transaction = childFragmentManager.beginTransaction()
        transaction.show(fragment).commit()
    }
    
    /**
     * A change that affects the whole container, such as transformShapes after a zoom, moves every
     * shape, so every filter's corners are recomputed before one render.
     */
    override fun onShapesChanged() {
        stickerFilterMap.forEach { (stickerShape, filter) ->
            applyFilterToShape(stickerShape, filter)
        }
        GLImageView.requestRender(mBinding.showImg.surfaceCallback)
    }

    /**
     * Only the released shape's corners are refreshed. Shapes with no filter trigger no render.
     */
    override fun onShapeReleased(stickerShape: QuadControl?) {
        if (stickerShape != null) {
            val stickerFilter = stickerFilterMap[stickerShape]
            if (stickerFilter != null) {
                applyFilterToShape(stickerShape, stickerFilter)
                GLImageView.requestRender(mBinding.showImg.surfaceCallback)
            }
        }
    }

    override fun onShapeRemoved(stickerShape: QuadControl?) {
        stickerFilterMap.remove(stickerShape)
        // The sticker name stays in stickerItems while another shape with the same label remains,
        // so removing one duplicate keeps the entry.
        if (stickerFilterMap.keys.none { it.label == stickerShape?.label }) {
            stickerItems.remove(stickerShape?.label)
        }
        // The set of filters changed, so the combined filter is rebuilt.
        mBinding.showImg.setFilter(getFilter())
        GLImageView.requestRender(mBinding.showImg.surfaceCallback)
    }

    /**
     * Movement updates reuse the release path, recomputing that one shape's corners.
     */
    override fun onShapeUpdated(shape: QuadControl?, isAnimated: Boolean?) {
        onShapeReleased(shape)
    }

    override fun onSettingsRequested(shape: QuadControl?) {}

    override fun onShapeTapped(shape: QuadControl?) {}

    override fun onShapeClicked(shape: QuadControl?) {}

    /**
     * The display matrix maps image pixels to view pixels, and its inverse maps the shape's
     * view-space corners back to image pixels. Example: with scale 2 and translate (100, 0), the
     * view point (300, 400) maps back to image (100, 200). The image-space corners are then
     * normalized against the image size and stored in the filter.
     */
    fun applyFilterToShape(stickerShape: QuadControl, filter: StickerFilter) {
        val points = stickerShape.getVertexCoords()
        mBinding.showImg.getDisplayMatrix(imageMatrix)
        imageMatrix.invert(inverseMatrix)
        // Map the shape's corners from view space back into image space
        inverseMatrix.mapPoints(points)
        val imageWidth = mBinding.showImg.imageWidth
        val imageHeight = mBinding.showImg.imageHeight
        // Keeps the first eight values, which are the x,y pairs of the four corners.
        val corners = floatArrayOf(points[0], points[1], points[2], points[3], points[4], points[5], points[6], points[7])
        val normalized = FloatArray(8)
        StickerFilter.normalizeCoordinates(corners, normalized, imageWidth.toFloat(), imageHeight.toFloat())
        filter.setCorners(normalized)
    }

    /**
     * A single filter is used directly. Otherwise all filters are wrapped in a FilterGroup in map
     * insertion order, and an empty map yields a group with an empty list.
     */
    fun getFilter(): GLFramebufferFilter {
        val filters = stickerFilterMap.values.toList()
        return if (filters.size == 1) filters[0] else FilterGroup(filters, null)
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
