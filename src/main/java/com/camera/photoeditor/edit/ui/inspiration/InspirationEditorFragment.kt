/*
 * Runs the template editor screen: a list of downloadable templates with a synced strip of group
 * tabs, a GL image view that renders the current template pipeline, and an overlay of touchable
 * shapes, one per editable pipeline operation. Tapping a template starts its download, and a
 * finished download calls applyEffect, which asks the view model to load that template. When
 * progress reaches 100 the pipeline observer and view listeners are attached, and each image size
 * change runs rebuildShapes to create shapes from the pipeline's operations. Shape edits flow back
 * the other way: syncShape writes shape corners into the operation, the renderer gets the
 * pipeline's layers again, a render is requested, and the view model pushes a history snapshot.
 * shapeMap is the shared link between overlay shapes and pipeline operations, and the callbacks
 * only reach an operation through it.
 */
package com.camera.photoeditor.edit.ui.inspiration

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.camera.photoeditor.PhotoApplication
import app.editor.core.common.util.click.ClickDebounce
import app.bitmap.ConfirmClickListener
import app.ads.util.AdHelper
import app.databinding.InspirationEditorBinding
import app.editor.inspiration.InspirationViewModel
import app.editor.inspiration.ListObserver
import app.editor.inspiration.MatrixChangeListener
import app.editor.inspiration.PipelineObserver
import app.editor.inspiration.PipelineReadyListener
import app.editor.inspiration.TemplateListObserver
import app.collage3.CollageTemplateElement
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import app.edit.adapter.TypedListAdapter
import com.camera.photoeditor.edit.bean.LifecycleEventItemListener
import com.camera.photoeditor.edit.bean.TemplateInfo
import app.edit.menu.effect.CloseAction
import app.edit.menu.effect.EffectAction
import app.edit.menu.effect.EffectItem
import app.edit.menu.effect.EventAction
import com.camera.photoeditor.edit.opengl.GLImageView
import app.frame.render.StickerFilter
import com.camera.photoeditor.edit.opengl.filter.template.TemplateColorFilterInfo
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperation
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationPicture
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationShape
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationSticker
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationText
import app.effect.sticker.TemplateRenderer
import com.camera.photoeditor.edit.ui.inspiration.item.EffectListItem
import com.camera.photoeditor.edit.ui.inspiration.item.TagListItem
import com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitActivity
import app.billing.binding.BillingItem.BindingHelpers
import app.download.DownloadManager2
import com.camera.photoeditor.ui.dialog.UnlockLoadingDialog
import com.camera.photoeditor.ui.main.PhotoPickActivity
import com.camera.photoeditor.ui.template.TemplateInputFragment
import com.camera.photoeditor.utils.CacheBitmapUtils
import app.shape.anim.EdgeBorderControl
import app.shape.anim.PictureShape
import app.shape.anim.QuadControl
import com.camera.photoeditor.widget.shape.RectShape
import com.camera.photoeditor.widget.shape.ShapeContainerView
import com.camera.photoeditor.widget.shape.StickerShape
import com.flurry.android.FlurryAgent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.umeng.analytics.MobclickAgent
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.SelectableAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.collage.cn.R
import app.cache.sync.DensityUtils

/**
 * Acts as the template list's item click listener and as the overlay's shape change listener, so
 * item taps and shape edits both come back to methods of this fragment.
 */
class InspirationEditorFragment : BaseEditorFragment<InspirationEditorBinding>(), FlexibleAdapter.OnItemClickListener, ShapeContainerView.OnReshaperChangedListener {
    override fun getLayoutId(): Int = R.layout.fragment_editor_inspirtaion

    /**
     * Created in onCreate, so anything that reads it earlier, getFeatureName included, throws
     * because it is lateinit.
     */
    lateinit var viewModel: InspirationViewModel
    /**
     * Created on the first onHide that needs a discard prompt, then reused for later prompts.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Incremented by every template tap in logTemplateClick and reset in onDestroy; reported as
     * "switch" on save and as "changes" on exit.
     */
    var changeCount = 0
    /**
     * Set at the end of initView; save and exit report the time since then.
     */
    var startTime = 0L
    /**
     * Set by the first item tap and not reset in this class, so "from" reads "auto" only while no
     * template has been tapped.
     */
    var isManualSwitch = false
    override fun getFeatureName(): String = if (viewModel.isCutoutMode()) "portrait" else "template"

    /**
     * 上一次复制的前的 Shape。Touch up 时对比变化，以判断操作类型
     */
    var copiedShape: TemplateOperationShape? = null
    /**
     * The text shape whose operation receives the next submitted text; set by showTextInput and
     * cleared when the input reports that it became visible.
     */
    var pendingTextShape: EdgeBorderControl? = null

    /**
     * Holds one EffectListItem per preview template; single-selection mode lets applyEffect
     * highlight one item at a time.
     */
    @JvmField val effectAdapter = TypedListAdapter<EffectListItem>(ArrayList())
    /**
     * Group tabs, kept in sync with the template list's scroll position by scrollTabTo.
     */
    @JvmField val tagAdapter = TypedListAdapter<TagListItem>(ArrayList())
    /**
     * Draws the pipeline layers; each edit hands it currentPipeline's value through setLayers
     * before a render is requested.
     */
    @JvmField val renderer = TemplateRenderer()

