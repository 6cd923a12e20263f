/*
 * Runs a "fit" editing screen that places the current photo as a movable quad over a resizable
 * background canvas rendered through OpenGL. The three lists (canvas ratios, background groups,
 * items within a group) share one click-listener class, which tells them apart by an integer kind.
 * Each drag or resize of the quad goes through updateFilterMatrix, which turns its corners into
 * normalized target positions on the shared BackgroundFilter and requests a render. The filter
 * reports positions back through scaleListener, which moves the quad again. Background items are
 * downloaded, then applied through EffectListener and applyEffect, and onShow records the result
 * and logs the chosen options.
 */
package com.camera.photoeditor.edit.ui.background

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.edit.bean.FeatureOperation
import com.camera.photoeditor.edit.bean.LifecycleEventItemListener
import com.camera.photoeditor.edit.opengl.GLImageView
import com.camera.photoeditor.edit.opengl.GLZoomImageView
import com.camera.photoeditor.edit.ui.crop.view.RatioItemView
import com.camera.photoeditor.widget.shape.ShapeContainerView
import com.flurry.android.FlurryAgent
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.SelectableAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import app.beauty.bean.BackgroundListViewModel
import app.beauty.bean.BitmapLoadTask
import app.beauty.bean.BlurBitmapTask
import app.beauty.bean.FitBitmapSetter
import app.beauty.bean.ImageBackgroundItem
import app.beauty.bean.ColorBackgroundItem
import app.beauty.bean.PhotoBackgroundItem
import app.beauty.bean.BackgroundListObserver
import app.beauty.bean.FirstTypeLogger
import app.beauty.bean.RatioVisibilityObserver
import app.beauty.bean.ScrollPositionObserver
import app.beauty.bean.FilterBitmapObserver
import app.beauty.bean.ItemProgressObserver
import app.beauty.bean.ItemGroupTranslator
import app.beauty.bean.MatrixChangeListener
import app.beauty.bean.ScaleChangeListener
import app.bitmap.EffectAnalytics
import app.bitmap.NavigationUtils
import app.bitmap.ScreenMetrics
import app.billing.BillingRepository
import app.billing.binding.BillingItem
import app.collage3.BackgroundManager
import app.edit.adapter.TypedListAdapter
import app.edit.menu.effect.CloseAction
import app.edit.menu.effect.EffectAction
import app.edit.menu.effect.EffectItem
import app.edit.menu.effect.EffectLockUtil
import app.edit.sticker.EditorFilterTracker
import app.editor.ratio.RatioPresets
import app.editor.group.FitGroupItem
import app.editor.group.ProgressBackgroundItem
import app.editor.group.SpaceFootItem
import app.editor.group.CropRatioItem
import app.camera.frame.BitmapFrameSource
import app.frame.render.BackgroundFilter
import app.frame.render.StickerFilter
import app.shape.anim.LockedQuadControl
import app.shape.anim.QuadControl
import app.databinding.FitEditorBinding3
import photo.collage.cn.R
import java.util.ArrayList

class FitEditorFragment : BaseEditorFragment<FitEditorBinding3>(), ShapeContainerView.OnReshaperChangedListener {

    override fun getPageName(): String = "fit_editor"
    override fun getLayoutId(): Int = R.layout.editor_background_fragment
    override fun getFeatureName(): String = "fit"
    /**
     * Indexes the first selected group and, when an item is selected, the first selected item, so
     * the group adapter must have a selection before this runs. A selected ProgressBackgroundItem
     * yields its name. With no item selected, a FitGroupItem yields its group. Any other item type
     * gives an empty list.
     */
    override fun getFeatureOperations(): List<FeatureOperation> {
            val items = mutableListOf<FeatureOperation>()
            val groupItem = groupAdapter.getItem(groupAdapter.selectedPositions[0])
            val selectedPositions = itemAdapter.selectedPositions
            if (selectedPositions.isNotEmpty()) {
                val item = itemAdapter.getItem(selectedPositions[0])
                if (item is ProgressBackgroundItem) {
                    items.add(FeatureOperation(item.data.name))
                } else {
                    return items
                }
            } else {
                if (groupItem is FitGroupItem) {
                    items.add(FeatureOperation(groupItem.data.group))
                } else {
                    return items
                }
            }
            return items
        }

