/*
 * Shows a zoomable GL image with a blur mask shaped by one of two on-screen guide overlays, an
 * ellipse pair or a line pair. setShapeState records the wanted shape and calls refreshShape.
 * refreshShape swaps which overlay is visible, maps the guide points from view space into image
 * space through the inverted base and zoom matrices, writes them into the ellipse or line mask,
 * and sets the shared blur filter on the image. Both overlays get this view as their listener:
 * onShow fades the current overlay in, onHide fades it out after 500 ms, and onDismiss rebuilds
 * the filter. setBitmapInfo supplies the image source.
 */
package com.camera.photoeditor.edit.ui.blur.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.camera.photoeditor.edit.bean.BitmapInfo
import com.camera.photoeditor.edit.opengl.GLZoomImageView
import com.camera.photoeditor.edit.ui.blur.widget.BlurView.ShapeState.Companion.SHAPE_CIRCLE
import com.camera.photoeditor.edit.ui.blur.widget.BlurView.ShapeState.Companion.SHAPE_LINES
import com.camera.photoeditor.edit.ui.blur.widget.BlurView.ShapeState.Companion.SHAPE_NONE

import app.bitmap.AbTestHelper
import app.databinding.BlurEditBinding
import app.camera.frame.BitmapFrameSource
import app.frame.render.EllipseArc
import app.frame.render.EllipseMaskFilter
import app.frame.render.GaussianBlurFilter
import app.frame.render.ShapeBlurMaskFilter
import app.frame.render.ShapeMaskFilter
import app.blur.view.BlurAnimationStarter
import app.blur.view.BlurViewListener

import photo.collage.cn.R

class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BlurViewListener {
    /**
     * The shape last asked for; refreshShape compares it with currentShapeState to decide whether
     * the overlays must be swapped.
     */
    private var targetShapeState = SHAPE_CIRCLE
    /**
     * Starts at SHAPE_NONE while the target starts at SHAPE_CIRCLE, so a refreshShape before any
     * setShapeState call switches to the circle overlay.
     */
    private var currentShapeState = DEFAULT_SHAPE_STATE

    val binding: BlurEditBinding
    /**
     * Reused across refreshes; its four segments are overwritten in place each time SHAPE_LINES is
     * applied.
     */
    private val lineFilter = ShapeMaskFilter()
    /**
     * Main-looper handler that posts the delayed BlurAnimationStarter after a shape swap.
     */
    private val handler = Handler(Looper.getMainLooper())


    /**
     * When editResolutionEnabled is false, saveBitmap keeps its previous value, which is null at
     * first. The shared ScaleEndListener object is registered on every call.
     */
    fun setBitmapInfo(bitmapInfo: BitmapInfo) {
        binding.zoomImage.setSource(BitmapFrameSource(bitmapInfo.bitmap))
        if (AbTestHelper.editResolutionEnabled) {
            saveBitmap = BitmapFrameSource(bitmapInfo.saveBitmap)
        }
        binding.zoomImage.setScaleEndChangedListener(ScaleEndListener)
    }

