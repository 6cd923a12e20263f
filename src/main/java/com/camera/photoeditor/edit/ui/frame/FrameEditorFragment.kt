/*
 * Runs the frame editing screen: it loads a resized copy of the activity's current bitmap into a
 * GL view and shows a color list, a seek bar and a child FrameDetailFragment. initView must run
 * first, because it sets the lateinit colorAdapter and borderFilter that later methods read.
 * onDismiss publishes the selected color as a FrameEffectData to viewModel.colorSelection, and a
 * FrameEffectObserver bound to this fragment handles frameData changes. The seek bar writes
 * seekParams.scale and asks the surface to redraw. onShow logs the choice, captures the rendered
 * view and passes it to applyEditWithoutSave, which must succeed before the interstitial and save
 * run.
 */
package com.camera.photoeditor.edit.ui.frame

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import com.camera.photoeditor.PhotoApplication
import app.billing.binding.BillingItem.BindingHelpers
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.edit.bean.FrameInfo
import app.camera.frame.BitmapFrameSource
import com.camera.photoeditor.edit.opengl.GLImageView
import app.camera.frame.GlThreadContext
import app.frame.render.ColorBoardFilter
import app.frame.render.FrameLayerFilter
import app.sticker.gl.Vec4
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import app.filter.anim.ItemSpacingDecoration
import app.bitmap.ScreenMetrics
import com.flurry.android.FlurryAgent
import com.umeng.analytics.MobclickAgent
import eu.davidea.flexibleadapter.FlexibleAdapter
import kotlin.jvm.internal.Ref
import photo.collage.cn.R
import app.databinding.EditorFrameFragmentBinding
import app.edit.frame.ColorItem
import app.edit.frame.FrameColorClickListener
import app.edit.frame.FrameEffectData
import app.edit.frame.FrameEffectObserver
import app.edit.frame.FrameStateListener
import app.edit.frame.FrameViewModel
import app.edit.frame.QuarterWidthRunnable
import java.util.Collections