    /**
     * Set on each accepted item click, then compared by identity in EffectListener, so only the
     * most recently tapped item is applied once its download finishes.
     */
    var selectedItem: PhotoBackgroundItem? = null
    val viewModel : BackgroundListViewModel by viewModels()
    /**
     * Renders the photo over the background. Its width and height define the canvas pixel space,
     * and its targetPositions hold the photo's four corners in that space.
     */
    @JvmField val filter = BackgroundFilter()
    /**
     * Created once the container has been laid out in initView, so it stays null until then and
     * the shape callbacks skip work while it is null.
     */
    var currentShape : LockedQuadControl? = null

    /**
     * Maps the corner positions reported by the filter back into view pixels for the quad. The
     * canvas is fitted to the view's full width when it is landscape or square, and to the full
     * height otherwise.
     */
    val scaleListener = object : BackgroundFilter.PositionListener {
        override fun onPositionsReady(positions: FloatArray?) {
            positions?.let {
                var width = mBinding.showImg.width
                var height = mBinding.showImg.height
                var yOffset = 0
                var xOffset = 0
                // Example: a 1000x1000 view and a 1000x500 filter give height 500 and yOffset 500,
                // so a reported y of 0.5 becomes (0.5*500+500)/2 = 375. The division is integer,
                // so odd sizes are truncated.
                if (filter.width >= filter.height) {
                    // take all horizontally
                    height = (filter.height * width / filter.width)
                    yOffset = (mBinding.showImg.height - height)
                } else {
                    width = filter.width * height / filter.height
                    xOffset = mBinding.showImg.width - width
                }
                // Reads the coordinate pairs in the order 4-5, 6-7, 2-3, 0-1 to build the vertex
                // list. Changing this order changes which corner each vertex ends up on.
                val list = ArrayList<PointF>()
                list.add(
                    PointF(
                            (it[4] * width.toFloat() +xOffset.toFloat()) / 2,
                            (it[5] * height.toFloat() + yOffset.toFloat()) / 2
                    )
                )
                list.add(
                    PointF(
                            (it[6] * width.toFloat() +xOffset.toFloat()) / 2,
                            (it[7] * height.toFloat() + yOffset.toFloat()) / 2
                    )
                )
                list.add(
                    PointF(
                            (it[2] * width.toFloat()+ xOffset.toFloat()) / 2,
                            (it[3] * height.toFloat() + yOffset.toFloat()) / 2
                    )
                )
                list.add(
                    PointF(
                            (it[0] * width.toFloat() +xOffset.toFloat()) / 2,
                            (it[1] * height.toFloat() + yOffset.toFloat()) / 2
                    )
                )
                currentShape?.setVertices(list)
            }
        }
    }

    /**
     * One instance is shared by every item the group click wraps, so progress and state events
     * from any download reach this fragment.
     */
    var effectListener = EffectListener(this)

    /**
     * All three lists use single selection, set in initView, so each position list has at most one
     * entry.
     */
    @JvmField val ratioAdapter = TypedListAdapter<IFlexible<*>>(emptyList())
    @JvmField val groupAdapter = TypedListAdapter<IFlexible<*>>(emptyList())
    @JvmField val itemAdapter = TypedListAdapter<IFlexible<*>>(emptyList())

    /**
     * Kind 2 means the ratio list, 0 the group list and 1 the item list; onItemClick branches on
     * these numbers.
     */
    val ratioClickListener = ItemClickListener(2, this)

    val groupClickListener = ItemClickListener(0, this)

    /**
     * Starts at -1, so the first item click always clears the 500 ms debounce in onItemClick.
     */
    var lastClickTime = -1L

    val itemClickListener = ItemClickListener(1, this)

    val animDuration = 120L
    /**
     * Equal to one screen width: the item panel rests this far to the right, and the group list
     * slides this far to the left while the panel is shown.
     */
    @JvmField val itemGroupOffset = ScreenMetrics.screenWidth.toFloat()
    /**
     * Reused on each updateFilterMatrix call. texMatrix maps canvas pixels to view pixels, and
     * inverseMatrix holds its inverse.
     */
    val texMatrix = Matrix()
    val inverseMatrix = Matrix()
    /**
     * Each flag is set once, by the first move or zoom in onShapeUpdated, and onShow reads it to
     * decide whether to log the matching output event.
     */
    var hasMoved = false
    var hasZoomed = false

