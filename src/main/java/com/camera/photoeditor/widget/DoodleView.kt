/*
 * Overlays cut-out editing feedback on the first ImageView this helper references: a tinted mask
 * bitmap, filled and erased regions, and the stroke in progress. updatePostLayout finds that
 * image's on-screen rectangle (drawBounds), which places the mask and clips every path.
 * setCanvasMatrix supplies the matrix that onDraw applies before drawing anything. Callers set
 * maskBitmap, the paths and curPoint; curPath, fillPath and curPoint invalidate when set, while
 * eraserFillPath and maskBitmap do not. While a stroke exists and curPoint is non-zero, onDraw
 * also draws a rounded loupe window near the top that repeats the image, mask and paths around the
 * finger, with a ring the size of the brush.
 */
package com.camera.photoeditor.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import app.bitmap.ScreenMetrics
import app.billing.binding.BillingItem
import app.cutout.CutoutMode
import photo.collage.cn.R

class DoodleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : ConstraintHelper(context, attrs, defStyle) {

    init {
        // A software layer gives the view its own pixel buffer. The CLEAR and SRC transfer modes
        // on the paints then act on what this view has drawn, not on what lies beneath it.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Measured as a view (a helper is 0 x 0 otherwise), so it draws and receives touches.
        mUseViewMeasure = true
    }

    /**
     * Horizontal shift of the loupe from its resting centre. onDraw sets it to 0 or to width - 2 *
     * center.x so the loupe jumps to the side away from the finger.
     */
    @JvmField
    var offsetX: Float = 0f

