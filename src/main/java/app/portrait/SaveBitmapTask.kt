/*
 * Masks the current bitmap with coverBitmap using DST_IN on the IO dispatcher and trims the
 * border. It then caches the result, logs the time since startTime, and finishes the activity with
 * the cached path in the result intent.
 */
package app.portrait

import android.content.Intent
import android.graphics.PorterDuff
import android.util.Log
import app.bitmap.BitmapLimits
import com.camera.photoeditor.ui.portrait.PortraitSelectFragment
import com.camera.photoeditor.utils.CacheBitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class SaveBitmapTask(
    private val fragment: PortraitSelectFragment,
    private val startTime: Ref.LongRef // 起始时间引用
) {
    suspend fun run() {
        val resultBitmap = withContext(Dispatchers.IO) {
            // Both bitmaps must be non-null, because currentBitmap uses !! and coverBitmap throws
            // on null.
            val combined = BitmapLimits.applyXfermodeMask(
                fragment.coverViewModel.currentBitmap.value!!,
                fragment.coverViewModel.coverBitmap,
                PorterDuff.Mode.DST_IN
            )

            with(BitmapLimits) { combined.trimBorder() }
        }

        // Runs after withContext returns, so caching happens on the caller's dispatcher.
        val path = CacheBitmapUtils.putBitmap(resultBitmap, null)
        // Read here, so the logged time includes masking, trimming and caching.
        Log.d("PortraitSelectFragment", "onSave1: ${System.currentTimeMillis() - startTime.element}")

        // If the fragment has no activity, nothing is returned and nothing is finished.
        fragment.activity?.let {
            val result = Intent()
            result.putExtra("key_file_get_pic_path", path)
            it.setResult(104, result)
            it.finish()
        }
    }
}