class FrameEditorFragment :
        BaseEditorFragment<EditorFrameFragmentBinding>(), CustomSeekBar.SeekBarListener, FrameStateListener {
    val viewModel by viewModels<FrameViewModel>()
    private var startTimeMillis: Long = 0
    /**
     * Holds two layer lists, preLayers and postLayers, and addLayer picks one of them;
     * initBorderFilter assigns it from initView.
     */
    lateinit var borderFilter: FrameLayerFilter
    /**
     * The seek bar drives scale, with 0..1 taken from progress / maxProgress; onShow clears
     * keepSize before the view is captured.
     */
    val seekParams = ColorBoardFilter().apply {
        keepSize = true
        color = Color.WHITE
        setBackgroundColor(Color.WHITE)
        scale = 1f
    }

    /**
     * Adapter position of the highlighted color; selectColor and onDismiss read it.
     */
    var selectedColorIndex = DEFAULT_INDEX
    lateinit var colorAdapter : FlexibleAdapter<ColorItem>
    private var detailFragment : FrameDetailFragment? = null
    /**
     * Stays 0x0 until the GL view first reports a non-zero size, and is never overwritten after
     * that.
     */
    var imageSize = Size(0, 0)

    override fun getFeatureName(): String = "frames"
    override fun getPageName() = "frame_editor"

    override fun getLayoutId(): Int = R.layout.editor_frame_fragment

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.setFrameEditor(this)
        mBinding.setFrameItem(viewModel)

        initBorderFilter()

        mBinding.showImg.zoomEnable = false
        mBinding.seekBar.configure(false, "")
        mBinding.seekBar.progress = 100
        mBinding.seekBar.maxProgress = 100
        mBinding.seekBar.setListener(this)

        startTimeMillis = System.currentTimeMillis()

        showDetailFragment()

        viewModel.frameData.observe(this, FrameEffectObserver<Any>(this))

        val colorValues = viewModel.defaultColors
        val colors = colorValues.map { ColorItem(ColorItemData(Color.parseColor(it), it), 0, 2) }
        colorAdapter = FlexibleAdapter(colors, null)

        colorAdapter.setMode(1)
        colorAdapter.addListener(FrameColorClickListener(this))
        mBinding.colorRecyclerView.adapter = colorAdapter
        // Runs before onDismiss below, so colorAdapter and selectedColorIndex are ready when
        // onDismiss reads the selected item.
        selectColor(selectedColorIndex)
        mBinding.colorRecyclerView.addItemDecoration(
            ItemSpacingDecoration(
                0,
                ScreenMetrics.dpToPx(11f),
                viewModel.defaultColors.size - 1
            )
        )

        // At first layout the list is not yet visible, so this shows it and publishes the default
        // color to the view model.
        onDismiss()

        // resize input bitmap
        var inputBitmap = activityViewModel.currentBitmap.value!!
        // Starts at 4096 and is handed to the runnable on the GL thread, and whatever value it
        // holds when read below caps the longest output edge.
        val availableSize = Ref.IntRef()
        availableSize.element = 4096
        GlThreadContext.getInstance().runOnGlThread(QuarterWidthRunnable(availableSize))

        val minEdge = Math.min(inputBitmap.width, inputBitmap.height)
        val maxEdge = Math.max(inputBitmap.width, inputBitmap.height)
        if (minEdge < 720) {
            // 720 / minEdge is integer division, so a 500x800 image gets 1 + 1 = 2.0 and becomes
            // 1000x1600, because 1600 stays within 4096.
            var scale = (720 / minEdge) + 1.0f
            if (maxEdge * scale > availableSize.element) {
                if (availableSize.element.toFloat() / maxEdge < 1.5f) {
                    // Integer division again: a 500x5000 image with a 4096 limit gives 1 / (1 + 1)
                    // = 0.5, which yields 250x2500.
                    scale = 1.0f / ((maxEdge / availableSize.element) + 1.0f)
                    inputBitmap = Bitmap.createScaledBitmap(inputBitmap, (inputBitmap.width * scale).toInt(), (scale * inputBitmap.height).toInt(), true)
                }
            } else {
                inputBitmap = Bitmap.createScaledBitmap(inputBitmap, (inputBitmap.width * scale).toInt(), (scale * inputBitmap.height).toInt(), true)
            }
        } else if (availableSize.element.toFloat() / maxEdge <= 1.5f) {
            // A 6000x9000 image with a 4096 limit gives 9000 / 4096 = 2, so the factor is 1/3 and
            // the result is 2000x3000.
            val downscale = 1.0f / ((maxEdge / availableSize.element) + 1.0f)
            inputBitmap = Bitmap.createScaledBitmap(inputBitmap, (inputBitmap.width * downscale).toInt(), (downscale * inputBitmap.height).toInt(), true)
        }
        val source = BitmapFrameSource(inputBitmap)

        mBinding.showImg.source = source

        mBinding.showImg.setBackgroundColor(resources.getColor(R.color.gl_image_view_background))
        mBinding.showImg.imageSizeChangeListener = object : GLImageView.ImageSizeListener {
            override fun onImageSizeChanged() {
                if (imageSize.width == 0 || imageSize.height == 0) {
                    imageSize = Size(mBinding.showImg.imageWidth, mBinding.showImg.imageHeight)
                }
            }
        }

        (activity as EditActivity).addBannerAd()
        // Registered with this fragment as owner, so a back press reopens the detail panel and
        // does not leave the screen until the fragment's lifecycle ends.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showDetailFragment()
            }
        })

        val map = Collections.singletonMap("from", activityViewModel.flurryFrom);
        FlurryAgent.logEvent("frame_edit_show", map);
        MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "frame_edit_show", map);
    }

    /**
     * Hides only the color list and the seek bar, and onDismiss shows only the list again.
     */
    override fun onConfirm() {
        mBinding.colorRecyclerView.visibility = View.GONE
        mBinding.seekBar.visibility = View.GONE
    }

    override fun onDismiss() {
        // The visibility check makes repeat calls harmless, so the selection is only republished
        // when the list was hidden.
        if (mBinding.colorRecyclerView.visibility == View.VISIBLE) {
            return
        }
        mBinding.colorRecyclerView.visibility = View.VISIBLE

        val selectedItem = colorAdapter.getItem(selectedColorIndex)
        val colorData = (selectedItem as ColorItem).colorData
        // The color string fills both the first FrameInfo fields, and "Color" marks this as the
        // plain color frame.
        val frameData = FrameEffectData(FrameInfo(colorData.colorStr, colorData.colorStr, "Color"), 0, 0)
        frameData.colorItem = colorData
        viewModel.colorSelection.value = (frameData)
    }

    override fun onStartTrackingTouch(seekBar: CustomSeekBar) {

    }

    override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int) {
        // For example, progress 50 of 100 gives a scale of 0.5, which takes effect on the next
        // render.
        val ratio = progress.toFloat() / seekBar.maxProgress.toFloat()
        seekParams.scale = ratio
        GLImageView.SurfaceRenderer.requestRender(mBinding.showImg.surfaceCallback)
    }

    override fun onStopTrackingTouch(seekBar: CustomSeekBar) {

    }

    override fun onShow() {
        super.onShow()
        reportDuration()
        // Set before captureBitmap below, so the capture renders with keepSize off.
        seekParams.keepSize = false

        val frameData = viewModel.colorSelection.value
        if (frameData != null) {
            if (frameData.parOrder == 1) {
                mapOf(
                    "name" to frameData.name,
                    "type" to frameData.parentType,
                    "itemOrder" to frameData.sortOrder.toString()
                )
            }
            mapOf(
                "name" to frameData.name,
                "type" to frameData.parentType,
                "typeOrder" to (" " + (if (frameData.name == "Color") frameData.parOrder else frameData.parOrder - 1)),
                "itemOrder" to frameData.sortOrder.toString()
            )

            // The color comes from the adapter row at selectedColorIndex, not from frameData.
            val map = mapOf("name" to frameData.name,"tag" to frameData.parentType, "color" to (colorAdapter.getItem(selectedColorIndex) as ColorItem).colorData.colorStr)
            FlurryAgent.logEvent("frame_edit_save", map);
            MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "frame_edit_save", map);

        }

        // The interstitial and save run only when applyEditWithoutSave returns true.
        if (applyEditWithoutSave(mBinding.showImg.captureBitmap(), getFeatureName())) {
            BindingHelpers.trackFeature("Frame")
            showInterstitialThenSave()
        }
        
    }

    override fun onHide() {
        super.onHide()
    }

    /**
     * Logs the time spent and then calls the base onHide directly.
     */
    fun onExit() {
        reportDuration()
        super.onHide()
    }

    override fun onViewDestroyed() {
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun addLayer(layer: FrameEffectLayer, preRenderingLayer: Boolean) {
        // true sends the layer to preLayers, false sends it to postLayers, and repeats are
        // appended again.
        val layers = if (preRenderingLayer) borderFilter.preLayers else borderFilter.postLayers
        layers.add(layer)
    }

    fun selectColor(colorIndex: Int) {
        // The old index is notified before selectedColorIndex is updated, so both the old row and
        // the new row redraw.
        colorAdapter.removeSelection(selectedColorIndex)
        colorAdapter.toggleSelection(colorIndex)

        colorAdapter.notifyItemChanged(selectedColorIndex)
        selectedColorIndex = colorIndex
        colorAdapter.notifyItemChanged(colorIndex)
    }

    fun initBorderFilter() {
        borderFilter = FrameLayerFilter().apply {
            val color = resources.getColor(R.color.editor_menu_background)
            // Converts the 0-255 ARGB channels of the resource color to 0..1 floats, so an opaque
            // color gives an alpha of 1.0.
            clearColor = Vec4(
                Color.red(color) / 255f,
                Color.green(color) / 255f,
                Color.blue(color) / 255f,
                Color.alpha(color) / 255f
            )
        }
    }

    fun reportDuration() {
        // Whole seconds since initView.
        val duration = (System.currentTimeMillis() - startTimeMillis) / 1000
        val durationKey = when {
            duration >= 120 -> "over120"
            else -> {
                // 25 s gives (25 - 1) / 10 = 2, which makes "(21-30]", while 0 s gives -1 / 10 = 0
                // under truncation, which makes "(1-10]".
                val duration10 = (duration - 1) / 10
                "(${duration10 * 10 + 1}-${(duration10 + 1) * 10}]"
            }
        }
        val map = Collections.singletonMap("duration", durationKey);
    }

    fun showDetailFragment() {
        // The local variable shadows the field, and the field is set only when a new instance is
        // created here.
        var detailFragment = childFragmentManager.findFragmentByTag("detail")
        if (detailFragment == null) {
            detailFragment = FrameDetailFragment().apply {
                this@FrameEditorFragment.detailFragment = this
                selectedEffect = this@FrameEditorFragment
            }
            childFragmentManager
                .beginTransaction()
                .add(R.id.detail_fragment_container, detailFragment, "detail").commit()
        }
        // Runs in both branches, so a detail fragment that already exists is made visible again.
        childFragmentManager.beginTransaction().show(detailFragment).commit()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