    private var mode = CutoutMode.OUTLINE
    private val defaultColor = Color.parseColor("#77ff668c")
    var curPath: Path = Path()
        set(value) {
            field = value
            invalidate()
        }
    var fillPath: Path = Path()
        set(value) {
            field = value
            invalidate()
        }
    var eraserFillPath: Path = Path()
    var curPoint: PointF = PointF()
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Brush width in screen pixels (dpToPx of 44 dp by default), used for curPath and the loupe
     * ring. drawPaths divides it by the canvas scale before each stroke.
     */
    private var paintStrokeWidth = ScreenMetrics.dpToPx(8.toFloat() * 5.5.toFloat()).toFloat()
    /**
     * setMode replaces the xfermode and colour, and drawPaths sets strokeWidth right before every
     * use, so the width given here is never the one drawn.
     */
    val curPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = defaultColor
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        isDither = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        strokeWidth = ScreenMetrics.dpToPx(26f).toFloat()
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = defaultColor
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    }
    /**
     * CLEAR punches transparent holes into whatever drawPaths has under it at that point. That is
     * the mask drawn just before.
     */
    private val eraserPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private val srcXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    /**
     * SRC_IN keeps the mask bitmap's alpha but replaces its colour with defaultColor, so the mask
     * shows as a flat tint.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        colorFilter = PorterDuffColorFilter(defaultColor, PorterDuff.Mode.SRC_IN)
    }
    /**
     * maskRect tracks the whole bitmap, so drawMask stretches all of it onto drawBounds. Setting
     * null leaves maskRect unchanged, and drawMask then draws nothing.
     */
    var maskBitmap: Bitmap? = null
        set(value) {
            field = value
            if (value != null) {
                maskRect.set(0, 0, value.width, value.height)
            }
        }
    /**
     * Together with a non-empty drawBounds, a non-null value tells updatePostLayout that its work
     * is done.
     */
    private var imageMatrix: Matrix? = null
    private val canvasMatrix = Matrix()
    /**
     * setCanvasMatrix keeps this equal to the inverse of canvasMatrix. onDraw uses it to map the
     * screen point curPoint into canvas coordinates.
     */
    private val inverseMatrix = Matrix()
    /**
     * Screen-pixel outline width and dash length. setCanvasMatrix divides both by the canvas
     * scale.
     */
    private val baseStrokeWidth = ScreenMetrics.dpToPx(2f).toFloat()
    private val dashSize = 10f
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = baseStrokeWidth
        pathEffect = DashPathEffect(floatArrayOf(dashSize, dashSize * 2), 0f)
    }
    /**
     * Rectangle of the bound drawable after its matrix. It is the destination of the mask and
     * loupe bitmap, the clip for paths and the bounds of the loupe's layer.
     */
    private var drawBounds = RectF()
    private val maskRect = Rect()
    private val clipBounds = RectF()
    /**
     * The loupe is a square one third of the screen width on each side.
     */
    private var brushWidth = ScreenMetrics.screenWidth / 3
    private var brushHeight = ScreenMetrics.screenWidth / 3
    /**
     * Resting loupe centre, chosen so that the window's top-left corner sits 20 dp from the left
     * and 4 dp from the top.
     */
    @JvmField
    val center = PointF(
        (brushWidth / 2 + ScreenMetrics.dpToPx(20f)).toFloat(),
        (brushHeight / 2 + ScreenMetrics.dpToPx(4f)).toFloat()
    )
    private val cornerRadius = ScreenMetrics.dpToPx(10f).toFloat()
    private val brushRect = RectF(
        center.x - brushWidth / 2,
        center.y - brushHeight / 2,
        center.x + brushWidth / 2,
        center.y + brushHeight / 2
    )
    /**
     * Screen-space outline of the loupe, used as its clip and its white frame. updateBrushRect
     * rebuilds it whenever brushRect moves.
     */
    private val brushPath = Path().apply {
        addRoundRect(brushRect, cornerRadius, cornerRadius, Path.Direction.CW)
    }
    /**
     * White 2 dp stroke for the loupe frame and ring. It is also passed, opaque, to drawBitmap and
     * saveLayer.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        isDither = true
        strokeWidth = ScreenMetrics.dpToPx(2f).toFloat()
    }

    fun getBindImageView(): ImageView? { return bindImageView }
    // The bound view is taken from the referenced ids in updatePostLayout.
    fun setBindImageView(imageView: ImageView?) { }
    private var bindImageView: ImageView? = null

    fun setPaintStrokeWidth(width: Int) {
        paintStrokeWidth = width.toFloat()
    }

    /**
     * Runs after every layout. mIds[0] must exist and name an ImageView, or the index or the cast
     * throws.
     */
    override fun updatePostLayout(container: ConstraintLayout) {
        super.updatePostLayout(container)
        val viewId = mIds[0]
        // Once a matrix and non-empty bounds exist, later layouts change nothing.
        if (imageMatrix != null && !drawBounds.isEmpty) return
        val imageView = container.findViewById<View>(viewId) as ImageView
        // With no drawable there is nothing to map, so the work waits for a later layout.
        if (imageView.getDrawable() == null) return
        imageView.setScaleType(ImageView.ScaleType.MATRIX)
        // bindImageView is assigned only at the end. On the first pass it is null, so imageMatrix
        // stays null and drawBounds is not set; the next layout computes both from the view stored
        // here.
        val boundImageView = bindImageView
        val fitCenterMatrix =
            if (boundImageView != null) BillingItem.BindingHelpers.fitCenterMatrix(boundImageView) else null
        imageMatrix = fitCenterMatrix
        bindImageView?.imageMatrix = fitCenterMatrix
        val drawableWidth = imageView.getDrawable().intrinsicWidth.toFloat()
        val drawableHeight = imageView.getDrawable().intrinsicHeight.toFloat()
        val drawableRect = RectF(0f, 0f, drawableWidth, drawableHeight)
        // drawBounds is the intrinsic rectangle mapped through the matrix. For example, a 2000 x
        // 1000 drawable under a 0.5 scale with a 40 px vertical offset gives (0, 40, 1000, 540).
        imageMatrix?.mapRect(this.drawBounds, drawableRect)
        bindImageView = imageView
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val saveCount = canvas.save()
        // setMatrix replaces the whole canvas matrix, view offset included, so paths and
        // drawBounds are drawn in canvasMatrix space.
        canvas.setMatrix(canvasMatrix)
        drawMask(canvas)
        drawPaths(canvas)
        if (!curPath.isEmpty) {
            // A curPoint of (0, 0) means there is no touch to magnify.
            if (curPoint.x != 0f || curPoint.y != 0f) {
                val point = PointF(center.x + offsetX, center.y)
                // The loupe moves only when the finger reaches its vertical band. A finger under a
                // right-hand loupe sends it to the left (offset 0). Under a left-hand loupe it is
                // mirrored to the right: with width 1080 and center.x 200 the offset is 680,
                // centring it at 880.
                if (curPoint.y <= brushRect.bottom) {
                    val offsetX = when {
                        brushRect.left >= getWidth() / 2 && curPoint.x >= brushRect.left -> 0f
                        brushRect.right <= getWidth() / 2 && curPoint.x <= brushRect.right -> getWidth() - 2 * center.x
                        else -> offsetX
                    }
                    this.offsetX = offsetX
                    point.set(center.x + offsetX, center.y)
                    updateBrushRect(point)
                }
                updateBrushRect(point)
                val fArray =
                    floatArrayOf(point.x - curPoint.x, point.y - curPoint.y)
                // Moves the content by the screen distance from finger to loupe centre. The
                // distance is divided by the canvas scale because the translate happens in
                // already-scaled units, so curPoint's content appears at point.
                canvas.translate(
                    fArray[0] / BillingItem.BindingHelpers.scaleX(canvasMatrix),
                    fArray[1] / BillingItem.BindingHelpers.scaleY(canvasMatrix)
                )
                val canvasPoint =
                    floatArrayOf(curPoint.x, curPoint.y)
                inverseMatrix.mapPoints(canvasPoint)
                val canvasX = (canvasPoint[0] - point.x * BillingItem.BindingHelpers.scaleX(
                    inverseMatrix
                )).toFloat()
                val canvasY = (canvasPoint[1] - point.y * BillingItem.BindingHelpers.scaleY(
                    inverseMatrix
                )).toFloat()
                // With canvasMatrix scale s and translation T, this maps a screen point q to q / s
                // + (curPoint - T) / s - point / s. That is the canvas position q has after the
                // translate above, so the clipped brushPath covers exactly the loupe's screen
                // area.
                val maskPath = Path()
                val matrix =
                    Matrix().apply {
                        postScale(
                            BillingItem.BindingHelpers.scaleX(inverseMatrix),
                            BillingItem.BindingHelpers.scaleY(inverseMatrix)
                        )
                        postTranslate(canvasX, canvasY)
                    }
                maskPath.addPath(brushPath, matrix)
                canvas.clipPath(maskPath)

                val imageDrawable = bindImageView?.drawable
                // Fills the loupe with the editor background, then the full bitmap stretched onto
                // drawBounds. The cast requires a BitmapDrawable.
                if (imageDrawable != null) {
                    val bitmap = (imageDrawable as BitmapDrawable).bitmap
                    canvas.drawColor(resources.getColor(R.color.editor_photo_background))
                    canvas.drawBitmap(
                        bitmap,
                        Rect(0, 0, bitmap.width, bitmap.height),
                        drawBounds,
                        strokePaint
                    )
                }
                // The layer keeps the CLEAR strokes and eraser path from erasing the photo just
                // drawn. They clear only inside the layer, which is then composited over it.
                val scCount = canvas.saveLayer(drawBounds, strokePaint)
                drawMask(canvas)
                drawPaths(canvas)

                val originStrokeWidth = strokePaint.strokeWidth
                strokePaint.strokeWidth = originStrokeWidth * BillingItem.BindingHelpers.scaleX(
                    inverseMatrix
                )
                canvas.restoreToCount(scCount)
                // Pops the save taken at the start of onDraw, dropping canvasMatrix, the translate
                // and the clip. The ring and frame below are therefore drawn in view coordinates,
                // where point and brushRect live.
                canvas.restore()
                strokePaint.strokeWidth = originStrokeWidth
                // The radius is shrunk by half the stroke so the ring's outer edge lands at half
                // the brush width. For example, 132 px brush and 6 px stroke give radius 63, outer
                // edge 66.
                canvas.drawCircle(
                    point.x,
                    point.y,
                    paintStrokeWidth / 2 - strokePaint.strokeWidth / 2,
                    strokePaint
                )
                canvas.drawPath(brushPath, strokePaint)
            }
        }
        canvas.restoreToCount(saveCount)
    }

    /**
     * Also divides the outline width and dash lengths by the scale so the dashed line looks the
     * same on screen. At scale 2, the 10/20 dash becomes 5/10 canvas units.
     */
    fun setCanvasMatrix(matrix: Matrix) {
        canvasMatrix.set(matrix)
        canvasMatrix.invert(inverseMatrix)
        outlinePaint.strokeWidth = baseStrokeWidth / BillingItem.BindingHelpers.scaleX(canvasMatrix)
        val scale = dashSize / BillingItem.BindingHelpers.scaleX(canvasMatrix)
        outlinePaint.pathEffect = DashPathEffect(floatArrayOf(scale, scale * 2), 0f)
        invalidate()
    }

    fun setMode(mode: CutoutMode) {
        this.mode = mode
        // REPAIR and OUTLINE set the same paint. Only OUTLINE draws the dashed outline in
        // drawPaths.
        when (mode) {
            CutoutMode.REPAIR -> {
                curPaint.xfermode = srcXfermode
                curPaint.color = defaultColor
                curPaint.shader = null
            }
            CutoutMode.ERASER -> {
                // ERASER switches the stroke to CLEAR so it removes mask pixels, and it leaves the
                // shader as it was.
                curPaint.xfermode = clearXfermode
                curPaint.color = Color.parseColor("#FF000000")
            }
            CutoutMode.OUTLINE -> {
                curPaint.xfermode = srcXfermode
                curPaint.color = defaultColor
                curPaint.shader = null
            }
        }
        invalidate()
    }

    private fun drawMask(canvas: Canvas) {
        maskBitmap?.let {
            canvas.drawBitmap(it, maskRect, drawBounds, maskPaint)
        }
    }

    /**
     * Order matters: eraserFillPath clears the mask, fillPath then paints over with SRC, and
     * curPath comes last. The clip is drawBounds grown by 1 unit per side so anti-aliased edges on
     * the border are kept.
     */
    private fun drawPaths(canvas: Canvas) {
        canvas.apply {
            save()
            this@DoodleView.clipBounds.set(drawBounds)
            this@DoodleView.clipBounds.inset(-1f, -1f)
            clipRect(this@DoodleView.clipBounds)
            drawPath(eraserFillPath, eraserPaint)
            drawPath(fillPath, fillPaint)
            if (!curPath.isEmpty) {
                curPaint.strokeWidth = paintStrokeWidth / BillingItem.BindingHelpers.scaleX(
                    canvasMatrix
                )
                drawPath(curPath, curPaint)
                if (mode == CutoutMode.OUTLINE) {
                    drawPath(curPath, outlinePaint)
                }
            }
            restore()
        }
    }

    /**
     * The parameter shadows the center field, which stays unchanged; only brushRect and brushPath
     * move.
     */
    fun updateBrushRect(center: PointF) {
        brushRect.set(
            center.x - brushWidth / 2,
            center.y - brushHeight / 2,
            center.x + brushWidth / 2,
            center.y + brushHeight / 2
        )
        brushPath.reset()
        brushPath.addRoundRect(brushRect, cornerRadius, cornerRadius, Path.Direction.CW)
    }
}
