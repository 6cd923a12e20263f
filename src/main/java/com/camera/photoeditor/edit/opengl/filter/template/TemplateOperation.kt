/*
 * Base of every template operation, with static helpers that cache and decode the bitmaps
 * operations use. A path containing "templateLocal" is opened from the application's assets; any
 * other path is opened as a file on disk. loadSampledBitmap recovers from running out of memory by
 * decoding again at a coarser sample size. The base class holds no state and does not override
 * equals, so two base instances compare by identity.
 */
package com.camera.photoeditor.edit.opengl.filter.template

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcelable
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.utils.CacheBitmapUtils
import com.flurry.android.FlurryAgent
import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlinx.android.parcel.Parcelize

@Parcelize
open class TemplateOperation() : Parcelable {
    companion object {
        fun cacheBitmap(bitmap: Bitmap, path: String): String {
            // Asset-backed images are cached under a null key rather than their asset path; other
            // images are cached under their file path.
            if (path.contains("templateLocal")) {
                return CacheBitmapUtils.putBitmap(bitmap, null)
            }
            return CacheBitmapUtils.putBitmap(bitmap, path)
        }

        /**
         * Gives null when the file is missing or decoding runs out of memory; any other
         * IOException from opening the stream is passed to the caller.
         */
        fun loadBitmap(path: String): Bitmap? {
            var matBitmap: Bitmap? = null

            try {
                matBitmap = if (path.contains("templateLocal")) {
                    PhotoApplication.instance.assets.open(path).use { BitmapFactory.decodeStream(it) }
                } else {
                    FileInputStream(path).use { BitmapFactory.decodeStream(it) }
                }
            } catch (e: FileNotFoundException) {
                matBitmap = null
            } catch (e: OutOfMemoryError) {
                // leave the bitmap null
            }

            return matBitmap
        }

        /**
         * level is used as inSampleSize; null or 0 decodes at full size.
         */
        fun loadSampledBitmap(path: String, level: Int? = null): Bitmap? {
            // Stops the OOM retries: starting from null the levels go 0, 2, 4, 6, 8, 10, then 12
            // returns null, so at most six decodes are tried.
            if ((level ?: 0) > 10) return null
            var matBitmap: Bitmap? = null

            try {
                if (path.contains("templateLocal")) {
                    if ((level ?: 0) > 0) {
                        val option = BitmapFactory.Options()
                        option.inSampleSize = level ?: 0
                        matBitmap = PhotoApplication.instance.assets.open(path).use { BitmapFactory.decodeStream(it, null, option) }
                        if (matBitmap != null) {
                            // Reported on each successful sampled decode, which in practice marks
                            // a recovery after an earlier decode ran out of memory.
                            FlurryAgent.onError("inSample", "$path inSampleSize:$level", "OOM")
                        }
                    } else {
                        matBitmap = PhotoApplication.instance.assets.open(path).use { BitmapFactory.decodeStream(it) }
                    }
                } else {
                    if ((level ?: 0) > 0) {
                        val option = BitmapFactory.Options()
                        option.inSampleSize = level ?: 0
                        matBitmap = FileInputStream(path).use { BitmapFactory.decodeStream(it, null, option) }
                        if (matBitmap != null) {
                            FlurryAgent.onError("inSample", "$path inSampleSize:$level", "OOM")
                        }
                    } else {
                        matBitmap = FileInputStream(path).use { BitmapFactory.decodeStream(it) }
                    }
                }
            } catch (e: FileNotFoundException) {
                matBitmap = null
            } catch (e: OutOfMemoryError) {
                // retry with a larger sample size
                return loadSampledBitmap(path, (level ?: 0) + 2)
            }

            return matBitmap
        }
    }

    /**
     * Subclasses override this to carry their fields; the base version has nothing to copy.
     */
    open fun copy(): TemplateOperation {
        return TemplateOperation()
    }
}
