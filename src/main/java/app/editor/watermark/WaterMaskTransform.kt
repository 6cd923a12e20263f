/*
 * A Glide transformation that returns the input bitmap run through the shared watermark helper,
 * ignoring the pool and the requested size.
 */
package app.editor.watermark

import android.graphics.Bitmap
import app.bitmap.BitmapLimits
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class WaterMaskTransform : BitmapTransformation() {
    // Fixed id used as the Glide disk cache key
    private val id: String = "com.camera.photoeditor.edit.ui.post.widget.WaterMaskTransform"
    /**
     * Encoded once with Glide's key charset, so each cache-key update feeds the same bytes.
     */
    private val idBytes = id.toByteArray(Key.CHARSET)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return BitmapLimits.utils.addWatermark(toTransform)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }
}