    override fun onShow() {
        super.onShow()
        // Logging and closing happen only when the shown bitmap was recorded as the edit.
        if (applyEditWithoutSave(mBinding.showImg.bitmap, "fit")) {
            // Both adapters are indexed at [0], so a ratio and a group must have been selected.
            // The ratio is logged one-based, so position 0 is sent as "1".
            val index = ratioAdapter.selectedPositions[0]
            EffectAnalytics.logEvent("fit_ratio_output", mapOf("ratio" to (index + 1).toString()))
            groupAdapter.getItem(groupAdapter.selectedPositions[0])?.let {
                if (it is FitGroupItem) {
                    EffectAnalytics.logEvent("fit_fill_item_output", mapOf("name" to it.data.group))
                    if (it.data.needsDownload()) {
                        if (itemAdapter.selectedPositions.isNotEmpty()) {
                            itemAdapter.getItem(itemAdapter.selectedPositions[0])?.let { item ->
                                if (item is ProgressBackgroundItem) {
                                    logEffectEvent("fit_fill_1st_item_output", item.data)
                                }
                            }
                        }
                    }
                }
            }
            // When the selected item is a ProgressBackgroundItem with a downloadable that
            // BackgroundManager reports as available, a map is built, but nothing in this method
            // reads it.
            if (itemAdapter.selectedPositions.isNotEmpty()) {
                itemAdapter.getItem(itemAdapter.selectedPositions[0])?.let { item ->
                    if (item is ProgressBackgroundItem) {
                        item.data.downloadable?.let {
                            if (BackgroundManager.getInstance().isAvailable(it)) {
                                "xxx_click".replace("xxx", "feature_save_pro_freetoday")
                                mapOf("effects_type" to it.downloadType)
                            }
                        }
                    }
                }
            }

            if (hasMoved) {
                EffectAnalytics.logEvent("fit_pic_move_output", mapOf())
            }
            if (hasZoomed) {
                EffectAnalytics.logEvent("fit_pic_zoom_output", mapOf())
            }
            // Navigation up happens only after all output events are logged, and only when
            // applyEditWithoutSave succeeded.
            EffectAnalytics.logEvent("fit_save_click", mapOf())
            BillingItem.BindingHelpers.trackFeature("Fit")
            NavigationUtils.navigateUp2(this)
        }
    }

