/*
 * Draws a claw-catch game on a conveyor belt, with every flat coordinate bent into screen space by
 * a CurveMapper built in onSizeChanged. onSizeChanged also renders the belt and the border lights
 * into two full-view bitmaps, so onDraw can reuse them. Each frame, onDraw appends new rows of
 * items to gameState, drops rows that have scrolled past, and then draws the cached layers, the
 * items and the arm in that order. A Choreographer callback runs while the view is attached and
 * asks for redraws. The drawing helpers share scratchPoint, scratchResult, tempRect and path, so a
 * helper can overwrite a rect its caller still holds.
 */
package com.camera.photoeditor.lucky.gamescene

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Choreographer
import android.view.View
import androidx.core.content.ContextCompat
import app.animation.BounceState
import app.animation.CurveMapper
import app.animation.LuckyItem
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import photo.collage.cn.R

/**
 * Every drawing helper dereferences projector with !!, so none of them may run before
 * onSizeChanged has seen a positive size.
 */
class GameSceneView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val beltActiveZoneBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.lucky_belt_active_zone)
    private val beltBackgroundBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.lucky_belt_background)
    private val borderLightLeftBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.lucky_light_left)
    private val borderLightRightBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.lucky_light_right)
    private val beltPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        isDither = true
    }
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        isDither = true
    }
    private val thinDividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        isDither = true
    }
    private val beltActiveZonePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        style = Paint.Style.FILL
        shader = BitmapShader(beltActiveZoneBitmap, Shader.TileMode.MIRROR, Shader.TileMode.CLAMP)
    }

    private val beltBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        style = Paint.Style.FILL
        shader = BitmapShader(beltBackgroundBitmap, Shader.TileMode.MIRROR, Shader.TileMode.CLAMP)
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimension(R.dimen.lucky_game_border_line_width)
        color = context.resources.getColor(R.color.lucky_game_border_line_color)
    }
    private val borderOuterPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimension(R.dimen.lucky_game_border_outer_line_width)
        color = context.resources.getColor(R.color.lucky_game_border_outer_line_color)
    }
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val borderLightPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val beltDividerWidth: Float = context.resources.getDimension(R.dimen.lucky_game_belt_divider_width)
    private val beltThinDividerWidth: Float = context.resources.getDimension(R.dimen.lucky_game_belt_thin_divider_width)
    private val boxWidth: Float = context.resources.getDimension(R.dimen.lucky_game_box_width)
    private val bombWidth: Float = context.resources.getDimension(R.dimen.lucky_game_bomb_width)
    private val borderOffsetInner = context.resources.getDimension(R.dimen.lucky_game_border_offset_inner)
    private val borderOffsetOuter = context.resources.getDimension(R.dimen.lucky_game_border_offset_outer)
    private val emptyCatchTranslationY = context.resources.getDimension(R.dimen.lucky_game_empty_catch_translation_y)
    private val catchOffsetY = context.resources.getDimension(R.dimen.lucky_game_catch_offset_y)
    private val armBottomOffsetUp = context.resources.getDimension(R.dimen.lucky_game_arm_bottom_offset_up)

    private val armTop: Float = context.resources.getDimension(R.dimen.lucky_game_arm_top)
    private val armHandPivotY: Float = context.resources.getDimension(R.dimen.lucky_game_arm_hand_pivot_y)
    private val armLeftHandInstallX: Float = context.resources.getDimension(R.dimen.lucky_game_arm_left_hand_install_x)
    private val armRightHandInstallX: Float = context.resources.getDimension(R.dimen.lucky_game_arm_right_hand_install_x)
    private val armHandInstallY: Float = context.resources.getDimension(R.dimen.lucky_game_arm_hand_install_y)
    private val armBodyDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.lucky_arm_body)!!
    private val armRightHandBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.lucky_arm_hand)
    /**
     * A horizontally mirrored copy of the right-hand bitmap, made with a scale of -1 on x, gives
     * the left hand so that the two hands are symmetric.
     */
    private val armLeftHandBitmap: Bitmap = armRightHandBitmap.let { bitmap ->
        val w = bitmap.width
        val h = bitmap.height
        val matrix = Matrix().apply { setScale(-1f, 1f) }
        Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false)
    }
    private val armLeftHandDrawable = BitmapDrawable(context.resources, armLeftHandBitmap)
    private val armRightHandDrawable = BitmapDrawable(context.resources, armRightHandBitmap)

    /**
     * Public so that callers can drive the game; onDraw reads its scroll, wave, listener and
     * current item, and writes new entries into it.
     */
    val gameState = BounceState()
    private val choreographer = Choreographer.getInstance()
    /**
     * Reposts itself on every frame for as long as it is registered, but only invalidates when the
     * game is not running or a catch animation listener is present.
     */
    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!gameState.running || gameState.listener != null) {
                invalidate()
            }
            choreographer.postFrameCallback(this)
        }
    }

    /**
     * Null until onSizeChanged gets a non-zero size; onDraw returns early while it is null.
     */
    private var projector: CurveMapper? = null
    /**
     * Holds each decoded item bitmap per resource id for the life of the view; entries are never
     * evicted.
     */
    private val bitmapCache = mutableMapOf<Int, Bitmap>()
    /**
     * Input and output buffers reused by every mapCoordinates call, so each result has to be read
     * before the next projection overwrites it.
     */
    private val scratchPoint = FloatArray(2)
    private val scratchResult = FloatArray(2)
    private val path = Path()
    /**
     * Shared working rect; measureItem, drawPathQuad and drawProjectedBitmap all write into it.
     */
    private val tempRect = RectF()
    private val shaderMatrix = Matrix()
    /**
     * Full-size pre-rendered layers; they stay null if allocation fails, and onDraw then draws the
     * same content live.
     */
    private var staticBeltBitmap: Bitmap? = null
    private var staticBorderBitmap: Bitmap? = null

    /**
     * Writes the item's unprojected rect into rectF: x comes from the item's count used as a lane
     * index, and y comes from how far the scroll has passed the item's rank.
     */
    private fun measureItem(target: LuckyItem, rectF: RectF) {
        val virtualBeltLength = 4f

        val localRank = target.count.toFloat()
        // The lane index is spread over 3.14/3 per step and shifted by -0.07, so lane 1.5 lands
        // exactly at the middle. For count 0: -0.07 + 0.5 = 0.43, and 0.43 / 4 × width = 0.1075 ×
        // width. For count 3: 3.57 / 4 = 0.8925 × width.
        val motionPathTilt = (3f + 0.14f) * localRank / 3f - 0.07f

        val absoluteVirtualPosition = motionPathTilt + 0.5f
        val pixelCalibratedX = absoluteVirtualPosition / virtualBeltLength * width

        // Vertical Motion: Advances based on global scroll
        val motionPathVerticalOffset = gameState.computeScroll() - target.rank
        // The view's height spans three rows. An item sits at y = 0 when the scroll is 0.5 past
        // its rank and reaches the bottom edge at 3.5 past it.
        val pixelCalibratedY = (motionPathVerticalOffset - 0.5f) / 3f * height

        val bitmap = getCachedBitmap(target.getDrawableRes())
        val size = when (target.boxType) {
            LuckyItem.BoxType.PURPLE_BOX,
            LuckyItem.BoxType.RED_BOX,
            LuckyItem.BoxType.BLUE_BOX -> boxWidth
            LuckyItem.BoxType.BOMB -> bombWidth
        }
        val w = size / 2f
        // w is half the target width and h is the matching half-height, so the bitmap's aspect
        // ratio is kept.
        val h = bitmap.height * w / bitmap.width

        // The anchor point sits 65% of the way down the item. The top is y - 1.3h (65% of the full
        // height 2h) and the bottom is y + 0.7h (35% of it).
        rectF.set(
            pixelCalibratedX - w,
            pixelCalibratedY - 0.65f * h / 0.5f,
            pixelCalibratedX + w,
            pixelCalibratedY + h * 0.35000002f / 0.5f
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the redraw loop; doFrame re-registers itself, so a single post is enough.
        choreographer.postFrameCallback(frameCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        choreographer.removeFrameCallback(frameCallback)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero size would make createBitmap throw, so the projector, gradients and caches are
        // only rebuilt for a real size.
        if (w > 0 && h > 0) {
            projector = CurveMapper(w, h)
            val hF = h.toFloat()
            val beltColorFar = resources.getColor(R.color.lucky_game_belt_color_far)
            val beltColorClose = resources.getColor(R.color.lucky_game_belt_color_near)
            beltPaint.shader = LinearGradient(0f, 0f, 0f, hF, beltColorFar, beltColorClose, Shader.TileMode.CLAMP)

            val colors = intArrayOf(
                resources.getColor(R.color.lucky_game_divider_color_0),
                resources.getColor(R.color.lucky_game_divider_color_1),
                resources.getColor(R.color.lucky_game_divider_color_2),
                resources.getColor(R.color.lucky_game_divider_color_3)
            )
            val positions = floatArrayOf(0f, 0.33f, 0.66f, 1f)
            // All three gradients run from top to bottom over the full height, so their colours
            // follow the row depth and not the lane.
            dividerPaint.shader = LinearGradient(0f, 0f, 0f, hF, colors, positions, Shader.TileMode.CLAMP)

            val thinColors = intArrayOf(
                resources.getColor(R.color.lucky_game_thin_divider_color_0),
                resources.getColor(R.color.lucky_game_thin_divider_color_1),
                resources.getColor(R.color.lucky_game_thin_divider_color_2)
            )
            val thinPositions = floatArrayOf(0f, 0.5f, 1f)
            thinDividerPaint.shader = LinearGradient(0f, 0f, 0f, hF, thinColors, thinPositions, Shader.TileMode.CLAMP)

            // Generate static background (lane colors, dividers, active zone)
            try {
                val beltBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                // The field is assigned only after createBitmap succeeds, so an OutOfMemoryError
                // leaves the previous value, possibly null, in place.
                staticBeltBitmap = beltBmp
                drawStaticBackground(Canvas(beltBmp))
            } catch (e: OutOfMemoryError) {
                // Keep the current bitmap; onDraw draws directly without one
            }

            // Generate static border
            try {
                val borderBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                staticBorderBitmap = borderBmp
                drawBorderLights(Canvas(borderBmp))
            } catch (e: OutOfMemoryError) {
                // Keep the current bitmap; onDraw draws directly without one
            }
        }
    }

    /**
     * Paints the belt texture, the lane dividers, the active zone and the side border lines, all
     * through the projector. It is drawn either into the cached bitmap or straight onto the view.
     */
    private fun drawStaticBackground(canvas: Canvas) {
        // Draw belt background
        tempRect.set(0f, 0f, width.toFloat(), height.toFloat())
        drawPathQuad(canvas, tempRect, beltBackgroundPaint) { rectF: RectF ->
            val shader = beltBackgroundPaint.shader as BitmapShader
            shaderMatrix.reset()
            shaderMatrix.setTranslate(rectF.left, rectF.top)
            shaderMatrix.preScale(
                (rectF.right - rectF.left) / beltBackgroundBitmap.width,
                (rectF.bottom - rectF.top) / beltBackgroundBitmap.height
            )
            shader.setLocalMatrix(shaderMatrix)
        }

        // Draw dividers
        val segWidth = width / 4f
        // Three dividers at 1/4, 2/4 and 3/4 of the width split the belt into the four lanes used
        // by measureItem.
        for (i in 1..3) {
            val x = i * segWidth
            tempRect.set(x - beltDividerWidth / 2, 0f, x + beltDividerWidth / 2, height.toFloat())
            drawPathQuad(canvas, tempRect, dividerPaint, null)
        }

        // Draw thin dividers
        val segThinCount = 18
        // Each lane is cut into 18 strips, and i runs from 1 to 17, so no thin line falls on a
        // lane edge where the wide dividers already are.
        val segThinWidth = (width / 4f) / segThinCount
        for (seg in 0 until 4) {
            val segStartX = seg * segWidth
            for (i in 1..<segThinCount) {
                val x = segStartX + i * segThinWidth
                tempRect.set(x - beltThinDividerWidth / 2, 0f, x + beltThinDividerWidth / 2, height.toFloat())
                drawPathQuad(canvas, tempRect, thinDividerPaint, null)
            }
        }

        // Belt active zone
        val beltTop = 1.8199999f
        val beltBottom = 2.3799999f
        // The band covers 1.82/3 to 2.38/3 of the height, about 0.607h to 0.793h, which is the
        // same row scale that measureItem uses for y.
        tempRect.set(0f, (beltTop / 3f) * height, width.toFloat(), (beltBottom / 3f) * height)
        drawPathQuad(canvas, tempRect, beltActiveZonePaint) { rectF: RectF ->
            val shader = beltActiveZonePaint.shader as BitmapShader
            shaderMatrix.reset()
            shaderMatrix.setTranslate(rectF.left, rectF.top)
            shaderMatrix.preScale(
                (rectF.right - rectF.left) / beltActiveZoneBitmap.width,
                (rectF.bottom - rectF.top) / beltActiveZoneBitmap.height
            )
            shader.setLocalMatrix(shaderMatrix)
        }

        // Draw stripe border
        drawProjectedLine(canvas, -borderOffsetOuter, 0f, -borderOffsetOuter, height.toFloat(), borderPaint)
        drawProjectedLine(canvas, -borderOffsetInner, 0f, -borderOffsetInner, height.toFloat(), borderPaint)
        drawProjectedLine(canvas, width + borderOffsetInner, 0f, width + borderOffsetInner, height.toFloat(), borderPaint)
        drawProjectedLine(canvas, width + borderOffsetOuter, 0f, width + borderOffsetOuter, height.toFloat(), borderPaint)
        // borderOuterPaint uses the STROKE style, so these quads draw outlines rather than fills.
        tempRect.set(-borderOffsetOuter - borderOffsetInner, 0f, 0f, height.toFloat())
        drawPathQuad(canvas, tempRect, borderOuterPaint, null)
        tempRect.set(width.toFloat(), 0f, width + borderOffsetOuter + borderOffsetInner, height.toFloat())
        drawPathQuad(canvas, tempRect, borderOuterPaint, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val projectorLocal = projector ?: return

        // Generate random boxes for the new rows, leaving one lane empty per row
        val state = gameState
        state.toggledAt = SystemClock.uptimeMillis()
        // Rows are always appended in increasing rank, so the last entry holds the highest rank
        // generated so far.
        val maxRank = if (state.entries.isEmpty()) -1 else state.entries.asSequence().last().rank
        val totalRank = state.computeScroll().toInt()
        // Fills every rank up to the integer scroll. With no entries and a scroll of 2.4, ranks 0,
        // 1 and 2 are created, giving nine items.
        if (maxRank + 1 <= totalRank) {
            for (rank in maxRank+1..totalRank) {
                // One lane out of four is chosen per row and skipped, so each row holds exactly
                // three items.
                val itemId = (0 until 4).random()
                for (id in 0 until 4) {
                    if (id == itemId) continue
                    // Each box type, bomb included, has an equal one-in-four chance.
                    val boxIndex = (0 until 4).random()
                    val boxType = when (boxIndex) {
                        0 -> LuckyItem.BoxType.BLUE_BOX
                        1 -> LuckyItem.BoxType.PURPLE_BOX
                        2 -> LuckyItem.BoxType.RED_BOX
                        3 -> LuckyItem.BoxType.BOMB
                        else -> throw RuntimeException()
                    }
                    val item = LuckyItem(rank, id, boxType)
                    state.entries.add(item)
                }
            }
        }
        // takeWhile depends on the ascending rank order and only trims from the front. With a
        // scroll of 7.2, ranks up to 3 are dropped; such a row is already below the bottom edge
        // once it is more than 3.5 behind.
        state.entries.removeAll(state.entries.takeWhile { it.rank < state.computeScroll() - 3 - 1 })

        // Draw belt lanes and dividers (static)
        val beltBmp = staticBeltBitmap
        // The bitmap is drawn into a rect of its own size, so it is not rescaled.
        if (beltBmp != null) {
            tempRect.set(0f, 0f, beltBmp.width.toFloat(), beltBmp.height.toFloat())
            canvas.drawBitmap(beltBmp, null, tempRect, bitmapPaint)
        } else {
            drawStaticBackground(canvas)
        }

        val value = state.listener?.let { it.animatedValue as Float }
        // The border lights are hidden in three bands of the animation value, which makes them
        // blink three times during a catch.
        val skipShiningFlickering = value != null && (
            (value in 0.2f..<0.3f) || (value in 0.4f..<0.5f) || (value in 0.6f..<0.7f))

        // Draw stripe border (static) - only when not flickering
        if (!skipShiningFlickering) {
            val borderBmp = staticBorderBitmap
            if (borderBmp != null) {
                tempRect.set(0f, 0f, borderBmp.width.toFloat(), borderBmp.height.toFloat())
                canvas.drawBitmap(borderBmp, null, tempRect, bitmapPaint)
            } else {
                drawBorderLights(canvas)
            }
        }

        // Draw boxes (dynamic)
        for (item in state.entries) {
            // drawBitmapInRect projects the item's centre and rescales the rect around it.
            measureItem(item, tempRect)
            drawBitmapInRect(canvas, getCachedBitmap(item.getDrawableRes()), tempRect, bitmapPaint)
        }

        // The arm's rest point is fixed in flat space; only its x follows the wave.
        val armBaseY = round(height * 0.56f)
        val armFrontY = round(height * 0.7f)
        val normalizedMotion = state.computeWave()

        val virtualBeltLength = 4f
        // This is the lane formula from measureItem with the wave as the lane index. A wave of 1.5
        // gives 1.57 - 0.07 + 0.5 = 2.0, and 2.0 / 4 puts the arm at the centre of the view.
        val motionPathTilt = (3f + 0.14f) * normalizedMotion / 3f - 0.07f

        // Absolute position (index)
        val absolutePosition = motionPathTilt + 0.5f

        // Normalize and calibrate to pixels
        val pixelCalibratedX = absolutePosition / virtualBeltLength * width

        scratchPoint[0] = pixelCalibratedX
        scratchPoint[1] = armFrontY
        // The x is taken from the projection at 0.7h, while the y comes from projecting the same x
        // at 0.56h.
        projectorLocal.mapCoordinates(scratchPoint, scratchResult)
        val armFrontXWarped = scratchResult[0]
        scratchPoint[1] = armBaseY
        projectorLocal.mapCoordinates(scratchPoint, scratchResult)
        val armBaseYWarped = scratchResult[1]

        var armX = armFrontXWarped
        var armBottomY = armBaseYWarped + armBottomOffsetUp
        val armBodyDrawableInstrinsicWidth = armBodyDrawable.intrinsicWidth
        val catchedItem = state.current
        // A listener marks an active catch, and its animated value, treated as a 0..1 progress,
        // drives both the reach and the retract.
        if (state.listener != null) {
            var catchedItemTargetX = armX
            var catchedItemTargetY = 0f
            if (catchedItem != null) {
                measureItem(catchedItem, tempRect)
                scratchPoint[0] = tempRect.centerX()
                scratchPoint[1] = tempRect.centerY()
                projectorLocal.mapCoordinates(scratchPoint, scratchResult)
                catchedItemTargetX = scratchResult[0]
                scratchPoint[1] = tempRect.top
                projectorLocal.mapCoordinates(scratchPoint, scratchResult)
                catchedItemTargetY = scratchResult[1]
            } else {
                catchedItemTargetY = armBottomY + emptyCatchTranslationY
            }

            val progress = state.listener?.animatedValue as Float
            when {
                // Up to 0.23 the arm moves linearly toward the target. At progress 0.115, for
                // example, it is halfway between rest and target, and the item is still drawn in
                // its belt position.
                progress <= 0.23f -> {
                    // stretch arm
                    val ratio = min(progress / 0.23f, 1f)
                    armX = armX * (1f - ratio) + catchedItemTargetX * ratio
                    armBottomY = armBottomY * (1f - ratio) + (catchedItemTargetY + catchOffsetY) * ratio
                    // tempRect still holds the rect from measureItem here, because the projection
                    // calls above only touch the scratch arrays.
                    if (catchedItem != null) drawBitmapInRect(canvas, getCachedBitmap(catchedItem.getDrawableRes()), tempRect, bitmapPaint)
                }
                else -> {
                    // shrink arm
                    val ratio = max((progress - 0.33f) / 0.66999996f, 0f)
                    armX = catchedItemTargetX
                    armBottomY = (1f - ratio) * (catchOffsetY + catchedItemTargetY) + armBottomY * ratio
                    // The offset equals how far the arm's bottom has risen above the grab point,
                    // so the item moves up together with the arm.
                    if (catchedItem != null) drawProjectedBitmap(canvas, getCachedBitmap(catchedItem.getDrawableRes()), tempRect,  armBottomY - catchedItemTargetY - catchOffsetY, bitmapPaint)
                }
            }
        }

        // angle of arm
        val armAngleRadians = if (state.listener == null) 0f else if (catchedItem == null) {
            val progress = max(0f, min((state.listener!!.animatedValue as Float - 0.1f) / 0.23000002f, 1f))
            0.36f * progress
        } else {
            val maxAngle = when (catchedItem.boxType) {
                LuckyItem.BoxType.BLUE_BOX -> 0.23f
                LuckyItem.BoxType.PURPLE_BOX,
                LuckyItem.BoxType.RED_BOX -> 0.3f

                LuckyItem.BoxType.BOMB -> 0.35f
            }
            val progress = max(0f, min((state.listener!!.animatedValue as Float - 0.1f) / 0.23000002f, 1f))
            maxAngle * progress
        }

        // draw arm body
        val armBodyOverlappedHalf = armBodyDrawableInstrinsicWidth / 2f
        armBodyDrawable.setBounds(
            (armX - armBodyOverlappedHalf).toInt(), armTop.toInt(),
            (armX + armBodyOverlappedHalf).toInt(), armBottomY.toInt()
        )
        // Both hands are drawn before the body, so the body covers the hand joints.
        drawArm(canvas, armBodyDrawable.bounds, true, armAngleRadians)
        drawArm(canvas, armBodyDrawable.bounds, false, armAngleRadians)
        armBodyDrawable.draw(canvas)
    }

    private fun drawArm(canvas: Canvas, bodyBounds: Rect, isLeft: Boolean, closeAngleRadians: Float) {
        // The two hands mirror each other. At rest the left hand turns +0.05 rad and the right
        // hand -0.05 rad; a growing close angle turns them in opposite directions.
        val rotateY = if (isLeft) 0.05f - closeAngleRadians else closeAngleRadians - 0.05f
        val x = bodyBounds.left + (if (isLeft) armLeftHandInstallX else armRightHandInstallX)
        val y = bodyBounds.bottom - armHandInstallY
        canvas.save()
        val arcDegrees = Math.toDegrees(rotateY.toDouble()).toFloat()
        // The rotation pivots on the hand's mount point, and save/restore keeps it from affecting
        // later drawing.
        canvas.rotate(arcDegrees, x, y)
        val drawable = if (isLeft) armLeftHandDrawable else armRightHandDrawable
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        // The hand is centred on the pivot in x and placed so that the pivot lies armHandPivotY
        // below the hand's top.
        drawable.setBounds(
            (x - intrinsicWidth / 2f).toInt(), (y - armHandPivotY).toInt(),
            (x + intrinsicWidth / 2f).toInt(), (intrinsicHeight - armHandPivotY + y).toInt()
        )
        drawable.draw(canvas)
        canvas.restore()
    }

    /**
     * Projects the centre of dst and scales its half extents by the ratio that mapCoordinates
     * returns. dst is overwritten with the drawn rect. For example, a 100×60 rect with a ratio of
     * 0.8 is drawn as 80×48 around the projected centre.
     */
    private fun drawProjectedBitmap(canvas: Canvas, bitmap: Bitmap, dst:RectF, offsetY: Float, paint: Paint) {
        val deltaX: Float
        val deltaY: Float
        scratchPoint[0] = (dst.left + dst.right) / 2f
        scratchPoint[1] = (dst.top + dst.bottom) / 2f
        deltaX = scratchPoint[0] - dst.left
        deltaY = scratchPoint[1] - dst.top
        // Only the centre is projected, so the bitmap is scaled but not skewed.
        val ratio = projector!!.mapCoordinates(scratchPoint, scratchResult)
        val centerX = scratchResult[0]
        val centerY = scratchResult[1] + offsetY
        val scaledDeltaX = deltaX * ratio
        val scaledDeltaY = deltaY * ratio
        dst.set(centerX - scaledDeltaX, centerY - scaledDeltaY, centerX + scaledDeltaX, centerY + scaledDeltaY)
        canvas.drawBitmap(bitmap, null, dst, paint)
    }

    private fun drawBitmapInRect(canvas: Canvas, bitmap: Bitmap, dst: RectF, paint: Paint) {
        drawProjectedBitmap(canvas, bitmap, dst, 0f, paint)
    }

    private fun drawBorderLights(canvas: Canvas) {
        // Each light is four times the gap between the two border offsets wide, and its height
        // follows the left bitmap's aspect ratio.
        val lineWidth = (borderOffsetOuter - borderOffsetInner) * 4
        val lineHeight = borderLightLeftBitmap.height * lineWidth / borderLightLeftBitmap.width
        val counts = 13
        // The lights sit midway between the inner and outer border lines on each side.
        val leftX = -(borderOffsetInner + borderOffsetOuter) / 2f
        val rightX = (borderOffsetInner + borderOffsetOuter) / 2f + width
        // k runs from 1 to 12, which places twelve lights per side at k/13 of the height and none
        // on the top or bottom edge.
        for (rank in 1 until counts) {
            val y = rank.toFloat() / counts * height

            tempRect.set(
                leftX - lineWidth / 2f, y - lineHeight / 2f,
                leftX + lineWidth / 2f, y + lineHeight / 2f
            )
            drawBitmapInRect(canvas, borderLightLeftBitmap, tempRect, borderLightPaint)

            tempRect.set(
                rightX - lineWidth / 2f, y - lineHeight / 2f,
                rightX + lineWidth / 2f, y + lineHeight / 2f
            )
            drawBitmapInRect(canvas, borderLightRightBitmap, tempRect, borderLightPaint)
        }
    }

    /**
     * Only the two end points are projected; the segment between them is straight, not curved.
     */
    private fun drawProjectedLine(canvas: Canvas, startX: Float, startY: Float, endX: Float, endY: Float, paint: Paint) {
        scratchPoint[0] = startX
        scratchPoint[1] = startY
        projector!!.mapCoordinates(scratchPoint, scratchResult)
        val mappedStartX = scratchResult[0]
        val mappedStartY = scratchResult[1]

        scratchPoint[0] = endX
        scratchPoint[1] = endY
        projector!!.mapCoordinates(scratchPoint, scratchResult)
        val mappedEndX = scratchResult[0]
        val mappedEndY = scratchResult[1]

        // The caller's paint decides the stroke width and colour.
        canvas.drawLine(mappedStartX, mappedStartY, mappedEndX, mappedEndY, paint)
    }

    /**
     * Projects the four corners of rectF into a closed path, visiting left-top, left-bottom,
     * right-bottom and right-top. pretreatment receives the projected bounds before the path is
     * drawn.
     */
    private fun drawPathQuad(canvas: Canvas, rectF: RectF, paint: Paint, pretreatment: ((RectF) -> Unit)?) {
        path.reset()

        // left-top
        scratchPoint[0] = rectF.left
        scratchPoint[1] = rectF.top
        projector!!.mapCoordinates(scratchPoint, scratchResult)
        path.moveTo(scratchResult[0], scratchResult[1])
        // The bounds use the top y from the left-top corner, the bottom y from the left-bottom
        // corner, and the x values from the two bottom corners.
        val top = scratchResult[1]

        // left-bottom
        scratchPoint[0] = rectF.left
        scratchPoint[1] = rectF.bottom
        projector!!.mapCoordinates(scratchPoint, scratchResult)
        path.lineTo(scratchResult[0], scratchResult[1])
        val left = scratchResult[0]
        val bottom = scratchResult[1]

        // right-bottom
        scratchPoint[0] = rectF.right
        scratchPoint[1] = rectF.bottom
        projector!!.mapCoordinates(scratchPoint, scratchResult)
        path.lineTo(scratchResult[0], scratchResult[1])
        val right = scratchResult[0]

        // right-top
        scratchPoint[0] = rectF.right
        scratchPoint[1] = rectF.top
        projector!!.mapCoordinates(scratchPoint, scratchResult)
        path.lineTo(scratchResult[0], scratchResult[1])

        path.close()

        // Callers may pass tempRect as rectF; this is only safe because all four corners are read
        // before tempRect is overwritten here.
        tempRect.set(left, top, right, bottom)
        pretreatment?.invoke(tempRect)

        canvas.drawPath(path, paint)
    }
    /**
     * Decodes each resource once, on first use.
     */
    private fun getCachedBitmap(resId: Int): Bitmap {
        return bitmapCache.getOrPut(resId) { BitmapFactory.decodeResource(context.resources, resId) }
    }


}
