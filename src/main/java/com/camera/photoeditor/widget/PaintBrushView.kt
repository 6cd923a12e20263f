/*
 * Draws a magnifier over the photo while a brush stroke is in progress. The host sets a
 * BrushEditorState, whose listener redraws on each path change, and calls setCanvasMatrix to keep
 * canvasMatrix and its inverse in step. updatePostLayout takes the first referenced ImageView,
 * fits its drawable and stores the image's on-screen rect, which bounds the stroke drawing. Each
 * onDraw paints the saved strokes and the current path. When a path exists and curPoint is set, it
 * then draws a rounded square near the top showing the photo and strokes under the touch, and the
 * square jumps sides when the touch reaches it.
 */
package com.camera.photoeditor.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import app.bitmap.ScreenMetrics
import app.brush.editor.BrushEditorState
import app.brush.editor.BrushPainter
import app.brush.editor.BrushPathListener
import app.billing.binding.BillingItem
import photo.collage.cn.R

class PaintBrushView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintHelper(context, attrs, defStyleAttr) {

    /**
     * inverseCanvasMatrix maps view points into canvas space; Matrix.invert leaves it unchanged
     * when canvasMatrix cannot be inverted.
     */
    private val canvasMatrix = Matrix()
    private val inverseCanvasMatrix = Matrix()
    var imageMatrix: Matrix? = null

    var imageRectF = RectF()
    private val clipRectF = RectF()

    /**
     * Only assigning a new PointF triggers a redraw; changing x or y in place does not. onDraw
     * treats (0, 0) as no touch.
     */
    var curPoint: PointF = PointF()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Replaces any listener already on the state; both callbacks only schedule a redraw.
     */
    var brushPathManager: BrushEditorState? = null
        set(value) {
            field = value
            field?.let {
                it.listener = object : BrushPathListener {
                    override fun onPathUpdated(path: Path) {
                        invalidate()
                    }

                    override fun onPathStarted() {
                        invalidate()
                    }
                }
            }
        }

    private val brushWidth: Int
    private val brushHeight: Int
    @JvmField
    val brushCenter: PointF // Center of the brush rect
    private val cornerRadius: Float
    private val brushRect: RectF
    private val brushPath: Path
    private val brushPaint: Paint
    private var circleRadius: Float
    @JvmField
    var offsetX = 0f
    private var boundImageView: ImageView? = null

