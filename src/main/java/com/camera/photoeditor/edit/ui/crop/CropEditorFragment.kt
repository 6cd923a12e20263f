/*
 * Lets the user crop and geometrically adjust the bitmap currently held by the activity view
 * model, then hands the cropped result back to the editor. Two bottom tabs switch between a list
 * of aspect-ratio presets and a list of four rotate tools (angle ruler, 90° turn, mirror, flip).
 * Ratio picks reach selectCropRatio, which sets the crop view's ratio and inverts it after an odd
 * number of quarter turns. The tool handlers record rotateSteps, mirrored, flipped and
 * freeRotateValue, and onShow reads them for analytics before cropping. onActivityCreated must run
 * before any handler, because it builds both adapters and reads the source bitmap.
 */
package com.camera.photoeditor.edit.ui.crop

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.NavigationUtils
import app.databinding.CropEditorBinding
import app.edit.adapter.CropRatioAdapter
import app.edit.adapter.RotateAdapter
import app.edit.menu.effect.RangeParams
import app.editor.ratio.RatioPresets
import app.editor.ratio.RatioViewModel
import app.crop.callback.CropCallback
import app.crop.view.RotationAnimatorListener
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.edit.ui.crop.view.TransformImageView
import com.camera.photoeditor.edit.ui.crop.widget.RulerView
import com.flurry.android.FlurryAgent
import com.umeng.analytics.MobclickAgent
import photo.collage.cn.R
import app.cache.sync.DensityUtils

/**
 * Acts as the listener for the tab buttons, the rotate-tool list, the angle ruler and the ratio
 * list, so all user input arrives through the overrides below.
 */