    override fun onHide() {
        super.onHide()
        FlurryAgent.logEvent("fit_exit_click", mapOf<String, String>())
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mBinding.lifecycleOwner = this
        mBinding.viewModel = viewModel
        mBinding.setFitEditorFragment(this)
        // Requires the activity's current bitmap to be non-null when the view is created; a null
        // value throws here.
        val bitmap = activityViewModel.currentBitmap.value!!
        // The blur task is registered with the view model as a disposable, which ties the
        // background work to the view model.
        viewModel.addDisposable(BlurBitmapTask(viewModel, bitmap))
        ratioAdapter.mode = SelectableAdapter.Mode.SINGLE
        groupAdapter.mode = SelectableAdapter.Mode.SINGLE
        itemAdapter.mode = SelectableAdapter.Mode.SINGLE
        mBinding.fitThumbList.adapter = ratioAdapter
        ratioAdapter.mItemClickListener = ratioClickListener
        mBinding.fitPreviewList.adapter = groupAdapter
        groupAdapter.mItemClickListener = groupClickListener
        mBinding.groupItemRecyclerView.adapter = itemAdapter
        itemAdapter.mItemClickListener = itemClickListener
        // Zooming through the image view's own gestures is turned off; resizing goes through the
        // quad in the shape container.
        mBinding.showImg.zoomEnable = false
        mBinding.showImg.setMatrixChangeCallback(MatrixChangeListener(this))
        mBinding.shapeContainer.setOnReshaperChangedListener(this)
        mBinding.showImg.scaleChangeCallback = ScaleChangeListener(this)
        // Each LiveData gets its own observer class bound to this fragment, and all of them use
        // this fragment as lifecycle owner.
        viewModel.groups.observe(
                this,
                BackgroundListObserver(this)
        )
        viewModel.items.observe(
                this,
                FirstTypeLogger(this)
        )
        viewModel.loading.observe(
                this,
                RatioVisibilityObserver(this)
        )
        viewModel.selection.observe(
                this,
                ScrollPositionObserver(this)
        )
        viewModel.previewBitmap.observe(
                this,
                FilterBitmapObserver(this)
        )
        // Posted so that the container has been measured before its width and height are used to
        // center the photo.
        mBinding.shapeContainer.post {
            val bmp = bitmap
            mBinding.showImg.setSource(BitmapFrameSource(bmp))
            // Centers the bitmap at its own pixel size. Example: a 1080x1500 container and an
            // 800x600 bitmap give left 140, top 450, right 940, bottom 1050.
            val rectF = RectF(
                (mBinding.shapeContainer.width - bmp.width) / 2f,
                (mBinding.shapeContainer.height - bmp.height) / 2f,
                (mBinding.shapeContainer.width - bmp.width) / 2f + bmp.width,
                (mBinding.shapeContainer.height - bmp.height) / 2f + bmp.height
            )
            val container = mBinding.shapeContainer
            val shape = LockedQuadControl(container.context)
            // Corners are added clockwise (top-left, top-right, bottom-right, bottom-left);
            // updateFilterMatrix depends on this order when it fills targetPositions.
            val points = ArrayList<PointF>()
            points.add(PointF(rectF.left, rectF.top))
            points.add(PointF(rectF.right, rectF.top))
            points.add(PointF(rectF.right, rectF.bottom))
            points.add(PointF(rectF.left, rectF.bottom))
            container.animationEnabled = false
            shape.initVertices(points)
            shape.hasRotateHandle = false
            shape.label = "source"
            container.postInvalidate()
            currentShape = shape
            // Target positions are computed before the shape is added and before the filter is
            // attached, so the first render already places the photo.
            updateFilterMatrix(shape, filter)
            mBinding.shapeContainer.addShape(currentShape)
            // The listener is attached only after currentShape is set, so position reports always
            // have a quad to update.
            filter.listener = scaleListener
            mBinding.showImg.setFilter(filter)
            GLImageView.requestRender(mBinding.showImg.surfaceCallback)
        }
        
        (activity as EditActivity).addBannerAd()
        
        EditorFilterTracker.track("fits", mBinding)
    }

    /**
     * Converts the quad's on-screen corners into canvas coordinates. Canvas pixels are fitted,
     * centered, into the view, the view's zoom matrix is then applied, and the inverse of the
     * combined matrix maps the vertices back. Results are normalized against the filter size and
     * written into targetPositions, and the caller requests the render.
     */
    fun updateFilterMatrix(shape: QuadControl, filter: BackgroundFilter) {
        val vertexCoordinates = shape.getVertexCoords()

        val tempMatrix = Matrix()
        tempMatrix.set(mBinding.showImg.zoomMatrix)

        // Rectangles come from a pool on GLZoomImageView and are returned right after
        // setRectToRect; neither is used after it is recycled.
        val src = GLZoomImageView.obtainRect(0.0f, 0.0f, this.filter.width.toFloat(), this.filter.height.toFloat())
        val dst = GLZoomImageView.obtainRect(0.0f,
                0.0f,
                mBinding.showImg.width.toFloat(),
                mBinding.showImg.height.toFloat()
                                     )
        texMatrix.setRectToRect(
                src,
                dst,
                Matrix.ScaleToFit.CENTER
                               )

        GLZoomImageView.recycleRect(dst)
        GLZoomImageView.recycleRect(src)

        // Post-concatenation applies the zoom after the centering fit, so the inverse first undoes
        // the zoom and then the fit.
        texMatrix.postConcat(tempMatrix)

        texMatrix.invert(inverseMatrix)
        // mapPoints overwrites vertexCoordinates in place with canvas-space pixel coordinates.
        inverseMatrix.mapPoints(vertexCoordinates)
        val qua = floatArrayOf(
                vertexCoordinates[0], vertexCoordinates[1],
                vertexCoordinates[2], vertexCoordinates[3],
                vertexCoordinates[4], vertexCoordinates[5],
                vertexCoordinates[6], vertexCoordinates[7]
                              )
        val transformCoords = FloatArray(8)
        StickerFilter.normalizeCoordinates(
                qua, transformCoords, this.filter.width.toFloat(), this.filter.height.toFloat()
                                             )
        // Pairs 0-1 and 2-3 are taken from the top-left and top-right corners unchanged.
        filter.targetPositions[0] = transformCoords[0]
        filter.targetPositions[1] = transformCoords[1]
        filter.targetPositions[2] = transformCoords[2]
        filter.targetPositions[3] = transformCoords[3]

        // The last two corners are swapped: target pair 4-5 takes the bottom-left corner (source
        // 6-7) and pair 6-7 takes the bottom-right (source 4-5). The filter's positions therefore
        // run top-left, top-right, bottom-left, bottom-right.
        filter.targetPositions[4] = transformCoords[6]
        filter.targetPositions[5] = transformCoords[7]

        filter.targetPositions[6] = transformCoords[4]
        filter.targetPositions[7] = transformCoords[5]
    }