    /**
     * Marks Int values holding one of the constants below; any other value falls to the else
     * branches of the when blocks.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ShapeState {
        companion object {
            const val SHAPE_NONE: Int = 0
            const val SHAPE_CIRCLE: Int = 1
            const val SHAPE_LINES: Int = 2
        }
    }

    /**
     * fillAfter holds the overlay transparent during the fade; on end the alpha is copied to the
     * view, so it stays hidden after clearAnimation drops the fill.
     */
    @JvmField val fadeOutAnimation: AlphaAnimation = AlphaAnimation(1f, 0f).apply {
        duration = 500
        fillAfter = true
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                getCurrentView()?.alpha = 0f
                getCurrentView()?.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * Like the fade-out, it copies its end alpha to the view before clearing the animation,
     * leaving the overlay fully opaque.
     */
    private val fadeInAnimation: AlphaAnimation = AlphaAnimation(0f, 1f).apply {
        duration = 1
        fillAfter = true
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                getCurrentView()?.alpha = 1f
                getCurrentView()?.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * Posted by onHide and removed by onShow, so a show within 500 ms of a hide cancels the
     * pending fade-out.
     */
    var hideAnimationRunnable: Runnable = object : Runnable {
        override fun run() {
            getCurrentView()?.startAnimation(fadeOutAnimation)
        }
    }

    /**
     * Never intercepts, so touch events go on to the children, such as the guide overlays and the
     * zoom image.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onHide() {
        // Posted on the overlay that is current now; onShow removes it from whichever overlay is
        // current when it runs.
        getCurrentView()?.postDelayed(hideAnimationRunnable, 500)
    }

    override fun onDismiss() {
        // Rebuilds the mask from the guides' current points, even when the shape itself has not
        // changed.
        refreshShape()
    }

    override fun onShow() {
        // Cancels a fade-out still waiting from onHide before fading the overlay back in.
        getCurrentView()?.removeCallbacks(hideAnimationRunnable)
        getCurrentView()?.startAnimation(fadeInAnimation)
    }

    /**
     * Reused across refreshes; its render pass parameters are rewritten each time SHAPE_CIRCLE is
     * applied.
     */
    private val circleFilter = EllipseMaskFilter()
    /**
     * One filter object is handed to the zoom view; only its shapeFilter is switched between the
     * ellipse and line masks, while the Gaussian blur stays the same.
     */
    val filter = ShapeBlurMaskFilter().apply {
        blurFilter = GaussianBlurFilter(10)
    }

    /**
     * Set only by setBitmapInfo, and only when editResolutionEnabled is true; otherwise null
     * unless a caller assigns it.
     */
    var saveBitmap: BitmapFrameSource? = null

    /**
     * Works in two phases. If the target differs, it hides the old overlay, shows the new one
     * opaque and schedules BlurAnimationStarter 500 ms later. Then, in every case, it rebuilds the
     * filter for the current shape, which also makes it the way to push moved guides into the
     * mask.
     */
    fun refreshShape() {
        if (currentShapeState != targetShapeState) {
            // Drops any fade that fillAfter still holds on the old overlay before it is hidden.
            getShapeView(currentShapeState)?.clearAnimation()
            getShapeView(currentShapeState)?.visibility = GONE
            getShapeView(targetShapeState)?.visibility = VISIBLE
            // Reset because fadeOutAnimation may have left this overlay at alpha 0 when it was
            // last shown.
            getShapeView(targetShapeState)?.alpha = 1.0f
            handler.postDelayed(BlurAnimationStarter(this, targetShapeState), 500)
            // Updated before the when below, so the filter is built for the new shape, not the old
            // one.
            currentShapeState = targetShapeState
        }
        when (currentShapeState) {
            SHAPE_NONE -> {
                // No shape means no mask; setFilterDisabled is left untouched here.
                binding.zoomImage.setFilter(null)
            }

            SHAPE_CIRCLE -> {
                binding.zoomImage.setFilterDisabled(false)
                // Each array is read as four x,y points at indices 0 to 7, and mapPoints rewrites
                // these arrays in place.
                val lines = binding.circleGuides.inOvalAxisPoints
                val outerLines = binding.circleGuides.outOvalAxisPoints
                // Map the guide points from view space into image space
                val inverseMatrix = Matrix()
                val imageView: GLZoomImageView = binding.zoomImage
                // Base then zoom maps image space to view space; the inverse maps guide points
                // back. If the combined matrix scales by 2, view point (200, 100) maps to (100,
                // 50). If the matrix cannot be inverted, inverseMatrix stays identity.
                imageView.getBaseMatrix(Matrix()).apply {
                    postConcat(imageView.zoomMatrix)
                    invert(inverseMatrix)
                }
                inverseMatrix.mapPoints(lines)
                inverseMatrix.mapPoints(outerLines)

                circleFilter.apply {
                    val outerEllipseArc = EllipseArc(
                        PointF(outerLines[0], outerLines[1]),
                        PointF(outerLines[2], outerLines[3]),
                        PointF(outerLines[4], outerLines[5]),
                        PointF(outerLines[6], outerLines[7])
                    )
                    val innerEllipseArc = EllipseArc(
                        PointF(lines[0], lines[1]),
                        PointF(lines[2], lines[3]),
                        PointF(lines[4], lines[5]),
                        PointF(lines[6], lines[7])
                    )
                    // A point lies on an ellipse when its distances to the two foci sum to twice
                    // the major radius, so a majorRadius of 120 gives a constant of 240.
                    with(renderPass.parameters) {
                        put("outerFocusA", outerEllipseArc.controlStart)
                        put("outerFocusB", outerEllipseArc.controlEnd)
                        put("outerConstant", outerEllipseArc.majorRadius * 2)
                        put("outerLongAxis", outerEllipseArc.majorRadius)
                        put("outerStubAxis", outerEllipseArc.minorRadius)

                        put("innerFocusA", innerEllipseArc.controlStart)
                        put("innerFocusB", innerEllipseArc.controlEnd)
                        put("innerConstant", innerEllipseArc.majorRadius * 2)
                        put("innerLongAxis", innerEllipseArc.majorRadius)
                        put("innerStubAxis", innerEllipseArc.minorRadius)
                    }
                }

                // Marked dirty on every call, not only when the shape type changes, since the
                // guide points may have moved.
                filter.shapeFilter = circleFilter
                filter.shapeDirty = true

                binding.zoomImage.setFilter(filter)

            }

            SHAPE_LINES -> {
                binding.zoomImage.setFilterDisabled(false)
                // Each array holds two segments as start x,y then end x,y; the clear lines fill
                // the A segments and the transition lines fill the B segments.
                val clearLines = binding.lineGuides.clearLinePoints
                val transitionLines = binding.lineGuides.transitionLinePoints
                // Map the guide points from view space into image space
                val inverseMatrix = Matrix()
                val imageView: GLZoomImageView = binding.zoomImage
                imageView.getBaseMatrix(Matrix()).apply {
                    postConcat(imageView.zoomMatrix)
                    invert(inverseMatrix)
                }
                inverseMatrix.mapPoints(clearLines)
                inverseMatrix.mapPoints(transitionLines)


                lineFilter.apply {
                    // With clearLines [0,100,500,100,0,300,500,300], top segment A runs from
                    // (0,100) to (500,100) and bottom segment A from (0,300) to (500,300).
                    topSegmentA.start.x = clearLines[0]
                    topSegmentA.start.y = clearLines[1]
                    topSegmentA.end.x = clearLines[2]
                    topSegmentA.end.y = clearLines[3]

                    bottomSegmentA.start.x = clearLines[4]
                    bottomSegmentA.start.y = clearLines[5]
                    bottomSegmentA.end.x = clearLines[6]
                    bottomSegmentA.end.y = clearLines[7]

                    topSegmentB.start.x = transitionLines[0]
                    topSegmentB.start.y = transitionLines[1]
                    topSegmentB.end.x = transitionLines[2]
                    topSegmentB.end.y = transitionLines[3]

                    bottomSegmentB.start.x = transitionLines[4]
                    bottomSegmentB.start.y = transitionLines[5]
                    bottomSegmentB.end.x = transitionLines[6]
                    bottomSegmentB.end.y = transitionLines[7]
                }
                // Replaces whatever mask the circle case left on the shared filter.
                filter.shapeFilter = lineFilter
                filter.shapeDirty = true

                binding.zoomImage.setFilter(filter)
            }
        }
    }

    /**
     * Only moves the overlay's transition band; the mask picks up the change on the next
     * refreshShape, for example through commitTransition.
     */
    private fun setCircleTransition(progress: Int) {
        binding.circleGuides.setTransitionSize(progress)
    }

    private fun setLineTransition(progress: Int) {
        binding.lineGuides.setTransitionSize(progress)
    }

    private fun getLineTransitionDefaultProgress(): Int {
        return binding.lineGuides.getDefaultTransitionProgress()
    }

    private fun getCircleTransitionDefaultProgress(): Int {
        return binding.circleGuides.getDefaultTransitionProgress()
    }

    /**
     * Follows the shape that is shown now, returning 0 when no shape is active.
     */
    fun getDefaultTransitionProgress(): Int {
        return when (currentShapeState) {
            SHAPE_LINES -> {
                getLineTransitionDefaultProgress()
            }

            SHAPE_CIRCLE -> {
                getCircleTransitionDefaultProgress()
            }

            else -> {
                0
            }
        }
    }

    /**
     * Records the target even when it equals the current state; the refresh runs only on a change,
     * so picking the same shape again leaves the filter as it is.
     */
    fun setShapeState(@ShapeState shapeState: Int) {
        targetShapeState = shapeState
        if (shapeState != currentShapeState) {
            refreshShape()
        }
    }

    /**
     * SHAPE_NONE and unknown values give null, so every caller uses safe calls.
     */
    fun getShapeView(shapeState: Int): View? {
        return when (shapeState) {
            SHAPE_LINES -> {
                binding.lineGuides
            }

            SHAPE_CIRCLE -> {
                binding.circleGuides
            }

            else -> {
                null
            }
        }
    }

    /**
     * Forces the overlay opaque, for example after fadeOutAnimation left its alpha at 0.
     */
    fun resetCurrentViewAlpha() {
        getCurrentView()?.alpha = 1.0f
    }

    /**
     * Follows currentShapeState, not targetShapeState, so it returns the overlay that is actually
     * displayed.
     */
    private fun getCurrentView(): View? {
        return getShapeView(currentShapeState)
    }

    /** Hands the guides' released transition to the blur filter. */
    fun commitTransition() {
        refreshShape()
    }

    /**
     * Does nothing when no shape is active.
     */
    fun setTransition(progress: Int) {
        when (currentShapeState) {
            SHAPE_CIRCLE -> {
                setCircleTransition(progress)
            }

            SHAPE_LINES -> {
                setLineTransition(progress)
            }
        }
    }

    companion object {
        /**
         * The initial value of currentShapeState.
         */
        @ShapeState
        const val DEFAULT_SHAPE_STATE: Int = SHAPE_NONE
    }

    init {
        // Runs after the property initializers above it; the layout is attached as this view's
        // child, and the guides receive this view as their listener only once binding exists.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.blur_view, this, true)
        binding.zoomImage.setBackgroundColor(resources.getColor(R.color.editor_photo_background))
        binding.circleGuides.setViewChangeListener(this)
        binding.lineGuides.setViewChangeListener(this)
    }
}
