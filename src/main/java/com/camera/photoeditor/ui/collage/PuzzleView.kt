package com.camera.photoeditor.ui.collage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.collage.CollageLayout
import app.collage.DrawableTransformer
import com.camera.photoeditor.ui.collage.utils.MatrixUtils
import kotlin.math.hypot

/**
 * Shows a collage: one photo piece per cell of the puzzle layout, each clipped to its cell. A piece
 * can be moved with one finger and zoomed with two; on release it snaps back to cover its cell.
 */
class PuzzleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    @JvmField
    var puzzleLayout: CollageLayout? = null
    @JvmField
    val pieces = ArrayList<DrawableTransformer>()
    val puzzlePieces: ArrayList<DrawableTransformer> get() = pieces
    /** Layout bounds inside the padding, set when the view gets its size. */
    lateinit var bounds: RectF
    @JvmField
    var selected: DrawableTransformer? = null
    @JvmField
    var pendingPiece: DrawableTransformer? = null
    @JvmField
    var activePiece: DrawableTransformer? = null
    @JvmField
    val touchedPieces = ArrayList<DrawableTransformer>()
    @JvmField
    val PIECE_PADDING = 0f

    private var touchEnable = false
    private var needDrawLine = false
    private var needDrawOuterLine = false
    private var animateDuration = 300
    private var lastX = 0f
    private var lastY = 0f
    private var lastSpan = 0f
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }
    private val selectedPaint = Paint(linePaint).apply { color = Color.rgb(255, 140, 0) }

    fun setTouchEnable(enable: Boolean) {
        touchEnable = enable
    }

    fun setNeedDrawLine(need: Boolean) {
        needDrawLine = need
    }

    fun setNeedDrawOuterLine(need: Boolean) {
        needDrawOuterLine = need
    }

    fun setAnimateDuration(duration: Int) {
        animateDuration = duration
        pieces.forEach { it.animDuration = duration }
    }

    fun setPuzzleLayout(layout: CollageLayout) {
        puzzleLayout = layout
        if (::bounds.isInitialized) layout.setBounds(bounds)
        invalidate()
    }

    /** Puts the drawable into the next free cell, scaled to cover it. */
    fun addDrawable(drawable: Drawable) {
        val layout = puzzleLayout ?: return
        if (pieces.size >= layout.count) return
        val area = layout.getCell(pieces.size)
        val piece = DrawableTransformer(drawable, area, MatrixUtils.createDrawableMatrix(area, drawable, PIECE_PADDING))
        piece.animDuration = animateDuration
        pieces.add(piece)
        invalidate()
    }

    fun addPiece(drawable: Drawable) = addDrawable(drawable)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds = RectF(paddingLeft + PIECE_PADDING / 2, paddingTop + PIECE_PADDING / 2,
            w - paddingRight - PIECE_PADDING / 2, h - paddingBottom - PIECE_PADDING / 2)
        val layout = puzzleLayout ?: return
        layout.setBounds(bounds)
        pieces.forEachIndexed { i, piece ->
            piece.setArea(layout.getCell(i))
            piece.setMatrix(MatrixUtils.createPieceMatrix(piece, PIECE_PADDING))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (piece in pieces) {
            canvas.save()
            canvas.clipPath(piece.area.path)
            canvas.concat(piece.matrix)
            piece.drawable.bounds = piece.bounds
            piece.drawable.draw(canvas)
            canvas.restore()
        }
        val layout = puzzleLayout ?: return
        if (needDrawLine) {
            for (i in 0 until layout.count) canvas.drawPath(layout.getCell(i).path, linePaint)
        }
        if (needDrawOuterLine && ::bounds.isInitialized) canvas.drawRect(bounds, linePaint)
        selected?.let { canvas.drawPath(it.area.path, selectedPaint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnable) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePiece = pieces.lastOrNull { it.containsPoint(event.x, event.y) }
                activePiece?.let { touchedPieces.add(it) }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_DOWN -> lastSpan = span(event)
            MotionEvent.ACTION_POINTER_UP -> {
                val keep = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(keep)
                lastY = event.getY(keep)
            }
            MotionEvent.ACTION_MOVE -> activePiece?.let {
                if (event.pointerCount > 1) {
                    val newSpan = span(event)
                    if (lastSpan > 0f) {
                        val scaleFactor = newSpan / lastSpan
                        it.matrix.postScale(scaleFactor, scaleFactor, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
                    }
                    lastSpan = newSpan
                } else {
                    it.matrix.postTranslate(event.x - lastX, event.y - lastY)
                    lastX = event.x
                    lastY = event.y
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activePiece?.let {
                    selected = it
                    // Zoomed out below its cell, a piece gets back the scale that covers the cell.
                    val shown = it.getMappedBounds()
                    if (shown.width() < it.area.maxX() - it.area.minX() - 0.5f || shown.height() < it.area.maxY() - it.area.minY() - 0.5f) {
                        it.setMatrix(MatrixUtils.createPieceMatrix(it, PIECE_PADDING))
                    }
                    it.animateInsideArea(this)
                }
                activePiece = null
                touchedPieces.clear()
                invalidate()
            }
        }
        return true
    }

    private fun span(event: MotionEvent) =
        hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
}