    /**
     * Sends name, parent type and sort order with the event, so every item-level event uses the
     * same keys.
     */
    fun logEffectEvent(event: String, data: PhotoBackgroundItem) {
        FlurryAgent.logEvent(event,
                mapOf(
                "name" to data.name, "effects_type" to data.parentType,
                "itemOrder" to data.sortOrder.toString()
                      )
                              )

    }

    /**
     * Shared by the three lists and told apart by kind. onItemClick always returns false.
     */
    class ItemClickListener(private val kind: Int, private val fragment: FitEditorFragment) :
            FlexibleAdapter.OnItemClickListener {

        override fun onItemClick(view: View?, position: Int): Boolean {
            when (kind) {
                2 -> {
                    // Tapping the ratio that is already selected flips its orientation before the
                    // new ratio is read, so a second tap on the same preset swaps the canvas
                    // sides.
                    val ratioItem = fragment.ratioAdapter.getItem(position)

                    if (ratioItem is CropRatioItem) {
                        val findViewById =
                                view!!.findViewById<RatioItemView>(R.id.ratio_view)

                        if (fragment.ratioAdapter.selectedPositions.contains(position)) {
                            findViewById.toggleOrientation()
                        }
                        // Keeps the canvas width and derives the height from the item's ratio.
                        // Example: width 1080 and getRatio 0.75 give height 1440, truncated to an
                        // int.
                        fragment.filter.height = (fragment.filter.width / findViewById.getRatio()).toInt()
                        fragment.filter.width = fragment.filter.width
                        // Replaced with a fresh zeroed array; the quad's corners are not written
                        // back into it here.
                        fragment.filter.targetPositions = FloatArray(8)
                        GLImageView.requestRender(fragment.mBinding.showImg.surfaceCallback)

                        RatioPresets.instance.logRatioEvent("fit_ratio_click", findViewById.getType())
                    }
                    // Runs for any ratio item, including ones that are not CropRatioItem.
                    updateSelection(fragment, fragment.ratioAdapter, position)
                }
                0 -> {
                    val adapter = fragment.groupAdapter
                    adapter.getItem(position)?.let { group ->
                        if (group is FitGroupItem) {
                            // Groups with items open the sliding item panel. Groups without items
                            // are applied at once as a color or an image.
                            if (group.data.items.isNotEmpty()) {
                                if (group.data.count == 1) {
                                    FlurryAgent.logEvent("fit_fill_1s_type_click", 
                                            mapOf("effects_type" to group.data.type))
                                }

                                // Each data item gets a lifecycle-bound listener that forwards to
                                // effectListener before being wrapped, so download callbacks reach
                                // this fragment only while it is alive.
                                fragment.itemAdapter.updateDataSet(group.data.items.map {
                                    it.listener = LifecycleEventItemListener(fragment, fragment.effectListener)
                                    ProgressBackgroundItem(it)
                                })
                                fragment.itemAdapter.addScrollableFooter(SpaceFootItem(ScreenMetrics.dpToPx(11f), 0, 2))
                                // Registers a new observer on each group click that opens the
                                // panel, with this fragment as lifecycle owner.
                                BillingRepository.getInstance().loadingState.observe(fragment, ItemProgressObserver(fragment))

                                // Restores the saved item only when the view model's selection
                                // belongs to this group's position; otherwise the item list
                                // scrolls back to its start.
                                fragment.viewModel.selection.value?.takeIf { (index, _) ->  position == index }?.let { (index, itemIndex) ->
                                    fragment.viewModel.selectItem(index, itemIndex)
                                } ?: run {
                                    fragment.mBinding.groupItemRecyclerView.scrollToPosition(0)
                                }

                                // The group list slides off to the left while the item panel
                                // slides in from screen width to 0; hideItemGroup reverses this.
                                fragment.mBinding.itemGroup.visibility = View.VISIBLE
                                fragment.mBinding.fitPreviewList.animate().translationX(-fragment.itemGroupOffset).setDuration(fragment.animDuration).start()
                                fragment.mBinding.itemGroup.animate().translationX(0f).setDuration(fragment.animDuration).withStartAction(ItemGroupTranslator(fragment)).start()
                            } else {
                                when (val data = group.data) {
                                    is ColorBackgroundItem -> {
                                        fragment.filter.setBackgroundColor(data.color)
                                    }
                                    is ImageBackgroundItem -> {
                                        data.bitmap?.let {
                                            fragment.filter.setImage(it)
                                        }
                                    }
                                }
                                GLImageView.requestRender(fragment.mBinding.showImg.surfaceCallback)
                                // Stores the group as count - 1 with item index -1, so no item in
                                // the group counts as selected.
                                fragment.viewModel.selectItem((group.data.count - 1), -1)
                            }

                            // The three fixed groups log only their source; other groups also log
                            // type and order.
                            val params = when (group.data.group) {
                                "White" -> mapOf("from" to "white")
                                "Color" -> mapOf("from" to "color")
                                "Blur" -> mapOf("from" to "blur")
                                else -> mapOf("from" to "type", "effects_type" to group.data.type,
                                "typeOrder" to group.data.count.toString())
                            }
                            FlurryAgent.logEvent("fit_fill_click", params)
                        }
                    }
                }
                // Clicks less than 500 ms after the last accepted one are ignored. Example:
                // accepted at 1000 ms, a tap at 1300 ms is dropped and one at 1600 ms is accepted.
                1 -> {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - fragment.lastClickTime > 500) {
                        fragment.lastClickTime = System.currentTimeMillis()
                        val backgroundItem = fragment.itemAdapter.getItem(position)
                        if (backgroundItem is ProgressBackgroundItem) {
                            val item = backgroundItem.data
                            if (item.isVip()) {
                                fragment.logEffectEvent("fit_fill_1st_item_click", item)
                            }
                            EffectAnalytics.logClick("fit", item)
                            // Applying waits for the download: EffectListener applies the item
                            // when its state moves to CloseAction and it is still selectedItem.
                            item.startDownload(fragment.activity!!)
                            fragment.selectedItem = item
                        }
                    }
                }
            }

            return false
        }
    }

    /**
     * Finds the list row of an item that reports progress or a state change, refreshes it, and
     * applies the item when its download ends.
     */
    class EffectListener(private val fragment: FitEditorFragment) : EffectItem.EffectItemListener {

        override fun onDownloadProgress(effectItem: EffectItem, per: Int) {
            val position = findItemPosition(fragment, effectItem as PhotoBackgroundItem)
            // The "progress" payload lets the row bind only its progress part instead of rebinding
            // fully.
            fragment.itemAdapter.notifyItemChanged(position, "progress")
        }

        override fun onStateChanged2(effectItem: EffectItem, from: EffectAction, toState: EffectAction) {
            val backgroundItem = effectItem as PhotoBackgroundItem
            val pos = findItemPosition(fragment, backgroundItem)
            fragment.itemAdapter.notifyItemChanged(pos)
            // Applies the item only on the step into CloseAction, only when it is still the last
            // tapped item, and only while the fragment is resumed; repeated CloseAction events do
            // nothing.
            if (toState is CloseAction && from !is CloseAction) {
                if (effectItem === fragment.selectedItem && fragment.isResumed) {
                    applyEffect(fragment, backgroundItem)
                }
            }
        }

        /**
         * A refresh applies the item with no state or selection checks.
         */
        override fun onEffectRefresh(effectItem: EffectItem) {
            applyEffect(fragment, effectItem as PhotoBackgroundItem)
        }
    }

    /**
     * The fit container's tap (FitEditorBinding4) takes the item panel back to the groups.
     */
    fun onFitContainerClick() {
        hideItemGroup()
    }

    /**
     * Reverses the show animation. The panel is put at 0 when its animation starts and slides out
     * to screen width, and the item selection is then cleared.
     */
    fun hideItemGroup() {
        mBinding.fitPreviewList
                .animate()
                .translationX(0f)
                .setDuration(animDuration)
                .start()
        mBinding.itemGroup
                .animate()
                .translationX(itemGroupOffset)
                .setDuration(animDuration)
                .withStartAction {
                    mBinding.itemGroup.translationX = 0f
                }.start()
        itemAdapter.clearSelection()
    }

    /**
     * Recomputes target positions for the single quad on any change; before the quad exists this
     * does nothing.
     */
    override fun onShapesChanged() {
        currentShape?.let {
            updateFilterMatrix(it, filter)
            GLImageView.requestRender(mBinding.showImg.surfaceCallback)
        }
    }

    /**
     * The zoom event is logged only on the first scaling update. Any later update, scaling or not,
     * logs the move event if no move has been logged yet; for example, a second scale with
     * hasMoved false logs a move.
     */
    override fun onShapeUpdated(reshaper: QuadControl?, scale: Boolean?) {
        if (reshaper != null) {
            if (scale == true && !hasZoomed) {
                FlurryAgent.logEvent("fit_pic_zoom", mapOf<String, String>())
                hasZoomed = true
            } else if (!hasMoved) {
                FlurryAgent.logEvent("fit_pic_move", mapOf<String, String>())
                hasMoved = true
            }
            // Target positions update on every non-null update, whether or not an event was
            // logged.
            updateFilterMatrix(reshaper, filter)
            GLImageView.requestRender(mBinding.showImg.surfaceCallback)
        }
    }

    override fun onShapeRemoved(reshaper: QuadControl?) {
    }

    override fun onShapeReleased(reshaper: QuadControl?) {
    }

    override fun onSettingsRequested(reshaper: QuadControl?) {
    }

    override fun onShapeTapped(reshaper: QuadControl?) {
    }

    override fun onShapeClicked(reshaper: QuadControl?) {
    }

    companion object {

        /**
         * Does nothing when the position is already selected. Otherwise the old rows are rebound
         * with a FALSE payload, the selection moves to the new position, and that row is rebound
         * the same way.
         */
        @JvmStatic
        fun updateSelection(
                fragment: FitEditorFragment,
                adapter: FlexibleAdapter<*>,
                position: Int
                                   ) {
            if (!adapter.selectedPositions.contains(position)) {
                for (selectedPosition in adapter.selectedPositions) {
                    adapter.notifyItemChanged(selectedPosition, java.lang.Boolean.FALSE)
                }

                adapter.clearSelection()
                adapter.addSelection(position)
                adapter.notifyItemChanged(position, java.lang.Boolean.FALSE)
            }
        }

        /**
         * Matches by equality on the wrapped data across the adapter's current items; the first
         * match wins.
         */
        fun findItemPosition(fragment: FitEditorFragment, effectItem: PhotoBackgroundItem): Int {
            return fragment.itemAdapter.getGlobalPositionOf(fragment.itemAdapter.currentItems.firstOrNull {
                it is ProgressBackgroundItem && it.data == effectItem
            })
        }

        /**
         * Applies a background item. Items with flags set a plain color and render at once. Others
         * mark their downloadable as used and load their bitmap on a task that FitBitmapSetter
         * receives.
         */
        fun applyEffect(
                fragment: FitEditorFragment,
                item: PhotoBackgroundItem
        ) {
            if (item.hasFlags()) {
                fragment.filter.setBackgroundColor(item.color)
                // Example: type 1 and sortOrder 3 select (0, 2) here, while the image branch below
                // would select (3, 2).
                fragment.viewModel.selectItem(item.type - 1, item.sortOrder - 1)
                GLImageView.requestRender(fragment.mBinding.showImg.surfaceCallback)
            } else {
                // Requires a non-null downloadable and an attached context for items without
                // flags; either being null throws.
                EffectLockUtil.markUsed(item.downloadable!!)
                fragment.viewModel.addDisposable(BitmapLoadTask(fragment.context!!, item.sourceUri, FitBitmapSetter(fragment)))
                fragment.viewModel.selectItem(item.type + 2, item.sortOrder - 1)
            }
            // The VIP apply event is sent in addition to the general apply event that follows.
            if (item.isVip()) {
                fragment.logEffectEvent("fit_fill_1st_item_apply", item)
            }
            EffectAnalytics.logApply("fit", item, false)
        }
    }
}
