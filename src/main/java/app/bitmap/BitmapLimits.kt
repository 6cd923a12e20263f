/*
 * Decodes, downsizes, masks, compresses and annotates bitmaps through stateless helpers in one
 * companion object. Uri decoding goes from decodeUri to decodeSampled to decodeStreamSafely: the
 * bounds are read first, and a power-of-two sample size is chosen from a budget capped by
 * maxPixels. Each OutOfMemoryError then doubles the sample size and reopens the stream. loadBitmap
 * runs this on the IO dispatcher and rotates the result by its EXIF orientation. The path helpers
 * map a path from rectF coordinates into bitmap pixels in place, and maxPixels is a mutable limit
 * shared by limit and decodeSampled.
 */
package app.bitmap

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.opengl.GLUtils
import android.util.Log
import android.util.Size
import android.view.View
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import app.camera.frame.TextureCoordinateMapper
import app.frame.render.LimitSizeFilter
import com.camera.photoeditor.PhotoApplication
import com.flurry.android.FlurryAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import photo.collage.cn.R
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class BitmapLimits {
    /**
     * Every helper lives in this companion, and callers use it directly or through utils.
     */
    companion object BitmapUtils {
        /** The helpers below, as callers reach them (BitmapLimits.utils). */
        @JvmField
        val utils: BitmapUtils = this

        // Maps the path from rectF space into bitmap space and returns the part of the bitmap inside it
        fun clipPath(path: Path, rectF: RectF, bitmap: Bitmap): Bitmap? {
            // An empty path gives null; past this point the caller's path is offset and scaled in
            // place.
            if (path.isEmpty) {
                return null
            }
            path.offset(-rectF.left, -rectF.top)
            val bounds = RectF()
            val matrix = Matrix()
            // The width ratio scales both axes, so rectF should match the bitmap's aspect.
            // Example: rectF left 100, top 20, width 200 over a 1000-pixel-wide bitmap gives scale
            // 5, which moves point (150, 70) to (250, 250).
            val scale = bitmap.width / rectF.width()
            matrix.postScale(scale, scale)
            path.transform(matrix)
            path.computeBounds(bounds, true)
            // The bounds are clamped to the bitmap; a path lying wholly outside it leaves a width
            // or height of zero or less and returns null below.
            val left = max(0, bounds.left.toInt())
            val top = max(0, bounds.top.toInt())
            val right = min(bounds.right.toInt(), bitmap.width)
            val bottom = min(bounds.bottom.toInt(), bitmap.height)

            if (right - left <= 0 || bottom - top <= 0) {
                return null
            }

            val newBitmap = Bitmap.createBitmap(
                right - left, bottom - top,
                Bitmap.Config.ARGB_8888
            )

            val path1 = Path().apply {
                addRect(
                    0f, 0f,
                    newBitmap.width.toFloat(),
                    newBitmap.height.toFloat(),
                    Path.Direction.CW
                )
            }
            path.offset(-left.toFloat(), -top.toFloat())
            // path1 becomes the crop rectangle minus the path, which is the outside region that
            // CLEAR turns transparent once the pixels are copied.
            path1.op(path, Path.Op.DIFFERENCE)
            val canvas = Canvas(newBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            }

            canvas.drawBitmap(
                bitmap,
                Rect(left, top, right, bottom),
                Rect(0, 0, newBitmap.width, newBitmap.height),
                paint
            )

            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawPath(path1, paint)
            return newBitmap

        }

        @JvmField
        val emptyRect = Rect()
        @JvmField
        val defaultMaxPixels: Int = (Runtime.getRuntime().maxMemory() / 128 * 4).toInt()
        @JvmField
        val largeMaxPixels: Int = (Runtime.getRuntime().maxMemory() / 32 * 4).toInt()

        fun limitSize(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
            return when {
                // A non-positive limit on either side returns the input unchanged.
                maxWidth <= 0 || maxHeight <= 0 -> bitmap
                else -> TextureCoordinateMapper.processSync(bitmap, LimitSizeFilter(maxWidth, maxHeight))
            }
        }

        /** The bitmap scaled down, keeping its ratio, to at most maxPixels pixels; one that fits is returned as is. */
        @JvmStatic
        fun limit(bitmap: Bitmap): Bitmap {
            val pixels = bitmap.width.toLong() * bitmap.height
            if (pixels <= maxPixels) return bitmap
            // The square root of the pixel ratio scales both sides, so the area lands near
            // maxPixels: 10,000 x 10,000 under 67,108,864 gives a scale of about 0.8192, or about
            // 8192 x 8192.
            val scale = Math.sqrt(maxPixels.toDouble() / pixels)
            return Bitmap.createScaledBitmap(bitmap, max(1, (bitmap.width * scale).toInt()), max(1, (bitmap.height * scale).toInt()), true)
        }

        // Retries with a doubled sample size whenever decoding runs out of memory
        private fun decodeStreamSafely(
            contentResolver: ContentResolver,
            uri: Uri,
            options: BitmapFactory.Options
        ): Bitmap? {
            // Each attempt opens a fresh stream, since the failed attempt consumed the last one;
            // finally closes it on success too.
            while (true) {
                var inputStream: InputStream? = null

                try {
                    inputStream = contentResolver.openInputStream(uri)
                    return BitmapFactory.decodeStream(inputStream, emptyRect, options)
                } catch (e: OutOfMemoryError) {
                    options.inSampleSize *= 2
                } finally {
                    inputStream?.let {
                        try {
                            it.close()
                        } catch (_: IOException) {
                        }
                    }
                }

                // Reached only after an OutOfMemoryError. Starting from 1, the decoder tries 1, 2
                // ... 512, which is ten attempts, then throws at 1024, and decodeSampled turns
                // that into null.
                if (options.inSampleSize > 512) {
                    throw RuntimeException("Failed to decode image: $uri")
                }
            }
        }

        fun decodeResource(resources: Resources, resId: Int): Bitmap {
            val options = BitmapFactory.Options().apply {
                // Setting inScaled to false keeps the resource's pixel size instead of rescaling
                // it to the screen density.
                inScaled = false
                inDensity = ScreenMetrics.densityDpi
            }

            return BitmapFactory.decodeResource(
                resources, resId, options
            )
        }

        fun decodeUri(context: Context, uri: Uri): Bitmap? {
            return decodeSampled(context, uri, defaultMaxPixels)
        }

        fun decodeSampled(
            context: Context,
            uri: Uri,
            maxPrevPixel: Int
        ): Bitmap? {
            try {
                val contentResolver = context.contentResolver
                val options = BitmapFactory.Options()
                var maxPrevPixel1 = maxPrevPixel

                var inputStream: InputStream? = null
                try {
                    inputStream = contentResolver.openInputStream(uri)
                    // This pass reads only outWidth and outHeight and allocates no pixels.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeStream(inputStream, emptyRect, options)
                    options.inJustDecodeBounds = false
                } finally {
                    inputStream?.let {
                        try {
                            it.close()
                        } catch (_: IOException) {
                        }
                    }
                }

                options.inSampleSize = 1

                // The caller's budget can never exceed maxPixels.
                if (maxPrevPixel1 > maxPixels) {
                    maxPrevPixel1 = maxPixels
                }

                // outWidth * outHeight * 4 is compared with the budget, and the sample size
                // doubles until the value falls under it. Example: 4000 x 3000 gives 48,000,000;
                // against 8,388,608, size 2 leaves 12,000,000 and size 4 leaves 3,000,000, so 4 is
                // used.
                if (options.outWidth * options.outHeight * 4 > maxPrevPixel1) {
                    options.inSampleSize = 2

                    while ((options.outWidth * options.outHeight * 4) / (options.inSampleSize * options.inSampleSize) > maxPrevPixel1) {
                        options.inSampleSize *= 2
                    }
                }

                val decodedBitmap = decodeStreamSafely(contentResolver, uri, options)

                // A result of -1 means GLUtils finds no GL texture type for the bitmap's format,
                // and the bitmap is then switched to ARGB_8888.
                if (GLUtils.getType(decodedBitmap) == -1) {
                    decodedBitmap?.config = Bitmap.Config.ARGB_8888
                }

                return decodedBitmap
            } catch (e: Exception) {
                FlurryAgent.onError("Error", e.message ?: "", e)
                return null
            }
        }

        @JvmField
        var maxPixels = 2048 * 2048 * 16 // 64MB

        // Lowers the quality step by step until the encoded size fits into maxSizeKb
        fun compressBitmap(
            bitmap: Bitmap,
            maxSizeKb: Int,
            format: Bitmap.CompressFormat,
            qualityStep: Int = 10
        ): ByteArray {
            val baos = ByteArrayOutputStream()
            var quality = 100
            bitmap.compress(format, 100, baos)
            Log.d("BitmapUtils", "compress Before\uff1a" + baos.toByteArray().size / 1024 + " kb")
            // Sizes are compared in whole kilobytes, rounded down. With the default step, quality
            // goes 100, 90 ... 20 until the output fits; when it would reach 10 the loop stops and
            // the quality-20 bytes are returned.
            while (baos.toByteArray().size / 1024 > maxSizeKb) {
                quality -= qualityStep
                if (quality <= 10) {
                    break
                }
                baos.reset()
                Log.d("BitmapUtils", "compressQuality: $quality")
                bitmap.compress(format, quality, baos)
            }
            Log.d("BitmapUtils", "compressQuality: $quality")
            Log.d("BitmapUtils", "compress After \uff1a" + baos.toByteArray().size / 1024 + " kb")
            return baos.toByteArray()
        }

        // Cuts away the outer rows and columns that consist only of the given color
        fun Bitmap.trimBorder(color: Int = 0): Bitmap {
            // This changes the receiver itself, even when nothing is cut.
            setHasAlpha(true)
            var bottom = height
            var right = width
            val emptyRow = IntArray(width) { color }
            val row = IntArray(width)
            var top = 0
            // If every row matches color, top resets to 0 and the bottom scan keeps the full
            // height.
            while (true) {
                if (top >= bottom) {
                    top = 0
                    break
                }
                getPixels(row, 0, width, 0, top, width, 1)
                if (!row.contentEquals(emptyRow)) {
                    break
                }
                top++
            }
            var y = bottom - 1
            while (y >= top) {
                getPixels(row, 0, width, 0, y, width, 1)
                if (!row.contentEquals(emptyRow)) {
                    bottom = y + 1
                    break
                }
                y--
            }
            // Columns are compared only over the rows kept above.
            val rowCount = bottom - top
            val emptyColumn = IntArray(rowCount) { color }
            val column = IntArray(rowCount)
            var left = 0
            while (true) {
                if (left >= right) {
                    left = 0
                    break
                }
                getPixels(column, 0, 1, left, top, 1, rowCount)
                if (!column.contentEquals(emptyColumn)) {
                    break
                }
                left++
            }
            var x = right - 1
            while (x >= left) {
                getPixels(column, 0, 1, x, top, 1, rowCount)
                if (!column.contentEquals(emptyColumn)) {
                    right = x + 1
                    break
                }
                x--
            }
            val newWidth = right - left
            // Example: other pixels filling columns 5 to 94 and rows 10 to 69 of a 100 x 80 bitmap
            // give a 90 x 60 bitmap cut from (5, 10).
            if (newWidth > 0 && rowCount > 0) {
                return Bitmap.createBitmap(this, left, top, newWidth, rowCount)
            }
            return this
        }

        fun addWatermark(bitmap: Bitmap): Bitmap {
            val baseContext = PhotoApplication.instance.baseContext
            val resources = baseContext.resources
            val watermark = decodeResource(resources, R.drawable.watermark)
            // Sizes are divided by 1500 / shorter side, so the watermark grows with the image. For
            // 3000 x 2000 the scale is 0.75, so the watermark is drawn at 4/3 its size,
            // bottom-left, on a mutable copy.
            val scale = 1500f / min(bitmap.width, bitmap.height)
            val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(result)
            val watermarkWidth = watermark.width / scale
            val watermarkHeight = watermark.height / scale
            val marginLeft = ScreenMetrics.dpToPx(16f) / scale
            val marginBottom = ScreenMetrics.dpToPx(12f) / scale
            canvas.drawBitmap(
                watermark,
                Rect(0, 0, watermark.width, watermark.height),
                Rect(
                    marginLeft.toInt(),
                    (bitmap.height - watermarkHeight - marginBottom).toInt(),
                    (marginLeft + watermarkWidth).toInt(),
                    (bitmap.height - marginBottom).toInt()
                ),
                null
            )
            return result
        }

        // Size of the text when every line is wrapped at maxWidth
        fun measureTextSize(paint: Paint, text: String, maxWidth: Float): Size {
            val lines = text.split("\n")
            if (lines.isEmpty()) {
                return Size(0, 0)
            }
            // Its height, fontSpacing + bottom - leading, matches the wrapped formula below for
            // one row.
            if (lines.size == 1) {
                val textWidth = paint.measureText(text)
                if (textWidth < maxWidth) {
                    return Size(
                        ceil(textWidth).toInt(),
                        ceil(paint.fontSpacing + paint.fontMetrics.bottom - paint.fontMetrics.leading).toInt()
                    )
                }
            }
            // Height starts at bottom - leading and gains one fontSpacing per row, so two wrapped
            // rows give bottom - leading + 2 * fontSpacing; an empty line still adds one row.
            var textHeight = paint.fontMetrics.bottom - paint.fontMetrics.leading
            var textWidth = 0f
            for (line in lines) {
                var remaining = line
                do {
                    // min(1, length) takes at least one character when breakText fits none, so an
                    // over-wide character cannot stall the loop; an empty line gives 0 and ends it
                    // after one pass.
                    val count = max(min(1, remaining.length), paint.breakText(remaining, 0, remaining.length, true, maxWidth, null))
                    val part = remaining.substring(0, count)
                    textWidth = max(textWidth, paint.measureText(part))
                    remaining = remaining.substring(count)
                    textHeight += paint.fontSpacing
                } while (remaining.isNotEmpty())
            }
            return Size(ceil(textWidth).toInt(), ceil(textHeight).toInt())
        }

        fun applyXfermodeMask(sourceBitmap: Bitmap, maskBitmap: Bitmap, xferMode: PorterDuff.Mode): Bitmap {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // Both inputs are copied, and the mask is stretched over the source: with DST_IN, for
            // example, the source survives only where the mask is opaque.
            val mask = maskBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(result)
            paint.xfermode = PorterDuffXfermode(xferMode)
            canvas.drawBitmap(
                mask,
                Rect(0, 0, mask.width, mask.height),
                Rect(0, 0, sourceBitmap.width, sourceBitmap.height),
                paint
            )
            return result
        }

        // Clears deductPath and fills fillPath on the mask, then keeps the source only where the mask is set
        fun applyPathMask(
            deductPath: Path,
            fillPath: Path,
            rectF: RectF,
            sourceBitmap: Bitmap,
            maskBitmap: Bitmap
        ): Bitmap {
            // Both paths are changed in place into the mask's pixel space, scaled by the mask's
            // width.
            transformPath(deductPath, rectF, maskBitmap)
            transformPath(fillPath, rectF, maskBitmap)
            val mask = maskBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(mask)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // Clearing before filling lets fillPath win where the two overlap; DST_IN below keeps
            // the source multiplied by the stretched mask's alpha.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawPath(deductPath, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            canvas.drawPath(fillPath, paint)
            val resultCanvas = Canvas(result)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            resultCanvas.drawBitmap(
                mask,
                Rect(0, 0, mask.width, mask.height),
                Rect(0, 0, sourceBitmap.width, sourceBitmap.height),
                paint
            )
            return result
        }

        /**
         * Returns null when the file is missing or decoding fails; decoding goes through a
         * FileProvider Uri with the defaultMaxPixels budget.
         */
        suspend fun loadBitmap(path: String): Bitmap? = withContext(Dispatchers.IO) {
            val file = File(path)
            if (file.exists()) {
                val application = PhotoApplication.instance
                val uri = FileProvider.getUriForFile(
                    PhotoApplication.instance,
                    PhotoApplication.instance.packageName + ".provider",
                    file
                )
                val bitmap = decodeUri(application, uri)
                if (bitmap != null) {
                    // The tag is read from the file, since the decoded bitmap carries no EXIF
                    // data.
                    return@withContext applyOrientation(
                        bitmap,
                        ExifInterface(File(path)).getAttribute(ExifInterface.TAG_ORIENTATION)
                    )
                }
            }
            null
        }

        // Moves the path into rectF's origin and scales it to the bitmap's width
        fun transformPath(path: Path, rectF: RectF, bitmap: Bitmap) {
            // Same mapping as the first half of clipPath, changing the caller's path in place.
            path.offset(-rectF.left, -rectF.top)
            val matrix = Matrix()
            val scale = bitmap.width / rectF.width()
            matrix.postScale(scale, scale)
            path.transform(matrix)
        }

        // Rotates the bitmap according to the EXIF orientation value
        fun applyOrientation(bitmap: Bitmap, orientation: String?): Bitmap {
            Log.d("x", "applyOrientation: " + bitmap.width + ' ' + bitmap.height)
            // A missing or non-numeric tag counts as 0; any value other than 3, 6 or 8, mirrored
            // ones included, returns the input itself.
            val orientationValue = orientation?.toIntOrNull() ?: 0
            val degrees = when (orientationValue) {
                3 -> 180f
                6 -> 90f
                8 -> 270f
                else -> return bitmap
            }
            val width = bitmap.width
            val height = bitmap.height
            val matrix = Matrix()
            matrix.postRotate(degrees)
            // A rotation of 90 or 270 swaps the sides: 4000 x 3000 with orientation 6 becomes 3000
            // x 4000.
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        }

        fun View.captureView(): Bitmap {

            // Measures and lays out for what the view now shows (a text just set; its last layout
            // was for the previous one), at most its parent's width, before its drawing is cached.
            this.measure(
                View.MeasureSpec.makeMeasureSpec(
                    (this.parent as View).width, View.MeasureSpec.AT_MOST
                ),
                View.MeasureSpec.makeMeasureSpec(
                    0, View.MeasureSpec.UNSPECIFIED
                )
            )


            // The output is 70% of the measured size, so 200 x 100 gives 140 x 70.
            val scale = 0.7f
            // The view is laid out at its current x and y with the new measured size, so the
            // drawing cache below matches it.
            this.layout(
                this.x.toInt(),
                this.y.toInt(),
                (this.x + this.measuredWidth).toInt(),
                (this.y + this.measuredHeight).toInt(),
            )
            this.isDrawingCacheEnabled = true
            this.buildDrawingCache()

            val matrix = Matrix()
            matrix.postScale(scale, scale)
            // Read from the drawing cache before the cache is destroyed below.
            val bitmap = Bitmap.createBitmap(
                this.drawingCache,
                0,
                0,
                this.measuredWidth,
                this.measuredHeight,
                matrix,
                true,
            )

            this.isDrawingCacheEnabled = false
            this.destroyDrawingCache()
            return bitmap
        }

        // Draws the text centered, wrapping at maxWidth, and returns the baseline of the last line
        fun drawCenteredText(canvas: Canvas, paint: Paint, text: String, maxWidth: Float, y: Float): Float {
            // At least one character is taken per line, as in measureTextSize; empty text returns
            // y.
            val count = max(min(1, text.length), paint.breakText(text, 0, text.length, true, maxWidth, null))
            val line = text.substring(0, count)
            canvas.drawText(line, (maxWidth - paint.measureText(line)) / 2f, y, paint)
            val rest = text.substring(count, text.length)
            // Each further line is drawn one fontSpacing lower. If four characters of "abcdef"
            // fit, "abcd" goes at y and "ef" at y + fontSpacing, and that value is returned.
            return if (rest.isNotEmpty()) drawCenteredText(canvas, paint, rest, maxWidth, paint.fontSpacing + y) else y
        }

    }
}
