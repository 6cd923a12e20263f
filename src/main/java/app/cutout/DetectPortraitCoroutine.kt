/*
 * Replays an already cached cutout as if detection had run. An IO-dispatched async returns the
 * bitmap after three seconds, and the network is checked meanwhile. The state's listener then gets
 * either an error or the bitmap.
 */
package app.cutout

import android.graphics.Bitmap
import android.util.Log
import app.bitmap.NavigationUtils
import app.download.DownloadManager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import photo.collage.cn.R

class DetectPortraitCoroutine(
    val bitmap: Bitmap,
    val detector: CutoutState,
    val mockDetectIfNeed: Boolean
) {

    suspend fun detect(coroutineScope: CoroutineScope) {
        // Mock detection: hands back the cached bitmap after a short delay
        val path = coroutineScope.async(Dispatchers.IO) {
            delay(3000)
            bitmap
        }
        // Without network the error is reported at once, without awaiting; the async still
        // completes in the scope.
        if (!DownloadManager2.getInstance().isNetworkAvailable(-1)) {
            detector.listener?.onCutoutError(NavigationUtils.getStringRes(R.string.community_toast_no_internet))
        } else {
            val listener = detector.listener
            // With no listener attached, the result is dropped.
            if (listener != null) {
                listener.onCutoutReady(path.await())
            }
        }
        Log.d("CutoutDetectPortraitMan", "mockDetectPortrait: ")
        // processing is reset on every branch, so CutoutState accepts the next detection.
        detector.processing = false
    }
}