class CropEditorFragment :
        BaseEditorFragment<CropEditorBinding>(),
        View.OnClickListener,
        RotateAdapter.OnItemClickListener,
        RulerView.ScrollListener,
        CropRatioAdapter.CropRatioListener {
    override fun getPageName(): String = "crop_editor"
    override fun getLayoutId(): Int = R.layout.fragment_editor_crop

    /**
     * These two flags are always set as a pair in onClick, so only one tab counts as selected, and
     * rotateTabSelected also gates the ruler.
     */
    private var cropTabSelected = true
    private var rotateTabSelected = false
    private var cropAdapter: CropRatioAdapter? = null
    private var rotateAdapter: RotateAdapter? = null
    /**
     * This is an index into tabItems, the rotate tools, not into the ratio list. It starts at 0,
     * so the angle tool is the one highlighted at first.
     */
    private var selectedCropIndex = 0
    /**
     * Counts quarter turns modulo 4, in the range 0..3. An odd value means the image is sideways,
     * and selectCropRatio then inverts the chosen ratio.
     */
    private var rotateSteps = 0
    private var mirrored = false
    private var flipped = false
    /**
     * Holds the last value the ruler reported in onScrollEnd and is read only when onShow buckets
     * it for analytics.
     */
    private var freeRotateValue = 0
    private var screenWidth: Int? = 0

    /**
     * The list order fixes the positions that onItemClick switches on: 0 angle, 1 rotate, 2
     * mirror, 3 flip. The enabled flag marks the single highlighted tool.
     */
    private val tabItems = arrayListOf(
            RangeParams(
                R.drawable.ic_angle,
                R.drawable.ic_angle_unselected,
                NavigationUtils.getStringRes(R.string.text_angle)
            ),
            RangeParams(
                R.drawable.ic_rotate,
                R.drawable.ic_rotate_unselected,
                NavigationUtils.getStringRes(R.string.btn_freeze_frame_rotate_text)
            ),
            RangeParams(
                R.drawable.ic_mirror,
                R.drawable.ic_mirror_unselected,
                NavigationUtils.getStringRes(R.string.text_mirror)
            ),
            RangeParams(
                R.drawable.ic_flip, R.drawable.ic_flip_unselected,
                NavigationUtils.getStringRes(R.string.text_flip)
            )
    )

    override fun getFeatureName(): String = "crop"

    /**
     * Computes horizontal padding so that five items share itemWidth. The first and last items get
     * a wider outer margin.
     */
    class SpacingItemDecoration(private val itemWidth: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Example: with itemWidth 1080 and 32dp converting to 96 px, totalWidth is 216 and gap
            // is 60. A middle item then gets gap plus 2dp on each side.
            val totalWidth = itemWidth / 5
            val gap =
                    (totalWidth - DensityUtils.dpToPx(parent.context, 32f)) / 2

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 3 * gap - DensityUtils.dpToPx(
                        parent.context,
                        17f
                )
                outRect.right = gap + DensityUtils.dpToPx(
                        parent.context,
                        2f
                )
            } else if (parent.getChildAdapterPosition(view) == (parent.adapter?.let { it.itemCount - 1 } ?: 0)) {
                outRect.right = 3 * gap - DensityUtils.dpToPx(
                        parent.context,
                        17f
                )
                outRect.left = gap + DensityUtils.dpToPx(
                        parent.context,
                        2f
                )
            } else {
                outRect.left = gap + DensityUtils.dpToPx(parent.context, 2f)
                outRect.right = gap + DensityUtils.dpToPx(parent.context, 2f)
            }
        }
    }

    class EmptyItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
    /**
     * Holds the last ratio chosen in the list. onShow maps it back to a label, with 0f reported as
     * "free".
     */
    private var aspectRatio = 0f
    private var originalBitmap: Bitmap? = null
    /**
     * Holds the ratio list position, which onShow logs as "size".
     */
    var selectedRatioPosition = 0
    /**
     * Does the same work as onCropRatioSelected: applies the ratio, then stores the value and type
     * for onShow.
     */
    override fun onCropRatioChanged(position: Int, ratio: Float, type: String) {
        selectCropRatio(position, ratio)
        aspectRatio = ratio
        aspectType = type
    }

    /**
     * selectCropRatio indexes its ratios list by adapter position to find a preset's type.
     */
    private val viewModel: RatioViewModel by viewModels()

    override fun onCropRatioSelected(position: Int, ratio: Float, type: String) {
        selectCropRatio(position, ratio)
        aspectRatio = ratio
        aspectType = type
    }
    /**
     * Tells apart presets that share a ratio value, such as 1:1 and ins_square, when onShow labels
     * the crop.
     */
    var aspectType = ""
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mBinding.bottomTabCrop.setOnClickListener(this@CropEditorFragment)
        mBinding.bottomTabRotate.setOnClickListener(this@CropEditorFragment)
        mBinding.rulerView.setOnScrollChangeListener(this@CropEditorFragment)

        // Both reads use !!, so a null current bitmap throws here. originalBitmap is kept so that
        // onCropped can tell whether the size changed.
        mBinding.ucrop.setImageBitmap(activityViewModel.currentBitmap.value!!)
        originalBitmap = activityViewModel.currentBitmap.value!!
        screenWidth = activity?.windowManager?.defaultDisplay?.width

        val emptyItemDecoration = EmptyItemDecoration()
        val cropAdapterDecoration = SpacingItemDecoration(screenWidth!!)

        cropAdapter = CropRatioAdapter(RatioPresets.STANDARD_RATIOS, this@CropEditorFragment, 0)
        // Highlights the angle tool at start. Because rotateTabSelected is false, the ruler stays
        // hidden until the rotate tab is clicked.
        tabItems[selectedCropIndex].enabled = true

        rotateAdapter = RotateAdapter(context!!, tabItems)
                .apply {
                    selectedListener = this@CropEditorFragment
                }
        with(mBinding.cropRecyclerView) {
            adapter = cropAdapter
            // A zero change duration makes notifyItemChanged redraw the highlight at once, without
            // the default crossfade.
            itemAnimator?.changeDuration = 0
        }
        with(mBinding.rotateRecyclerView) {
            adapter = rotateAdapter
            itemAnimator?.changeDuration = 0
        }

        with(mBinding.ucrop) {
            overlayView.setFreestyleCropMode(1)
            setTransformImageListener(transformListener)
            // Starts in free-move mode, which matches the free preset at list position 0 passed to
            // the ratio adapter.
            setFreeMove(true)
        }
        mBinding.ucrop.overlayView.setDimmedColor(Color.parseColor("#321a2836"))
        mBinding.ucrop.overlayView.setCropFrameColor(Color.parseColor("#321a2836"))
        (activity as EditActivity).addBannerAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the show event to both analytics services, tagged with the source recorded in the
        // activity view model.
        val parameters = mapOf("from" to activityViewModel.flurryFrom)

        FlurryAgent.logEvent("crop_edit_show", parameters)
        MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "crop_edit_show", parameters)
    }

    /**
     * Logs the accumulated edit state first and then starts the crop, so the events reflect the
     * settings at the moment the result is taken.
     */
    override fun onShow() {
        super.onShow()
        val parameters = mapOf("size" to selectedRatioPosition.toString())

        FlurryAgent.logEvent("crop_edit_save", parameters)
        MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "crop_edit_save", parameters)

        // Four quarter turns wrap back to 0, so only a net turn of 1 to 3 steps is logged.
        if(rotateSteps != 0) {
            val rotateParams = mutableMapOf("time" to "${rotateSteps}")
            FlurryAgent.logEvent("rotate_90_output", rotateParams)
        }
        if(mirrored) FlurryAgent.logEvent("mirror_output", emptyMap<String, String>())
        if(flipped) FlurryAgent.logEvent("flip_output", emptyMap<String, String>())
        if (freeRotateValue != 0) {
            // Bucket the free rotation angle into 5 degree ranges
            val rotateDegree = when (freeRotateValue/ 5) {
                in -9..-8 -> "-45 ~ -40"
                -7 -> "-40 ~ -35"
                -6 -> "-35 ~ -30"
                -5 -> "-30 ~ -25"
                -4 -> "-25 ~ -20"
                -3 -> "-20 ~ -15"
                -2 -> "-15 ~ -10"
                -1 -> "-10 ~ -5"
                // Integer division truncates toward zero, so values from -4 to 4 all land in 0 and
                // the sign picks the half. For example, 23/5 is 4, giving "20 ~ 25", and -12/5 is
                // -2, giving "-15 ~ -10". Values whose quotient is outside -9..9 reach the else
                // label.
                0 -> when {
                    freeRotateValue < 0 -> {
                        "-5 ~ 0"
                    }
                    else -> {
                        "0 ~ 5"
                    }
                }
                1 -> "5 ~ 10"
                2 -> "10 ~ 15"
                3 -> "15 ~ 20"
                4 -> "20 ~ 25"
                5 -> "25 ~ 30"
                6 -> "30 ~ 35"
                7 -> "35 ~ 40"
                in 8..9 -> "40 ~ 45"
                else -> "0-5"
            }
            FlurryAgent.logEvent("rotate_free_output", mutableMapOf("value" to rotateDegree))
        }

        // On failure the fragment navigates up without applying any edit. On success the bitmap
        // goes through the coroutine below.
        mBinding.ucrop.cropImage(object: CropCallback {
            override fun onCropFailed() {
                NavigationUtils.navigateUp2(this@CropEditorFragment)
            }

            override fun onCropped(bitmap: Bitmap) {
                // launchWhenStarted suspends the block until the lifecycle is at least STARTED, so
                // the edit is applied only while the fragment is started.
                lifecycleScope.launchWhenStarted {
                    // Report the chosen ratio only when the crop changed the bitmap size
                    if (originalBitmap?.width != bitmap.width || originalBitmap?.height != bitmap.height) {
                        val ratio = aspectRatio
                        val ratioType = aspectType
                        // These are exact float matches against the preset values. aspectType
                        // picks the named preset when two presets share a value, and any unlisted
                        // ratio gives an empty type.
                        val type = when (ratio) {
                            0f -> "free"
                            1f -> when (ratioType) {
                                "ins_square" -> "ins_square"
                                else -> "1:1"
                            }
                            0.75f -> "3:4"
                            1.3333334f -> "4:3"
                            1.5f -> "3:2"
                            0.6666667f -> when (ratioType) {
                                "pin_post" -> "pin_post"
                                else -> "2:3"
                            }
                            0.5625f -> when (ratioType) {
                                "ins_story" -> "ins_story"
                                else -> "9:16"
                            }
                            1.7777778f -> when (ratioType) {
                                "youtube" -> "youtube"
                                else -> "16:9"
                            }
                            0.8f -> {
                                "ins_portrait"
                            }
                            1.9047619f -> {
                                "fb_post"
                            }
                            2.628205f -> {
                                "fb_cover"
                            }
                            2.0f -> {
                                "twit_post"
                            }
                            3.0f -> {
                                "twit_header"
                            }
                            else -> ""
                        }
                        val parameters = mutableMapOf("type" to type)
                        FlurryAgent.logEvent("crop_output", parameters)
                    }

                    // The interstitial-and-save step runs only when applyEditWithoutSave returns
                    // true.
                    if (applyEditWithoutSave(bitmap, "crop")) {
                        showInterstitialThenSave()
                    }
                }
            }
        })
    }

    /**
     * Highlights the clicked tool and clears the previous one. Positions 1 to 3 act on every
     * click, even when the tool is already highlighted, while position 0 only affects whether the
     * ruler shows.
     */
    override fun onItemClick(view: View, position: Int) {
        tabItems[position].enabled = true
        if (position != selectedCropIndex) {
            tabItems[selectedCropIndex].enabled = false
            rotateAdapter?.notifyItemChanged(selectedCropIndex)
            selectedCropIndex = position
        }
        rotateAdapter?.notifyItemChanged(position)
        updateRulerVisibility()
        when (position) {
            1 -> {
                val ucropView = mBinding.ucrop
                // The rotate animation and the step counter advance only when no rotation is running
                // (delayPressedState false).
                if (!ucropView.delayPressedState) {
                    // The target angle comes from the view's current rotation. A tap during a
                    // running animation is ignored by the check above, so angles do not pile up.
                    val newTargetAngle = ucropView.rotation + 90
                    val originalWidth = ucropView.width
                    val originalHeight = ucropView.height
                    // When the target is sideways, the view shrinks by its short-to-long side
                    // ratio so the rotated view fits its old bounds. For example, 1080×1440 gives
                    // a scale of 0.75, and a target that is a multiple of 180 returns to 1.
                    val newScale = if (newTargetAngle.toInt() % 180 != 0) {
                        if (originalWidth < originalHeight) {
                            originalWidth / originalHeight.toFloat()
                        } else {
                            originalHeight / originalWidth.toFloat()
                        }
                    } else {
                        1.0f
                    }

                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(
                        ObjectAnimator.ofFloat(ucropView, "rotation", ucropView.rotation, newTargetAngle),
                        ObjectAnimator.ofFloat(ucropView, "scaleX", ucropView.scaleX, newScale),
                        ObjectAnimator.ofFloat(ucropView, "scaleY", ucropView.scaleY, newScale)
                    )
                    animatorSet.apply {
                        duration = 300L
                        addListener(RotationAnimatorListener(ucropView, newTargetAngle, this))
                        start()
                    } // rotation animation
                    // Wraps the count to 0..3, so a fourth turn goes 3 → 4 → 0.
                    if (++rotateSteps > 3) rotateSteps = 0
                    // Passes the new count to the ratio adapter and redraws the whole list.
                    cropAdapter?.rotateCount = rotateSteps
                    cropAdapter?.notifyDataSetChanged()
                }
            }
            2 -> {
                // Mirror around the centre of the crop rectangle
                val cropImageView = mBinding.ucrop.cropImageView
                val centerX = cropImageView.cropRect.centerX()
                val centerY = cropImageView.cropRect.centerY()
                // Scaling about the crop centre keeps the mirrored image over the same crop area.
                // The new matrix is then pushed back to the view.
                cropImageView.currentImageMatrix.postScale(-1f, 1f, centerX, centerY)
                cropImageView.setImageMatrix(cropImageView.currentImageMatrix)
                cropImageView.mirrorCount++
                mBinding.ucrop.cropImageView.setImageToWrapCropBounds(true)
                // This toggles, so two mirror clicks cancel and nothing is logged, while
                // mirrorCount keeps counting every click.
                mirrored = !mirrored
            } 3 -> {
                // Flip around the centre of the crop rectangle
                val cropImageView = mBinding.ucrop.cropImageView
                val centerX = cropImageView.cropRect.centerX()
                val centerY = cropImageView.cropRect.centerY()
                cropImageView.currentImageMatrix.postScale(1f, -1f, centerX, centerY)
                cropImageView.setImageMatrix(cropImageView.currentImageMatrix)
                cropImageView.flipCount++
                mBinding.ucrop.cropImageView.setImageToWrapCropBounds(true)
                // Works the same way as mirrored: an even number of flips leaves it false.
                flipped = !flipped
            }
        }
    }

    /**
     * The selected tab is drawn white and the other uses the item_not_choose color.
     */
    private fun updateTabColors() {
        mBinding.bottomTabCrop.setTextColor(
                if (cropTabSelected) Color.WHITE else
                    resources.getColor(R.color.item_not_choose)
        )
        mBinding.bottomTabRotate.setTextColor(
                if (rotateTabSelected) Color.WHITE else
                    resources.getColor(R.color.item_not_choose)
        )
    }

    /**
     * INVISIBLE keeps the hidden list's layout space, so the bar height does not change. Views
     * other than the two tabs change nothing.
     */
    private fun updateTabVisibility(view: View?) {
        when (view) {
            mBinding.bottomTabCrop -> {
                mBinding.cropRecyclerView.visibility = View.VISIBLE
                mBinding.rotateRecyclerView.visibility = View.INVISIBLE
            }
            mBinding.bottomTabRotate -> {
                mBinding.rotateRecyclerView.visibility = View.VISIBLE
                mBinding.cropRecyclerView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The ruler shows only when the rotate tab is active and the angle tool, index 0, is
     * highlighted.
     */
    private fun updateRulerVisibility() {
        if (!tabItems[0].enabled || !rotateTabSelected)
            mBinding.rulerView.visibility = View.INVISIBLE
        else
            mBinding.rulerView.visibility = View.VISIBLE
    }

    /**
     * Clicks from views other than the two tabs return before any state or UI change.
     */
    override fun onClick(v: View?) {
        when (v) {
            mBinding.bottomTabCrop -> {
                cropTabSelected = true
                rotateTabSelected = false
            }
            mBinding.bottomTabRotate -> {
                cropTabSelected = false
                rotateTabSelected = true
            }
            else -> return
        }
        updateRulerVisibility()
        updateTabColors()
        val view = v
        updateTabVisibility(view)
    }

    override fun onScrollStart() {}

    /**
     * Each scroll delta is applied to the view as it comes, so the angle builds up from deltas
     * rather than being set from totalDistance.
     */
    override fun onScroll(delta: Float, totalDistance: Float) {
        mBinding.ucrop.setRotateAngleWitoutAdjust(delta)
    }

    /**
     * The final ruler value is stored only for analytics, and the image is refit to the crop
     * bounds once scrolling stops.
     */
    override fun onScrollEnd(value: Int) {
        freeRotateValue = value
        mBinding.ucrop.cropImageView.setImageToWrapCropBounds(true)
    }

    /**
     * Registered in onActivityCreated, but every callback is empty, so transform events from the
     * crop view are ignored.
     */
    private val transformListener = object : TransformImageView.TransformImageListener {
        override fun onLoadComplete() {
        }

        override fun onScale(currentScale: Float) {
        }

        override fun onRotate(currentAngle: Float) {
        }
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        // Exposes the fragment to the layout's data binding.
        mBinding.fragment = this@CropEditorFragment
    }

    /**
     * Example: picking 0.75 after one quarter turn applies 1/0.75, which is about 1.333, so the
     * frame matches the sideways image. The free type only turns free move on and leaves the ratio
     * untouched. The position must be a valid index into viewModel.ratios.
     */
    private fun selectCropRatio(position: Int, ratio: Float) {
        val type = viewModel.ratios[position]

        when {
            type == "free" -> {
                mBinding.ucrop.setFreeMove(true)
            }
            else -> {
                val ratio = if (rotateSteps == 1 || rotateSteps == 3) {
                        1f / ratio
                    } else {
                        ratio
                    }
                mBinding.ucrop.setAspectRatio(ratio)
            }
        }
        selectedRatioPosition = position
        val parameters = mapOf("size" to position.toString())
        FlurryAgent.logEvent("crop_click", parameters)
        MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "crop_click", parameters)
    }
}
