/*
 * Wraps a list of stickers as one downloadable effect: startDownload queues each sticker not yet
 * on disk with the shared downloader, and a forwarding listener routes that sticker's callbacks
 * back to this object. Progress for each sticker is stored by its url and averaged into one total,
 * which is passed on to the effect item given to startDownload. The finish callback reaches that
 * item only when every sticker is downloaded, or when no pending url still has a task in the
 * download manager. startDownload must run first, because until then there is no effect item to
 * notify.
 */
package com.camera.photoeditor.camera.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.util.Log
import app.download.DownloadCallback
import app.download.DownloadManager2
import com.camera.photoeditor.download.Downloadable
import com.camera.photoeditor.download.MultiEffectDownloadable
import com.camera.photoeditor.edit.bean.BrataNixInfo
import app.edit.menu.effect.EffectItem
import app.sticker.download.ForwardingDownloadListener
import java.io.File

/**
 * Downloads a group of live stickers as a single effect and reports their combined progress.
 */
@SuppressLint("ParcelCreator")
class BrataNixDownload(private val liveStickers: List<BrataNixInfo>) :
    MultiEffectDownloadable, DownloadCallback {
    override val elementName: String get() = ""

    override val elementShowName: String get() = ""

    override fun getDownloadUrls(): List<String> {
        return downloadUrlList
    }

    /**
     * Built again on each read, so the list shrinks as stickers report themselves downloaded.
     */
    private val downloadUrlList: List<String>
        get() {
            val downloadUrlList = ArrayList<String>()
            val brataNixInfos = liveStickers.filter { !it.isDownloaded() }
            brataNixInfos.mapTo(downloadUrlList) {
                it.downloadUrl
            }
            return downloadUrlList
        }

    override val downloadUrl: String? get() = ""

    override val downloadName: String get() = ""

    override val giftName: String get() = ""

    override val downloadType: String get() = ""

    override val previewUrl: String get() = ""

    override val downloadItemFilePath: String get() = ""

    /**
     * Never null in practice; true only once every sticker in the list reports itself downloaded.
     */
    override fun isDownloaded(): Boolean? = downloadSuccess

    override val downloadProgress: Int? get() {
        return totalProgress
    }

    /**
     * Stays null until the first progress update arrives, so downloadProgress is null before then.
     */
    private var totalProgress: Int? = null

    /**
     * Reset by startDownload so that onDownloadWillStart reaches the effect item once per run, on
     * the first sticker that starts.
     */
    private var downloadStarted = false
    private var globalEffectItem: EffectItem? = null

    // Progress of each sticker, keyed by its download url
    private val progressMap = mutableMapOf<String?, Int>()

    override fun onDownloadWillStart(downloadable: Downloadable?) {
        if (!downloadStarted) {
            downloadStarted = true
            globalEffectItem?.onDownloadWillStart(this)
        }
    }

    override fun onDownloadProgressUpdate(downloadable: Downloadable?, progress: Int) {
        downloadable?.let {
            progressMap[it.downloadUrl] = progress
        }

        val downloadSize = downloadSize
        // Sum of stored values divided by the number of missing stickers: two stickers at 100 and
        // 40 give 140 / 2 = 70. Integer division truncates, and a count of zero gives 100.
        totalProgress =
            if (downloadSize != 0) progressMap.values.sum() / downloadSize else 100
        Log.d(
            TAG,
            "onDownloadProgressUpdate: ${downloadable?.downloadUrl}"
        )
        Log.d(
            TAG,
            "onDownloadProgressUpdate: progress: $progress   totalProgress:$totalProgress"
        )
        globalEffectItem?.onDownloadProgressUpdate(this, totalProgress ?: 0)
    }

    /**
     * Single sticker finishes are not passed on. The effect item hears once all stickers are
     * downloaded, or once none is still downloading after one failed.
     */
    override fun onDownloadFinish(downloadable: Downloadable?, success: Boolean) {
        // The urls are read again here, so finished stickers drop out of the check. After a
        // failure, the item is told false once no remaining url has an entry in the downloader's
        // task map.
        if (downloadSuccess || getDownloadUrls().none { DownloadManager2.getInstance().downloadTasks[it] != null }) {
            globalEffectItem?.onDownloadFinish(this, downloadSuccess)
        }
    }

    // Number of stickers that still had to be downloaded when first asked
    private val downloadSize by lazy {
        liveStickers.filter { !it.isDownloaded() }.size
    }

    override fun processAfterDownload(file: File?): Boolean {
        // The default implementation runs, but its result is ignored and true is always returned.
        super.processAfterDownload(file)
        return true
    }

    private val downloadSuccess: Boolean get() = liveStickers.all { it.isDownloaded() }

    override fun startDownload(effectItem: EffectItem) {
        Log.d(TAG, "startDownload: start --------")
        globalEffectItem = effectItem
        downloadStarted = false
        // Each missing sticker gets its own forwarding listener around this object, and is
        // registered with the downloader and then started.
        liveStickers.filter { !it.isDownloaded() }.forEach {
            val forwardingDownloadListener = ForwardingDownloadListener(this)
            DownloadManager2.getDownloader().download(forwardingDownloadListener, it)
            DownloadManager2.getDownloader().startTask(it)
        }
        Log.d(TAG, "startDownload: end ---------")
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        // Only the sticker list is written; progress, flags and the effect item are not kept.
        parcel?.writeTypedList(liveStickers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        private const val TAG = "BrataNixItemInfo"
    }
}
