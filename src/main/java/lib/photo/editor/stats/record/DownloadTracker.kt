package lib.photo.editor.stats.record

import app.billing.binding.BillingItem
import com.camera.photoeditor.download.Downloadable

/** Records that the download dialog opened for one item, with the item's download type. */
object DownloadTracker {

    @JvmStatic
    fun track(downloadable: Downloadable) {
        BillingItem.BindingHelpers.trackEvent(
            "effects_download_show",
            mapOf("effects_type" to downloadable.downloadType)
        )
    }
}