    // The setter ignores its value; the view is bound in updatePostLayout.
    var bindImageView: ImageView?
        get() = boundImageView
        set(value) {}

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Measured as a view (a helper is 0 x 0 otherwise), so it draws and receives touches.
        mUseViewMeasure = true
        // A square a third of the screen wide, e.g. 360 px on a 1080 px screen, centred 20 dp plus
        // half its width from the left and 4 dp plus half its height from the top.
        val screenWidth = ScreenMetrics.screenWidth
        brushWidth = screenWidth / 3
        brushHeight = screenWidth / 3
        brushCenter = PointF(
            (ScreenMetrics.dpToPx(20f) + brushWidth / 2).toFloat(),
            (ScreenMetrics.dpToPx(4f) + brushHeight / 2).toFloat()
        )
        cornerRadius = ScreenMetrics.dpToPx(10f).toFloat()
        brushRect = RectF(
            brushCenter.x - brushWidth / 2,
            brushCenter.y - brushHeight / 2,
            brushCenter.x + brushWidth / 2,
            brushCenter.y + brushHeight / 2
        )
        brushPath = Path().apply {
            addRoundRect(brushRect, cornerRadius, cornerRadius, Path.Direction.CW)
        }
        brushPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        brushPaint.style = Paint.Style.STROKE
        brushPaint.color = Color.WHITE
        brushPaint.isDither = true
        brushPaint.strokeWidth = ScreenMetrics.dpToPx(2f).toFloat()
        // onDraw uses this as a diameter until setPaintStrokeWidth replaces it; that setter does
        // not redraw.
        circleRadius = ScreenMetrics.dpToPx(44f).toFloat()
    }

    fun setCanvasMatrix(matrix: Matrix) {
        canvasMatrix.set(matrix)
        canvasMatrix.invert(inverseCanvasMatrix)
        invalidate()
    }

    fun setPaintStrokeWidth(width: Int) {
        circleRadius = width.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val saveCount = canvas.save()
        // setMatrix replaces the canvas matrix rather than concatenating with it.
        canvas.setMatrix(canvasMatrix)
        drawBrushLayers(canvas)
        brushPathManager?.let {
            val hasPath = !it.hasNoCurrentPath() && !it.currentPath!!.path.isEmpty()
            // Each return@let leaves only this block, so the final restoreToCount still runs.
            if (!hasPath) return@let
            if (curPoint.x == 0F && curPoint.y == 0F) return@let
            val movePoint = PointF(brushCenter.x + offsetX, brushCenter.y)
            // When the touch is at or above the magnifier's bottom edge and inside its horizontal
            // span, the magnifier moves to the other side. E.g. with width 1080 and brushCenter.x
            // 240 (rect 60 to 420), offsetX becomes 1080 - 480 = 600, giving centre 840 and rect
            // 660 to 1020, the same 60 px margin on the right.
            if (curPoint.y <= brushRect.bottom) {
                if (brushRect.left >= width / 2 && curPoint.x >= brushRect.left) {
                    offsetX = 0f
                    movePoint.set(brushCenter.x + offsetX, brushCenter.y)
                    updateBrushRect(movePoint)
                } else if (brushRect.right <= width / 2 && curPoint.x <= brushRect.right) {
                    offsetX = width.toFloat() - brushCenter.x * 2
                    movePoint.set(brushCenter.x + offsetX, brushCenter.y)
                    updateBrushRect(movePoint)
                }
            }
            updateBrushRect(movePoint)
            // canvas.translate works in canvasMatrix units, so the view offset from the touch to
            // the magnifier centre is divided by the matrix scale; content under curPoint then
            // draws at movePoint.
            val dx = movePoint.x - curPoint.x
            val dy = movePoint.y - curPoint.y
            val scaleX = BillingItem.BindingHelpers.scaleX(inverseCanvasMatrix)
            val scaleY = BillingItem.BindingHelpers.scaleY(inverseCanvasMatrix)
            canvas.translate(dx / BillingItem.BindingHelpers.scaleX(canvasMatrix), dy / BillingItem.BindingHelpers.scaleY(canvasMatrix))
            val points = floatArrayOf(curPoint.x, curPoint.y)
            inverseCanvasMatrix.mapPoints(points)
            val (mappedTouchX, mappedTouchY) = points

            // The magnifier outline in canvas coordinates, scaled by the inverse scale and shifted
            // so movePoint lands on the mapped touch point; after the translate above, it covers
            // the magnifier on screen.
            val clipPath = Path()
            val transform = Matrix().apply {
                setScale(scaleX, scaleY)
                postTranslate(
                    mappedTouchX - movePoint.x * scaleX,
                    mappedTouchY - movePoint.y * scaleY
                )
            }
            clipPath.addPath(brushPath, transform)
            canvas.clipPath(clipPath)

            if (boundImageView?.drawable != null) {
                // The cast requires a BitmapDrawable; the photo is drawn over the editor
                // background into imageRectF.
                val imageBitmap = (boundImageView!!.drawable as BitmapDrawable).bitmap
                canvas.drawColor(resources.getColor(R.color.editor_photo_background))
                canvas.drawBitmap(imageBitmap, Rect(
                    0, 0, imageBitmap.width, imageBitmap.height
                ), imageRectF, brushPaint)
            }

            val layerCount = canvas.saveLayer(imageRectF, brushPaint)
            drawBrushLayers(canvas)
            val strokeWidthTmp = brushPaint.strokeWidth
            brushPaint.strokeWidth = strokeWidthTmp * BillingItem.BindingHelpers.scaleX(inverseCanvasMatrix)
            canvas.restoreToCount(layerCount)
            // Pops the save made at the top, which drops the matrix, translate and clip, so the
            // circle and outline below are drawn in plain view coordinates.
            canvas.restore()
            brushPaint.strokeWidth = strokeWidthTmp
            // The radius is half of circleRadius less half the stroke, so the stroke's outer edge
            // matches the brush size: 40 with stroke 6 gives 17, with the outer edge at 20.
            canvas.drawCircle(
                movePoint.x,
                movePoint.y,
                circleRadius / 2 - brushPaint.strokeWidth / 2,
                brushPaint
            )
            canvas.drawPath(brushPath, brushPaint)
        }
        // Undoes setMatrix on the paths that skip the magnifier; after the restore above, it
        // changes nothing.
        canvas.restoreToCount(saveCount)
    }

    private fun drawBrushLayers(canvas: Canvas) {
        // The clip is the image rect plus 1 px. The state's bitmap is created once, at the size of
        // the first canvas drawn into, and then reused.
        canvas.save()
        canvas.clipRect(clipRectF)
        brushPathManager?.let {
            if (it.bitmap == null) {
                it.bitmap = Bitmap.createBitmap(
                    canvas.width, canvas.height,
                    Bitmap.Config.ARGB_8888
                )
            }
            canvas.drawBitmap(it.bitmap!!, 0f, 0f, it.paint)
            it.currentPath?.let { brushPath ->
                BrushPainter.draw(canvas, brushPath)
            }
        }
        canvas.restore()
    }

    fun updateBrushRect(movePoint: PointF) {
        // Uses integer halves: an odd brushWidth such as 361 gives 180 on each side.
        brushRect.set(
            movePoint.x - brushWidth / 2,
            movePoint.y - brushHeight / 2,
            movePoint.x + brushWidth / 2,
            movePoint.y + brushHeight / 2
        )
        brushPath.reset()
        brushPath.addRoundRect(brushRect, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    override fun updatePostLayout(container: ConstraintLayout) {
        super.updatePostLayout(container)
        // The first referenced id; the helper needs at least one.
        val imageId = mIds[0]
        // Once a matrix and a non-empty image rect exist, every later layout returns here; a null
        // drawable also returns and waits for the next layout.
        if (imageMatrix != null && !imageRectF.isEmpty) {
            return
        }
        val imageView = container.findViewById<View>(imageId) as ImageView
        if (imageView.drawable == null) {
            return
        }
        imageView.scaleType = ImageView.ScaleType.MATRIX
        // Apply the fit-center matrix of the previously bound image view
        imageMatrix = boundImageView?.let { BillingItem.BindingHelpers.fitCenterMatrix(it) }
        // boundImageView is still null on the first pass, so imageMatrix stays null and imageRectF
        // empty; the next pass uses the view stored at the end of this one.
        boundImageView?.imageMatrix = imageMatrix
        val drawableWidth = imageView.drawable.intrinsicWidth.toFloat()
        val drawableHeight = imageView.drawable.intrinsicHeight.toFloat()
        val bounds = RectF(0F, 0F, drawableWidth, drawableHeight)
        // Mapping the drawable's intrinsic bounds through the matrix gives the image's rect in
        // view pixels; the clip grows it by 1 px on each side.
        imageMatrix?.mapRect(imageRectF, bounds)
        clipRectF.set(imageRectF)
        clipRectF.inset(-1F, -1F)
        boundImageView = imageView
    }
}
