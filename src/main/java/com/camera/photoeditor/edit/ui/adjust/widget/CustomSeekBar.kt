/*
 * Draws a horizontal slider with a rounded bar, a filled progress segment and a circular thumb,
 * and turns horizontal touch drags into an integer progress value. Styled attributes are read once
 * at construction, and configure can later switch between plain and centered mode and set a type
 * that picks a gradient for the bar. In centered mode progress is signed and measured from the
 * middle of the bar. onDraw and onTouchEvent share barWidth, the min and max range and the
 * centered flag, so the drawn thumb position and the value reported while dragging both depend on
 * the same fields. Listeners hear about touch start, every move and touch end.
 */
package com.camera.photoeditor.edit.ui.adjust.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.camera.photoeditor.R
import app.cache.sync.DensityUtils
import kotlin.math.min

class CustomSeekBar(context: Context, attrs: AttributeSet?, defStyle: Int) :
    View(context, attrs, defStyle) {

    /**
     * Public and also set by setListener; every callback below goes through a null check, so
     * leaving it unset is allowed.
     */
    var listener: SeekBarListener? = null
    /**
     * Only "Saturation" and "Temp" change how the bar is painted; null or any other value keeps
     * the solid background color.
     */
    private var type: String? = null
    /**
     * Used only by the "Temp" gradient; with no positions given, the three colors are spread
     * evenly across the bar.
     */
    private val gradientColors = intArrayOf(0xff4d93ff.toInt(), 0xffeadeb7.toInt(), 0xffffb624.toInt())
    private val paint = Paint()
    private var backgroundColor: Int = Color.BLACK
    /**
     * Setting this redraws the view but does not clamp the value or call the listener.
     */
    var progress = 0
        set(value) {
            field = value
            invalidate()
        }
    var maxProgress = 0 //default value
    private var minProgress = 0 //default value
    private var barWidth = 0f
    private var barHeight = 0f
    private var progressColor = 0
    private var thumbRadius = 0f
    private var outlineColor = 0
    private var thumbColor = 0
    /**
     * When true, zero sits at the bar's middle, and negative progress extends to the left.
     */
    private var centered = false
    /**
     * Recomputed on every draw from progress, so it is never read before onDraw has run.
     */
    private var thumbX = 0f
    private var thumbStrokeWidth = 0
    private val barRect = RectF()
    private val progressRect = RectF()

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBar, 0, 0)
        maxProgress =
            attributes.getInt(R.styleable.CustomSeekBar_maxProgress, DEFAULT_MAX_PROGRESS)
        minProgress =
            attributes.getInt(R.styleable.CustomSeekBar_minProgress, DEFAULT_MIN_PROGRESS)
        progress = attributes.getInt(R.styleable.CustomSeekBar_progress, DEFAULT_PROGRESS)
        barWidth = attributes.getDimension(R.styleable.CustomSeekBar_barWidth, DEFAULT_BAR_WIDTH)
        barHeight =
            attributes.getDimension(R.styleable.CustomSeekBar_barHeight, DEFAULT_BAR_HEIGHT)
        backgroundColor =
            attributes.getColor(R.styleable.CustomSeekBar_backgroundColor, DEFAULT_BACKGROUND_COLOR)
        outlineColor =
            attributes.getColor(R.styleable.CustomSeekBar_outlineColor, DEFAULT_OUTLINE_COLOR)
        progressColor = attributes.getColor(R.styleable.CustomSeekBar_progressColor, DEFAULT_PROGRESS_COLOR)
        thumbRadius =
            attributes.getDimension(R.styleable.CustomSeekBar_thumbRadius, DensityUtils.dpToPx(context, DEFAULT_THUMB_RADIUS).toFloat())
        thumbColor = attributes.getColor(R.styleable.CustomSeekBar_thumbColor, DEFAULT_THUMB_COLOR)
        centered = attributes.getBoolean(R.styleable.CustomSeekBar_centered, DEFAULT_CENTERED)
        attributes.recycle() //we must always recycle the typed array instance
        thumbStrokeWidth = DensityUtils.dpToPx(THUMB_STROKE_WIDTH_DP)
    }

    /**
     * Overrides any centered value read from attributes and sets the gradient type used by onDraw.
     */
    fun configure(centered: Boolean, type : String) {
        this.centered = centered
        this.type = type
        requestLayout()
        invalidate()
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    fun setListener(listener: SeekBarListener): CustomSeekBar {
        this.listener = listener
        return this
    }

    @SuppressLint("NewApi", "DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The bar is centered in the full view width and height; padding does not shift it.
        val centerY = (height / 2).toFloat()
        var centerX = (width / 2).toFloat()
        val barStartX = centerX - barWidth / 2f
        //draw bar
        paint.isAntiAlias = true

        barRect.left = barStartX
        barRect.top = centerY - barHeight / 2f
        barRect.right = barStartX + barWidth
        barRect.bottom = centerY + barHeight / 2f
        // create stroke
        paint.strokeWidth = DensityUtils.dpToPx(1f).toFloat()
        paint.color = outlineColor
        paint.style = Paint.Style.STROKE
        // The outline is drawn 1 dp outside barRect on every side, so it frames the bar fill drawn
        // later.
        canvas.drawRoundRect(
            barRect.left - DensityUtils.dpToPx(1f),
            barRect.top - DensityUtils.dpToPx(1f),
            barRect.right + DensityUtils.dpToPx(1f),
            barRect.bottom + DensityUtils.dpToPx(1f),
            16f,
            16f,
            paint
        )
        // Clears the stroke style and width left by the outline, so the bar below is filled (the
        // default style).
        paint.reset()
        paint.isAntiAlias = true
        paint.color = backgroundColor
        when(type){
            "Saturation" -> {
                // The gradient runs only along x, from barStartX to the bar's end; CLAMP keeps the
                // end colors outside that span.
                val lg = LinearGradient(
                    barStartX,
                    0f,
                    barStartX + barWidth,
                    0f,
                    -1,
                    0xffff814c.toInt(),
                    Shader.TileMode.CLAMP
                )
                // Set the LinearGradient as the shader for the paint
                paint.shader = lg
            }
            "Temp" -> {
                val lg = LinearGradient(
                    barStartX,
                    0f,
                    barStartX + barWidth,
                    0f,
                    gradientColors,
                    null,
                    Shader.TileMode.CLAMP
                )
                // Set the LinearGradient as the shader for the paint
                paint.shader = lg
            }
        }
        // The shader set above stays attached to the paint while the progress segment is drawn and
        // is cleared only at the thumb.
        canvas.drawRoundRect(barRect, 16f, 16f, paint)
        //draw progress bar
        paint.style = Paint.Style.FILL
        paint.strokeWidth = barHeight
        paint.color = progressColor
        // Takes one snapshot of the property, so the thumb and the segment are computed from the
        // same value.
        val progress = progress
        if (!centered) {
            centerX = barStartX
            // With barWidth 800, a range of 0 to 100 and progress 25, the thumb sits 200 px right
            // of barStartX.
            thumbX = progress * barWidth / (maxProgress - minProgress) + barStartX
        } else {
            // Half the bar covers the whole range: with barWidth 800, a range of 100 and progress
            // 50, the thumb is 200 px right of center, and progress -100 puts it at the bar's left
            // end.
            thumbX = (barWidth / 2.0f * progress / (maxProgress - minProgress)).toInt() + centerX
        }
        progressRect.top = centerY - barHeight / 2f
        progressRect.bottom = centerY + barHeight / 2f
        // Progress 0 takes the else branch with left and right equal, so nothing visible is drawn.
        if (progress > 0) {
            progressRect.left = centerX
            progressRect.right = thumbX
        } else {
            progressRect.left = thumbX
            progressRect.right = centerX
        }
        // In centered mode one end of the segment is the bar's middle, so it is drawn with square
        // corners.
        if (!centered) {
            canvas.drawRoundRect(progressRect, 16f, 16f, paint)
        } else {
            canvas.drawRect(progressRect, paint)
        }
        paint.color = thumbColor
        // Clears the gradient so the thumb is painted in thumbColor alone.
        paint.shader = null
        canvas.drawCircle(thumbX, centerY, thumbRadius, paint)
        paint.strokeWidth = DensityUtils.dpToPx(1f).toFloat()
        paint.color = outlineColor
        paint.style = Paint.Style.STROKE
        // The outline ring sits thumbStrokeWidth outside the filled thumb and is drawn with a 1 dp
        // stroke.
        canvas.drawCircle(thumbX, centerY, thumbRadius + thumbStrokeWidth, paint)
    }

    /**
     * The measured size comes only from the code below, so the measurement from super is replaced.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var desiredWidth = 0
        var desiredHeight = 0

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        when (widthMode) {
            MeasureSpec.EXACTLY -> {
                desiredWidth = widthSize
            }
            MeasureSpec.AT_MOST -> {
                // Leaves room for the thumb to overhang both ends: with barWidth 800, thumbRadius
                // 27 px and thumbStrokeWidth 3 px, this asks for 863 px, capped at widthSize.
                val desired = barWidth.toInt() + 2 * thumbRadius.toInt()
                desiredWidth = min(desired + thumbStrokeWidth * 3, widthSize)
            }
            // UNSPECIFIED leaves the size at 0, so the parent must give a size for the view to
            // show.
            MeasureSpec.UNSPECIFIED -> {
            }
        }

        when (heightMode) {
            MeasureSpec.EXACTLY -> {
                desiredHeight = heightSize
            }
            MeasureSpec.AT_MOST -> {
                val desired = maxOf(barHeight.toInt(), 2 * thumbRadius.toInt())
                desiredHeight = min(desired + thumbStrokeWidth * 3, heightSize)
            }
            MeasureSpec.UNSPECIFIED -> {
            }
        }
        // Vertical padding is added after the AT_MOST cap, so the result can exceed heightSize;
        // horizontal padding is not added.
        desiredHeight += paddingTop
        desiredHeight += paddingBottom
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled lets the parent handle the touch instead.
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> listener?.onStartTrackingTouch(this)
            MotionEvent.ACTION_MOVE -> {
                var x = event.x
                // Touches within two thumb radii of the right edge snap to the full width, which
                // is past barEnd whenever the bar fits, so they give maxProgress.
                if (event.x > width - 2 * thumbRadius) {
                    x = width.toFloat()
                }
                val progress: Float
                if (!centered) {
                    // the touch range spans the bar, centered in the view as drawn
                    val center = width / 2
                    // The offset from barStart is divided by barWidth: with barWidth 800 and range
                    // 100, an offset of 400 gives 50.
                    val barStart = center - barWidth / 2
                    val barEnd = center + barWidth / 2
                    progress = if (x >= barEnd) {
                        maxProgress.toFloat()
                    } else if (x <= barStart) {
                        minProgress.toFloat()
                    } else {
                        (x - barStart) * (maxProgress - minProgress) / barWidth
                    }
                } else {
                    val center = (width / 2).toFloat()
                    val barStart = center - barWidth / 2.0f
                    val barEnd = center + barWidth / 2.0f
                    progress = when {
                        // Right of center, half the bar spans the range: with barWidth 800 and a
                        // range of 100, x 200 px right of center gives 50.
                        x > center -> if (x >= barEnd) {
                            maxProgress
                        } else {
                            ((x - center) * (maxProgress - minProgress) / (barWidth / 2.0f)).toInt()
                        }
                        // Left of center the offset is negative, so the result is negative, and
                        // touches past the left end give -maxProgress.
                        x < center -> if (x <= barStart) {
                            -maxProgress
                        } else {
                            ((x - center) * (maxProgress - minProgress) / (barWidth / 2.0f)).toInt()
                        }
                        else -> {
                            // A touch exactly at center reports minProgress.
                            minProgress
                        }
                    }.toFloat()
                }
                // toInt truncates toward zero, so 49.9 becomes 49 and -49.9 becomes -49.
                this.progress = progress.toInt()
                invalidate()
                // The listener is told on every move, not only when the value changes.
                if (listener != null) {
                    listener!!.onProgressChanged(this, this.progress)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onStopTrackingTouch(this)
        }
        // Consuming every event while enabled keeps the later MOVE and UP events coming to this
        // view.
        return true
    }

    /**
     * An interface for a listener that will be called when the progress of the
     * [CustomSeekBar] has changed, or the user has started or
     * finished a touch interaction.
     */
    interface SeekBarListener {
        /**
         * Notification that the progress level has changed. Does not indicate whether
         * the user has started or finished a touch gesture.
         *
         * @param customSeekBar   The SeekBar whose progress level has changed
         * @param progress The current progress level.
         */
        fun onProgressChanged(customSeekBar: CustomSeekBar, progress: Int)

        /**
         * Notification that the user has started a touch gesture.
         *
         * @param customSeekBar The SeekBar in which the touch gesture began
         */
        fun onStartTrackingTouch(customSeekBar: CustomSeekBar)

        /**
         * Notification that the user has finished a touch gesture.
         *
         * @param customSeekBar The seek Bar in which the touch gesture ended
         */
        fun onStopTrackingTouch(customSeekBar: CustomSeekBar)
    }

    /**
     * The bar width and height defaults are used as raw pixels, while the thumb radius and stroke
     * width defaults are in dp and converted.
     */
    companion object {
        private const val DEFAULT_MAX_PROGRESS = 100
        private const val DEFAULT_MIN_PROGRESS = 0
        private const val DEFAULT_PROGRESS = 0
        private const val DEFAULT_BAR_WIDTH = 800f
        private const val DEFAULT_BAR_HEIGHT = 12f
        private const val DEFAULT_BACKGROUND_COLOR = Color.BLACK
        private const val DEFAULT_PROGRESS_COLOR = Color.WHITE
        private const val DEFAULT_THUMB_COLOR = Color.WHITE
        private const val DEFAULT_THUMB_RADIUS = 9f
        private const val DEFAULT_OUTLINE_COLOR = Color.WHITE
        private const val DEFAULT_CENTERED = true
        private const val THUMB_STROKE_WIDTH_DP = 1f
    }

    // styled attributes are read only when an attribute set is given
    init {
        // Kotlin runs the property initializers above before this block, so their defaults do not
        // overwrite the values read from attributes.
        if (attrs != null) {
            readAttributes(context, attrs)
        }
    }

    /**
     * This two-argument form is the one layout inflation uses; it passes a default style of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

}
