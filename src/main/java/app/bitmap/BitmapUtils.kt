package app.bitmap

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object BitmapUtils {
    /**
     * Compresses [bitmap] in [compressFormat], lowering the quality in steps of 10 until the bytes
     * fit in [maxSize] KB or the quality reaches 10.
     */
    @JvmStatic
    fun compressToSize(bitmap: Bitmap, maxSize: Int, compressFormat: Bitmap.CompressFormat): ByteArray {
        var quality = 100
        val out = ByteArrayOutputStream()
        bitmap.compress(compressFormat, quality, out)
        while (out.size() > maxSize * 1024 && quality > 10) {
            quality -= 10
            out.reset()
            bitmap.compress(compressFormat, quality, out)
        }
        return out.toByteArray()
    }
}