    /**
     * Scratch matrix refilled from the image view's display matrix by toViewPoints and syncShape;
     * it is valid only right after that refill.
     */
    val imageMatrix = Matrix()
    /**
     * Filled with the inverse of imageMatrix in syncShape to map view points back to image space.
     */
    val inverseMatrix = Matrix()

    /**
     * Links each overlay shape to the operation it edits. Entries are added only by addShape, all
     * are cleared by rebuildShapes, and single entries are removed on shape removal or on empty
     * text.
     */
    val shapeMap = mutableMapOf<QuadControl, TemplateOperationShape>()

    /**
     * Name of the template chosen for auto-apply. A tap sets it to the item's name when already
     * downloaded and empties it otherwise; a download finishing while it is empty claims it and
     * applies that template.
     */
    var currentEffectName = ""

    /**
     * Given to every preview item in initView, wrapped in a LifecycleEventItemListener bound to
     * this fragment.
     */
    @JvmField val effectListener: EffectItem.EffectItemListener = object : EffectItem.EffectItemListener {
        override fun onDownloadProgress(effectItem: EffectItem, progress: Int) {
            if (effectItem is CollageTemplateElement) {
                // Finds the item's adapter position and rebinds it with the "state" payload, so
                // only the download state part of the row changes.
                val index = viewModel.indexOfEffectItem(effectItem)
                effectAdapter.notifyItemChanged(index, "state")
            }
        }

        override fun onStateChanged2(effectItem: EffectItem, oldState: EffectAction, newState: EffectAction) {
            if (effectItem is CollageTemplateElement) {
                val index = viewModel.indexOfEffectItem(effectItem)
                effectAdapter.notifyItemChanged(index, "state")

                // Auto-apply happens only on the EventAction to CloseAction transition; other
                // state changes only refresh the row.
                if (newState is CloseAction && oldState is EventAction) {
                    // launchWhenStarted holds the block until the fragment is started, so a
                    // download that ends in the background is applied on return.
                    lifecycleScope.launchWhenStarted {
                        if (currentEffectName.isEmpty()) {
                            currentEffectName = effectItem.name
                            applyEffect(effectItem)
                        }
                    }
                }
            }
        }

        override fun onEffectRefresh(effectItem: EffectItem) {
            // Casts without a check, so this callback assumes every refreshed item is a
            // CollageTemplateElement.
            lifecycleScope.launchWhenStarted {
                applyEffect(effectItem as CollageTemplateElement)
            }
        }
    }

    @JvmField var canvasSize = Size(0, 0)

    /**
     * Registered when progress reaches 100. Posting to the shape container runs the rebuild after
     * the pending layout pass on the UI thread, and it is skipped while no pipeline is loaded.
     */
    val imageSizeListener = object : GLImageView.ImageSizeListener {
        override fun onImageSizeChanged() {
            mBinding.shapeContainer.post {
                Log.d("InspirationEditor", "currentTemplatePipeline: initShapes2")
                if (viewModel.currentPipeline.value != null) {
                    rebuildShapes()
                }
            }
        }
    }

    val reshaperListener = object : ShapeContainerView.ReshaperEventListener {
        // Compares the touch-down snapshot with the operation after the gesture. Move, rotate and
        // zoom are checked separately, so one gesture can log up to three actions.
        override fun onShapeUp(reshaper: QuadControl?) {
            val op = shapeMap[reshaper]
            if (copiedShape != null) {
                op?.also {
                    // The snapshot must belong to the same operation; otherwise no action is
                    // logged.
                    if (copiedShape!!.operationIdentify() == op.operationIdentify()) {
                        if (TemplateOperationShape.isCenterMoved(copiedShape!!, op)) {
                            logShapeAction(op, mapOf("action" to "mobile"))
                        }
                        if (TemplateOperationShape.isRotationChanged(copiedShape!!, op)) {
                            logShapeAction(op, mapOf("action" to "rotate"))
                        }
                        if (TemplateOperationShape.isSizeChanged(copiedShape!!, op)) {
                            logShapeAction(op, mapOf("action" to "zoom"))
                        }
                    }
                }
            }
            // Cleared so the next gesture starts from a fresh touch-down snapshot.
            copiedShape = null

            // A history snapshot is pushed only when the view model reports a pending change, so a
            // touch that changed nothing adds no undo step.
            if (viewModel.hasPendingChange()) {
                viewModel.pushCurrentPipeline()
            }
        }

        // A double tap on a picture opens the photo picker to replace it; on a text shape it opens
        // the text input. Other operation types are ignored.
        override fun onShapeDoubleTapped(reshaper: QuadControl?) {
            reshaper?.also { sh ->
                when (val op = shapeMap[sh]) {
                    is TemplateOperationPicture -> {
                        viewModel.setChangingPicture(op)
                        openPicker()
                        // Flags the shape as waiting for a new photo; rebuildShapes reads this
                        // flag to register the operation as the picture being changed.
                        if (sh is PictureShape) {
                            sh.isChangingPhoto = true
                        }
                    }
                    is TemplateOperationText -> showTextInput(op, sh as EdgeBorderControl)
                }
            }
        }

        override fun onSelectionChanged(selector: QuadControl?, focused: QuadControl?) {
            // A selector with no entry in shapeMap gives a null focus, the same as a cleared
            // selection.
            viewModel.setFocusOperation(shapeMap[selector])

            if (selector is PictureShape) {
                logTypeChanges()
            }
        }

        // A single tap opens the picker only for pictures still marked click-to-change;
        // applyPicture clears that mark after the first replacement.
        override fun onShapeSingleTapped(reshaper: QuadControl?) {
            reshaper?.also { sh ->
                val op = shapeMap[sh]
                if (op is TemplateOperationPicture && op.isClickToChange) {
                    Log.d("InspirationEditor", "onClick: ")
                    viewModel.setChangingPicture(op)
                    openPicker()
                    if (sh is PictureShape) {
                        sh.isChangingPhoto = true
                    }
                }
            }
        }

        override fun onShapeTouchDown(reshaper: QuadControl?) {
            // Taken before the gesture edits the operation, so onShapeUp can tell what changed.
            copiedShape = shapeMap[reshaper]?.copy()
        }

        override fun onSelectionCleared() {
            viewModel.setFocusOperation(null)
        }

        override fun onShapeScrolled(reshaper: QuadControl?) {}
    }

    val textInputListener = object : TemplateInputFragment.InputListener {
        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                pendingTextShape = null
            }
        }

        // Empty text removes the text's overlay shape and its shapeMap entry, stores the empty
        // string on the operation and re-renders. Text that is unchanged returns without logging
        // or adding a snapshot.
        override fun onTextSubmitted(text: String) {
            pendingTextShape?.also {
                (shapeMap[it] as? TemplateOperationText)?.also { textOp ->
                    if (text.isEmpty()) {
                        textOp.textStr = text
                        mBinding.shapeContainer.removeShape(it)
                        shapeMap.remove(it)
                        viewModel.pushCurrentPipeline()

                        renderer.setLayers(viewModel.currentPipeline.value)
                        GLImageView.SurfaceRenderer.requestRender(mBinding.showImg.surfaceCallback)
                        return
                    }

                    if (textOp.textStr == text) {
                        return
                    }

                    logShapeAction(textOp, mapOf("action" to "input"))

                    textOp.textStr = text

                    // Re-reads the operation's corners, so the shape follows any size the
                    // operation derives from the new text.
                    updateShapePosition(it, textOp)

                    viewModel.pushCurrentPipeline()
                    renderer.setLayers(viewModel.currentPipeline.value)
                    GLImageView.SurfaceRenderer.requestRender(mBinding.showImg.surfaceCallback)
                }
            }
        }
    }

    /**
     * The factory passes the fragment arguments as defaults for the view model's saved state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val factory = SavedStateViewModelFactory(activity.application, this, arguments)
        viewModel = ViewModelProvider(this, factory).get(InspirationViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as EditActivity).addBannerAd()
    }

    override fun initData() {}

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.apply {
            setFragment(this@InspirationEditorFragment)
            setViewModel(this@InspirationEditorFragment.viewModel)
        }
        setupImageView(mBinding.showImg)

        // Puts the current editing bitmap in the shared bitmap cache and keeps the returned key in
        // the view model.
        this.viewModel.userBitmapKey = CacheBitmapUtils.putBitmap(activityViewModel.currentInfo.bitmap, null)

        mBinding.recyclerView.adapter = effectAdapter
        // Each preview group gets the shared listener before it is wrapped as a list item, so its
        // download progress and state changes reach this fragment.
        effectAdapter.updateDataSet(this.viewModel.previewGroups.map {
            it.listener = LifecycleEventItemListener(this, effectListener)
            EffectListItem(it)
        })
        effectAdapter.setMode(SelectableAdapter.Mode.SINGLE)
        effectAdapter.addListener(this)
        mBinding.recyclerView.addItemDecoration(SpacingItemDecoration())

        mBinding.tabRecyclerView.adapter = tagAdapter
        // Both observers are attached before the list load starts.
        this.viewModel.effectItemsLive.observe(this, TemplateListObserver<Any>(this))
        this.viewModel.listItemsLive.observe(this, ListObserver<Any>(this))
        this.viewModel.loadTemplateList()

        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops at the right end, the last tab is selected. The first
                // visible item there can still belong to an earlier group, for example when the
                // last group has only two items, so the group lookup alone would never select the
                // last tab.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollHorizontally(1)) {
                        scrollTabTo(viewModel.groups.lastIndex)
                    } else {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val firstItemIndex = layoutManager.findFirstVisibleItemPosition()
                        val index = viewModel.groupIndexForEffect(firstItemIndex)
                        scrollTabTo(index)
                        reportVisibleItems(recyclerView)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Ignores callbacks with no horizontal movement.
                if (dx == 0) return
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstItemIndex = layoutManager.findFirstVisibleItemPosition()
                    val index = viewModel.groupIndexForEffect(firstItemIndex)
                    scrollTabTo(index)
                }
            }
        })

        mBinding.tabRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstItemIndex = layoutManager.findFirstVisibleItemPosition()
                    val lastItemIndex = layoutManager.findLastVisibleItemPosition()
                    for (i in firstItemIndex..lastItemIndex) {
                        val item = tagAdapter.getItem(i)
                        if (item != null) {
                            viewModel.isCutoutMode()
                            mapOf("group" to item.group.elementName)
                        }
                    }
                }
            }
        })

        // Progress 100 means the template is ready, -1 shows the offline dialog whose confirm
        // button leaves the editor, and 0 clears the image filter. Other values are ignored.
        viewModel.progress.observe(this, Observer { progress ->
            when (progress) {
                100 -> {
                    // applyEffect removes the pipeline observers before each load, so this adds a
                    // single observer per loaded template.
                    viewModel.currentPipeline.observe(this, PipelineObserver<Any>(this))
                    mBinding.showImg.cropToFit = true
                    mBinding.showImg.imageSizeChangeListener = imageSizeListener
                    mBinding.showImg.setMatrixChangeCallback(MatrixChangeListener(this))
                    mBinding.showImg.setPipelineListener(PipelineReadyListener(this))
                    mBinding.shapeContainer.setOnReshaperChangedListener(this@InspirationEditorFragment)
                    mBinding.shapeContainer.setReshaperEventListener(reshaperListener)

                    mBinding.shapeContainer.deferInvalidate = true
                }

                -1 -> showNoInternetDialog(context) { exitEditor() }

                0 -> mBinding.showImg.setFilter(null)
            }
        })

        this.viewModel.loadingLive.observe(this, Observer<Boolean> { })

        // 抠图模式
        val params: Map<String, String>
        val event: String
        // Cutout mode shows the cached cutout, or the current bitmap when no cutout key is stored,
        // until applyEffect hides it.
        if (this.viewModel.isCutoutMode()) {
            val cutoutKey = this.viewModel.cutoutBitmapKey
            mBinding.cutoutNoneImg.setImageBitmap(if (cutoutKey.isEmpty()) activityViewModel.currentInfo.bitmap else CacheBitmapUtils.fetchBitmap(cutoutKey))
            mBinding.cutoutNoneImg.visibility = View.VISIBLE
            params = mapOf("from" to activityViewModel.editFrom)
            event = "cut_edit_show"
        } else {
            params = mapOf("from" to activityViewModel.editFrom)
            event = "all_edit_show"
        }
        // The same event name and parameters go to both analytics services.
        FlurryAgent.logEvent(event, params)
        MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, event, params)

        startTime = System.currentTimeMillis()
        // Back presses go through onHide while this fragment's lifecycle is active.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onHide()
        }
    }

    /**
     * Starts the download even for items already downloaded. Only an offline tap on an item that
     * is not downloaded shows the offline dialog instead. The click is always reported as handled.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val effectItem = effectAdapter.getItem(position)
        if (effectItem is EffectListItem) {
            effectItem.effectItem.also {
                currentEffectName = if (it.downloaded) it.name else ""
            }

            val activity = activity
            if (activity != null) {
                if (!DownloadManager2.getInstance().isNetworkAvailable(-1) && !effectItem.effectItem.downloaded) {
                    showNoInternetDialog(context, null)
                } else {
                    effectItem.effectItem.startDownload(activity)
                }
            }

            isManualSwitch = true
            logTemplateClick(effectItem, position)
        }
        return true
    }

    override fun onShow() {
        super.onShow()
        val isFastClick: Boolean
        // This guard and the 500 ms guard in openPicker share ClickDebounce.lastClickTime. For
        // example, a picker opened at 0 ms makes a save tap at 1800 ms count as a fast click and
        // be ignored.
        if (System.currentTimeMillis() - ClickDebounce.lastClickTime >= 2000) {
            ClickDebounce.lastClickTime = System.currentTimeMillis()
            isFastClick = false
        } else {
            isFastClick = true
        }
        if (isFastClick) {
            return
        }
        // When isTemplateDownloaded reports true for the current item and it has a downloadable,
        // the unlock dialog is shown and nothing is saved. If it reports true but the item has no
        // downloadable, nothing is saved either.
        val effect = viewModel.currentEffectItem()
        if (effect != null && viewModel.isTemplateDownloaded(effect)) {
            val downloadable = effect.downloadable
            if (downloadable != null) {
                viewModel.isCutoutMode()
                if (!DownloadManager2.getInstance().isNetworkAvailable(-1)) {
                    showNoInternetDialog(context, null)
                    return
                }
                val dialog = UnlockLoadingDialog()
                val bundle = Bundle()
                bundle.putParcelable("key_download_obj", downloadable)
                dialog.arguments = bundle
                // After unlocking, the dialog calls onShow again to retry the save from the start,
                // debounce check included.
                dialog.unlockListener = { onShow() }
                dialog.show(activity!!.supportFragmentManager, "unlock")
            }
        } else {
            val templateItem = viewModel.currentEffectItem()
            if (templateItem != null) {
                val itemParams = mutableMapOf(
                        "name" to templateItem.name,
                        "group" to templateItem.parentType,
                        "number" to viewModel.indexOfEffectItem(templateItem).toString(),
                        "switch" to changeCount.toString())
                viewModel.isCutoutMode()
                val from = if (!isManualSwitch) "auto" else "manual"
                itemParams.plus("from" to from)
                        .plus("time" to AdHelper.formatDuration(System.currentTimeMillis() - startTime))
            }
            viewModel.isCutoutMode()
            // Saves only when the captured GL frame was recorded as an edit step; a null capture
            // shows the memory toast instead.
            if (shouldSaveResult(mBinding.showImg.captureBitmap(), getFeatureName())) {
                saveResult()
            }
        }
        // The save event is logged on every path except the two early returns, including the path
        // that only showed the unlock dialog.
        val params: Map<String, String> = if (effect != null) {
            mapOf("name" to effect.name, "tag" to effect.parentType)
        } else {
            emptyMap()
        }
        val event = if (!viewModel.isCutoutMode()) "all_edit_save" else "cut_edit_save"
        FlurryAgent.logEvent(event, params)
        MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, event, params)
    }

    override fun onHide() {
        // More than one history entry means the user edited after the first snapshot, so exiting
        // needs a discard prompt; a single entry exits at once.
        if (viewModel.pipelineHistory.size > 1) {
            // Without a context no dialog can be built, so the editor exits without asking.
            if (context == null) {
                exitEditor()
            } else {
                if (bottomSheetDialog == null) {
                    val dialog = BottomSheetDialog(context!!, 0)
                    dialog.setContentView(R.layout.view_edit_bottom_dialog)
                    dialog.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
                        bottomSheetDialog?.dismiss()
                    }
                    dialog.findViewById<View>(R.id.tv_discard)?.setOnClickListener {
                        bottomSheetDialog?.dismiss()
                        exitEditor()
                    }
                    bottomSheetDialog = dialog
                }
                bottomSheetDialog?.show()
            }
        } else {
            exitEditor()
        }

        val params = mapOf("changes" to (changeCount > 0).toString())
        viewModel.isCutoutMode()
        params.plus("time" to AdHelper.formatDuration(System.currentTimeMillis() - startTime))
    }

    override fun onShapeRemoved(reshaper: QuadControl?) {
        // Removes the operation from whichever of the three layers holds it. This assumes a
        // pipeline is loaded whenever a mapped shape exists.
        shapeMap.remove(reshaper)?.let { op ->
            val pipeline = viewModel.currentPipeline.value!!
            pipeline.foregroundStickerLayer?.opList?.remove(op)
            pipeline.pictureLayer?.opList?.remove(op)
            pipeline.backgroundStickerLayer?.opList?.remove(op)

            renderer.setLayers(viewModel.currentPipeline.value)
            GLImageView.SurfaceRenderer.requestRender(mBinding.showImg.surfaceCallback)

            logShapeAction(op, mapOf("action" to "delete"))
        }

        if (viewModel.hasPendingChange()) {
            viewModel.pushCurrentPipeline()
        }
    }

    override fun onShapeTapped(reshaper: QuadControl?) {
        // Unlike the double-tap path, this clears isChangingPhoto, so a later rebuild does not
        // mark the picture as being changed.
        if (reshaper is PictureShape) {
            val op = shapeMap[reshaper]
            if (op is TemplateOperationPicture) {
                viewModel.setChangingPicture(op)
                openPicker()
                reshaper.isChangingPhoto = false
                mapOf("type" to viewModel.getModeName())
            }
        }
    }

    override fun onShapeClicked(reshaper: QuadControl?) {
        val op = shapeMap[reshaper]
        // A click on a picture toggles its mirror flag and keeps the shape's inverted flag equal
        // to it, so overlay and render agree.
        if (op is TemplateOperationPicture) {
            op.mirror = !op.mirror
            reshaper!!.inverted = op.mirror

            renderer.setLayers(viewModel.currentPipeline.value)
            GLImageView.SurfaceRenderer.requestRender(mBinding.showImg.surfaceCallback)

            logShapeAction(op, mapOf("action" to "mirror"))
        }

        if (viewModel.hasPendingChange()) {
            viewModel.pushCurrentPipeline()
        }
    }

    /**
     * Writes the shape's current corners into its operation and renders the updated layers. Shapes
     * without a mapping are ignored.
     */
    override fun onShapeReleased(reshaper: QuadControl?) {
        reshaper?.let { sh ->
            shapeMap[sh]?.let { op ->
                syncShape(sh, op)
                renderer.setLayers(viewModel.currentPipeline.value)
                GLImageView.SurfaceRenderer.requestRender(mBinding.showImg.surfaceCallback)
            }
        }
    }

    override fun onShapeUpdated(reshaper: QuadControl?, isAnimated: Boolean?) {
        onShapeReleased(reshaper)
    }

    /**
     * Writes every mapped shape back into its operation, then only requests a render.
     */
    override fun onShapesChanged() {
        for ((shape, op) in shapeMap) {
            syncShape(shape, op)
        }
        GLImageView.SurfaceRenderer.requestRender(mBinding.showImg.surfaceCallback)
    }

    override fun onSettingsRequested(reshaper: QuadControl?) {
        if (reshaper is EdgeBorderControl) {
            (shapeMap[reshaper] as? TemplateOperationText)?.let { txt -> showTextInput(txt, reshaper) }
        }
    }

    /**
     * Hides the cutout placeholder, highlights the chosen item and asks the view model to load its
     * template. The loading flag is set only when the chosen template differs by element name from
     * the current one, or when none is loaded.
     */
    fun applyEffect(effect: CollageTemplateElement) {
        if (viewModel.isCutoutMode()) {
            mBinding.cutoutNoneImg.visibility = View.GONE
        }
        val template = viewModel.currentTemplate
        var isNewTemplate = true
        if (template != null) {
            isNewTemplate = template.elementName != effect.downloadable?.elementName
        }
        if (isNewTemplate) {
            viewModel.loadingLive.value = viewModel.isTemplateDownloaded(effect)
        }
        // Detaching the pipeline observer here keeps the old pipeline from driving the screen; it
        // is attached again when progress reaches 100.
        viewModel.currentPipeline.removeObservers(this)
        val index = viewModel.indexOfEffectItem(effect)
        effectAdapter.clearSelection()
        effectAdapter.toggleSelection(index)
        effectAdapter.notifyDataSetChanged()
        // Assumes the item's downloadable is a TemplateInfo; anything else throws.
        viewModel.loadTemplate(effect.downloadable as TemplateInfo)
        viewModel.isCutoutMode()
        mapOf("type" to if (viewModel.isTemplateDownloaded(effect)) "reward_video" else "download")
    }

    /**
     * Replaces every overlay shape with fresh ones built from the current pipeline. Listeners are
     * detached first, so removing and adding shapes fires no edit callbacks, and they are attached
     * again at the end.
     */
    fun rebuildShapes() {
        mBinding.shapeContainer.setOnReshaperChangedListener(null)
        mBinding.shapeContainer.setReshaperEventListener(null)
        mBinding.shapeContainer.removeAllShapes()
        shapeMap.clear()
        val operations = ArrayList<TemplateOperation>()
        // Operations are gathered in background, picture, foreground order, and the shapes are
        // added in that order.
        viewModel.currentPipeline.value!!.backgroundStickerLayer?.opList?.let { operations.addAll(it) }
        viewModel.currentPipeline.value!!.pictureLayer?.opList?.let { operations.addAll(it) }
        viewModel.currentPipeline.value!!.foregroundStickerLayer?.opList?.let { operations.addAll(it) }
        val focusOperation = viewModel.currentPipeline.value!!.focusOperation
        // Bitmap backups are cleared before the rebuild and taken again from the changed bitmaps
        // once every shape exists.
        viewModel.bitmapBackups.clear()
        for (operation in operations) {
            if (operation is TemplateOperationSticker) {
                // Stickers that cannot be operated get no shape and stay out of shapeMap, so no
                // touch reaches them.
                if (operation.canOperate) {
                    addShape<StickerShape>(operation, operation.bitmapKey, operation == focusOperation)
                }
            } else if (operation is TemplateOperationText) {
                addShape<EdgeBorderControl>(operation, operation.bitmapKey, operation == focusOperation)
            } else if (operation is TemplateOperationPicture) {
                // Picture shapes are never selected when rebuilt
                val shape = addShape<PictureShape>(operation, operation.bitmapKey, false)
                shape.hasChanged = operation.hasChange
                shape.clickToChange = operation.isClickToChange
                // Picture shapes are confined to the image's current display rect.
                updateContentRect()
                if (shape.isChangingPhoto) {
                    viewModel.setChangingPicture(operation)
                }
            }
        }
        viewModel.backupChangedBitmaps()
        mBinding.shapeContainer.setOnReshaperChangedListener(this)
        mBinding.shapeContainer.setReshaperEventListener(reshaperListener)
    }

    /**
     * The reified type picks which shape class is built, and any other type falls back to a plain
     * QuadControl. The shape's id is the operation's hashCode as a string, and its four corners
     * come from toViewPoints.
     */
    private inline fun <reified T : QuadControl> addShape(op: TemplateOperationShape, bitmapKey: String?, focused: Boolean): T {
        val points = toViewPoints(op)
        val container = mBinding.shapeContainer
        val shape = when (T::class) {
            EdgeBorderControl::class -> EdgeBorderControl(container.context)
            StickerShape::class -> StickerShape(container.context)
            RectShape::class -> RectShape(container.context)
            PictureShape::class -> PictureShape(container.context)
            else -> QuadControl(container.context)
        } as T
        container.initShape(shape, op.hashCode().toString(), mutableListOf(
                PointF(points[0], points[1]), PointF(points[2], points[3]),
                PointF(points[4], points[5]), PointF(points[6], points[7])), true, bitmapKey)
        val shapeContainer = mBinding.shapeContainer
        shapeContainer.shapes.add(shape)
        if (focused) {
            // The selection is restored only when the caller passes focused, which rebuildShapes
            // does for the pipeline's focus operation.
            shapeContainer.applySelection(shape, true)
        }
        shapeContainer.postInvalidate()
        // Registering the mapping last means every callback that looks up this shape finds the
        // operation once addShape returns.
        shapeMap[shape] = op
        return shape
    }

    /**
     * Maps the operation's corners from template space ([-1, 1] on both axes) to view coordinates.
     */
    private fun toViewPoints(op: TemplateOperationShape): FloatArray {
        mBinding.showImg.getDisplayMatrix(imageMatrix)
        // Works on a clone, so the operation's own position is not changed. Even indices are x and
        // odd are y; for example x = 0.5 on a board 1080 wide gives ratio 0.75 and 810, which the
        // display matrix then maps to view pixels.
        val points = op.position().clone()
        for (i in points.indices) {
            val ratio = (points[i] + 1) / 2.0f
            points[i] = if (i % 2 == 0) {
                ratio * viewModel.currentPipeline.value!!.boardSize.width
            } else {
                ratio * viewModel.currentPipeline.value!!.boardSize.height
            }
        }
        imageMatrix.mapPoints(points)
        return points
    }

    /**
     * Moves an existing shape to its operation's corners and refreshes the shape bounds. It is
     * used after a change that alters the operation's geometry.
     */
    fun updateShapePosition(baseShape: QuadControl, op: TemplateOperationShape) {
        val points = toViewPoints(op)
        baseShape.setVertices(listOf(PointF(points[0], points[1]), PointF(points[2], points[3]),
                PointF(points[4], points[5]), PointF(points[6], points[7])))
        updateContentRect()
    }

    fun typeParams(): Map<String, String> =
            mapOf("type" to if (viewModel.isCutoutMode()) "cut" else "all")

    fun logTypeChanges() {
        mapOf("type" to viewModel.getModeName())
        mapOf("type" to viewModel.getModeName())
    }

    /**
     * Counts every template tap toward changeCount, including repeated taps on the same item.
     */
    fun logTemplateClick(item: EffectListItem, position: Int) {
        val effect = item.effectItem
        mutableMapOf(
                "name" to effect.name,
                "group" to effect.parentType,
                "number" to position.toString(),
                "type" to if (viewModel.isTemplateDownloaded(item.effectItem)) "reward_video" else "download")
        val event = if (viewModel.isCutoutMode()) "cut_template_click" else "all_template_click"
        val params = mapOf("name" to item.effectItem.name, "tag" to item.effectItem.parentType)
        FlurryAgent.logEvent(event, params)
        MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, event, params)
        changeCount++
    }

    fun logShapeAction(shape: TemplateOperationShape, action: Map<String, String>) {
        action.plus("type" to if (viewModel.isCutoutMode()) "cut" else "all")
        if (shape !is TemplateOperationSticker && shape !is TemplateOperationPicture) {
            val isText = shape is TemplateOperationText
        }
    }

    /** Records the template result as an edit step; false (with the memory toast) when nothing was captured. */
    private fun shouldSaveResult(bitmap: Bitmap?, editType: String): Boolean = applyEditWithoutSave(bitmap, editType)

    /** Saves the recorded result through the editor's save screen. */
    private fun saveResult() = showInterstitialThenSave()

    /**
     * Editing that started from "photo" returns to the home editor with a flag saying it came back
     * from here; any other start finishes the activity.
     */
    fun exitEditor() {
        if (activityViewModel.editFrom == "photo") {
            val controller = findNavController()
            val bundle = Bundle()
            bundle.putBoolean("is_back_from_inspiration", true)
            controller.navigate(R.id.homeEditorFragment, bundle)
            mapOf("duration" to AdHelper.formatDuration(System.currentTimeMillis() - activityViewModel.startTime))
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Does nothing until a template is loaded. Taps less than 500 ms after the last recorded click
     * are dropped; with taps at 0 ms and 300 ms only the first opens the picker. The request key
     * depends on cutout mode.
     */
    fun openPicker() {
        if (viewModel.currentTemplate != null) {
            val isFastClick: Boolean
            if (System.currentTimeMillis() - ClickDebounce.lastClickTime >= 500) {
                ClickDebounce.lastClickTime = System.currentTimeMillis()
                isFastClick = false
            } else {
                isFastClick = true
            }
            if (!isFastClick) {
                typeParams()
                val key = if (viewModel.isCutoutMode()) "key_template_portrait" else "key_template"
                PhotoPickActivity.launchForResult(this, key, "home template")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path = data?.getStringExtra("key_file_get_pic_path")
        // Request 104 with a path stores that path as the cutout bitmap key, both in the view
        // model and in its saved state, and loads the bitmap from the cache under that key.
        if (requestCode != 103) {
            if (requestCode == 104 && path != null) {
                viewModel.cutoutBitmapKey = path
                viewModel.savedState.set("inspiration_cutout_bitmap_key", path)
                onPictureLoaded(CacheBitmapUtils.fetchBitmap(path))
            }
        } else {
            // For request 103, cutout mode sends the chosen photo on to the portrait activity;
            // otherwise the file is decoded on the IO dispatcher and applied once the fragment is
            // started.
            if (viewModel.isCutoutMode()) {
                if (path != null) {
                    InspirationPortraitActivity.startForPhotoPath(this, path, true)
                }
            } else if (path != null) {
                lifecycleScope.launchWhenStarted {
                    // decodeFile returns null when the file cannot be decoded, which
                    // onPictureLoaded reports with the memory toast.
                    val bitmap = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) }
                    onPictureLoaded(bitmap)
                }
            }
        }
    }

    /**
     * Applies the new bitmap to the focused picture operation and does nothing when there is none.
     * Every PictureShape mapped to that operation is updated; with no such shape the operation
     * alone is changed.
     */
    fun onPictureLoaded(bitmap: Bitmap?) {
        if (bitmap == null) {
            BindingHelpers.toast(this, "Not enough memory available to complete this operation. Please try again.")
            return
        }
        val picture = viewModel.findFocusedPicture()
        if (picture != null) {
            var applied = false
            for ((shape, op) in shapeMap) {
                if (op == picture && shape is PictureShape) {
                    applyPicture(bitmap, picture, shape)
                    applied = true
                }
            }
            if (!applied) {
                applyPicture(bitmap, picture, null)
            }
        }
    }

    fun applyPicture(bitmap: Bitmap, op: TemplateOperationPicture, shape: PictureShape?) {
        logShapeAction(op, mapOf("action" to "changepic"))
        // The first replacement of a click-to-change picture drops that mark, so later taps stop
        // opening the picker.
        if (op.isClickToChange) {
            op.isClickToChange = false
            // A replaced picture drops the template's color filters
            val remaining = op.operationList.filter { it !is TemplateColorFilterInfo }
            op.operationList.clear()
            op.operationList.addAll(remaining)
        }
        op.autoResizingUserBitmap(bitmap)
        op.hasChange = true
        viewModel.backupChangedBitmaps()
        if (shape != null) {
            shape.hasChanged = true
            shape.clickToChange = false
            // The shape takes the operation's new bitmap key and position, so the overlay matches
            // what will be rendered.
            shape.bitmapKey = op.mBitmapKey
            updateShapePosition(shape, op)
            typeParams()
            logTypeChanges()
        }
        mBinding.shapeContainer.postInvalidate()
        // The snapshot is pushed before the render, so undo history and screen both hold the new
        // picture.
        viewModel.pushCurrentPipeline()
        renderer.setLayers(viewModel.currentPipeline.value)
        GLImageView.SurfaceRenderer.requestRender(mBinding.showImg.surfaceCallback)
    }

    /**
     * Reuses the input fragment under the "textInput" tag and adds it to the detail container only
     * the first time. Each call rebinds it to this operation and listener and shows it; commit
     * runs the transactions asynchronously.
     */
    fun showTextInput(textOp: TemplateOperationText, shape: EdgeBorderControl) {
        pendingTextShape = shape
        var inputFragment: Fragment? = childFragmentManager.findFragmentByTag("textInput")
        if (inputFragment == null) {
            inputFragment = TemplateInputFragment()
            childFragmentManager.beginTransaction().add(R.id.detail_fragment_container, inputFragment, "textInput").commit()
        }
        (inputFragment as TemplateInputFragment).setOperation(textOp)
        inputFragment.listener = textInputListener
        childFragmentManager.beginTransaction().show(inputFragment).commit()
    }

    /**
     * Inverse of toViewPoints: the shape's view corners go back through the inverted display
     * matrix into image pixels and are normalized by the image width and height into the array
     * that position() returns. The round trip is exact when the image size equals the pipeline's
     * board size.
     */
    fun syncShape(shape: QuadControl, op: TemplateOperationShape) {
        val shapeVerts = shape.getVertexCoords()
        mBinding.showImg.getDisplayMatrix(imageMatrix)
        imageMatrix.invert(inverseMatrix)
        inverseMatrix.mapPoints(shapeVerts)
        val w = mBinding.showImg.imageWidth
        val h = mBinding.showImg.imageHeight
        val inp = floatArrayOf(shapeVerts[0], shapeVerts[1], shapeVerts[2], shapeVerts[3], shapeVerts[4], shapeVerts[5], shapeVerts[6], shapeVerts[7])
        val normalized = FloatArray(8)
        StickerFilter.normalizeCoordinates(inp, normalized, w.toFloat(), h.toFloat())
        normalized.copyInto(op.position())
    }

    /**
     * The highlight changes only while the tab list is idle, so a tab strip the user is dragging
     * is not reselected.
     */
    fun selectTab(position: Int) {
        val rv = mBinding.tabRecyclerView
        if (rv.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            Log.d("Inspiration", "selectTagRecyclerView: $position")
            tagAdapter.clearSelection()
            tagAdapter.toggleSelection(position)
            tagAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Puts the tab at the left edge with no offset, then highlights it.
     */
    fun scrollTabTo(tabIndex: Int) {
        val rv = mBinding.tabRecyclerView
        val layoutManager = rv.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(tabIndex, 0)
        selectTab(tabIndex)
    }

    /**
     * Walks the list items visible now; positions with no item are skipped.
     */
    fun reportVisibleItems(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstIndex = layoutManager.findFirstVisibleItemPosition()
        val lastIndex = layoutManager.findLastVisibleItemPosition()
        for (i in firstIndex..lastIndex) {
            val effect = effectAdapter.getItem(i)?.effectItem
            if (effect != null) {
                mapOf(
                        "name" to effect.name,
                        "group" to effect.parentType,
                        "number" to i.toString())
            }
        }
    }

    /**
     * Passes the image view's current display rect to the overlay as the bounds for its shapes.
     */
    fun updateContentRect() {
        val rect = RectF()
        mBinding.showImg.getDisplayRect(rect)
        mBinding.shapeContainer.setShapeBounds(rect)
    }

    /**
     * Shows a non-cancelable dialog whose confirm button runs onConfirm through
     * ConfirmClickListener. A null context shows nothing, and the message is read with getString,
     * so the fragment must be attached.
     */
    private fun showNoInternetDialog(context: Context?, onConfirm: (() -> Unit)?) {
        val message = getString(R.string.community_toast_no_internet)
        val button = getString(R.string.ok_uppercase)
        val host: Any? = context
        if (host is Fragment) {
            if (host.activity == null) {
                return
            }
            val activity = host.activity!!
            if (activity.isDestroyed) {
                return
            }
        }
        if (context != null) {
            AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                    .setPositiveButton(button, ConfirmClickListener(message, button, onConfirm)).create().show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the switch count so a new fragment instance starts from zero.
        changeCount = 0
    }

    override fun onResume() {
        super.onResume()
        // The 300 ms delay lets the list lay out before its visible items are read. The toolbar
        // title depends on cutout mode.
        mBinding.recyclerView.postDelayed({ reportVisibleItems(mBinding.recyclerView) }, 300L)
        mBinding.toolbar.title.text = if (viewModel.isCutoutMode()) "换背景" else "套模板"
    }

    /**
     * Adds 12 dp before the first template, 4 dp before each later one, and 4 dp before plus 8 dp
     * after the last. A single-item list takes the first-item case only, so it gets 12 dp before
     * and no trailing space.
     */
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val left: Int
            if (position == 0) {
                left = DensityUtils.dp2px(parent.context, 12f)
            } else {
                val lastIndex = parent.adapter?.let { it.itemCount - 1 }
                if (lastIndex != null && position == lastIndex) {
                    outRect.left = DensityUtils.dp2px(parent.context, 4f)
                    outRect.right = DensityUtils.dp2px(parent.context, 8f)
                    return
                }
                left = DensityUtils.dp2px(parent.context, 4f)
            }
            outRect.left = left
        }
    }

    companion object {
        const val zero = 0
    }
}
