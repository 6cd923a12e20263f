/*
 * Models one selectable effect and turns its unlock and download status into an EffectAction state
 * object. createState derives that state from the billing, gift and element-source singletons and
 * from DownloadManager2. updateState compares the result with effectState and notifies the
 * listener. Once the state becomes an EventAction, the item registers itself as a download
 * callback. Each callback then recomputes the state, so progress flows from the manager through
 * updateState to the listener.
 */
package app.edit.menu.effect

import androidx.fragment.app.FragmentActivity
import app.billing.BillingRepository
import app.collage3.CollageGiftSource
import app.collage3.ElementSourceRegistry
import app.download.DownloadCallback
import app.download.DownloadManager2
import com.camera.photoeditor.download.Downloadable
import com.camera.photoeditor.download.EffectDownloadable
import com.camera.photoeditor.download.MultiEffectDownloadable

abstract class EffectItem(
    @JvmField val name: String, @JvmField val parentType: String, @JvmField val type: Int, @JvmField val preViewUri: String,
    @JvmField val sourceUri: String, @JvmField val sortOrder: Int, @JvmField val downloadable: EffectDownloadable?,
    @JvmField val allowDownload: Boolean = true
) : DownloadCallback {

    interface EffectItemListener {
        fun onStateChanged2(item: EffectItem, oldState: EffectAction, newState: EffectAction)
        fun onDownloadProgress(item: EffectItem, level: Int)

        fun onEffectRefresh(item: EffectItem)
    }

    /**
     * Starts true when there is no downloadable, so such items count as already downloaded.
     */
    @JvmField
    var downloaded: Boolean = downloadable?.isDownloaded() ?: true
    @JvmField
    var listener: EffectItemListener? = null

    init {
        BillingRepository.getInstance().loadingState.value
    }

    /**
     * This and the lazy flags below are computed on first read and then cached, so later registry
     * or gift changes are not seen by this item.
     */
    val downloadedState: Lazy<Boolean> = lazy {
        if (downloadable == null) return@lazy false
        ElementSourceRegistry.instance.isFree(downloadable)
    }

    private val downloadingState: Lazy<Boolean> = lazy {
        if(downloadable==null) false else ElementSourceRegistry.instance.isAvailable(downloadable)
    }

    private val favoriteState: Lazy<Boolean> = lazy {
        if(downloadable==null) false else ElementSourceRegistry.instance.getAllElements().contains(downloadable)
    }

    private val pendingState: Lazy<Boolean> = lazy {
        if(downloadable==null) false else CollageGiftSource.getInstance().getGifts().contains(downloadable)
    }

    /**
     * Restriction takes priority over download status, but only while allowDownload is true.
     * Example: an incomplete multi download with one URL in downloadTasks gives code 1 and an
     * EventAction at its progress, or at 0 if progress is null. Codes outside 0–2, or no
     * downloadable, fall through to CloseAction.
     */
    fun createState(): EffectAction {
        if (isRestricted() && allowDownload) {
            return UnlockAction(this)
        }
        if(downloadable != null) {
            val isMulti = downloadable is MultiEffectDownloadable
            val manager = DownloadManager2.getInstance()
            // 0: not downloaded, 1: downloading, 2: downloaded
            var result =
                if (isMulti) {
                    val multi = downloadable as MultiEffectDownloadable
                    if (multi.isDownloaded() != true) {
                        if (multi.getDownloadUrls().any { manager.downloadTasks[it] != null }) 1 else 0
                    } else 2
                } else manager.getDownloadState(downloadable)
            val progress = if (isMulti) (downloadable as MultiEffectDownloadable).downloadProgress else DownloadManager2.getInstance().getDownloadProgress(downloadable)
            when (result) {
                0 -> return DownloadAction(this)
                1 -> return EventAction(this,
                    progress ?:0
                )
                2 -> return CloseAction(this)
            }
        }
        return CloseAction(this)
    }

    fun startDownload(activity: FragmentActivity) {
        updateState()
        effectState.perform(activity)
    }

    fun getDownloadProgress(): Int {
        return if (effectState is EventAction) (effectState as EventAction).level else -1
    }

    fun refreshState() {
        BillingRepository.getInstance().loadingState.value
        updateState(createState(), force = true)
    }

    var effectState: EffectAction = createState()
        set(newState) {
            // listen to download updates once the item enters the downloading state
            if (newState is EventAction && effectState !is EventAction && downloadable != null) {
                DownloadManager2.getInstance().addCallback(this, downloadable)
            }
            field = newState
        }

    init {
        effectState = createState()
        // The property initializer above writes the backing field without running the setter, so
        // the callback is registered here.
        if (effectState is EventAction && downloadable != null) {
            DownloadManager2.getInstance().addCallback(this, downloadable)
        }
    }

    var previousState = effectState

    fun updateState() {
        updateState(createState(), false)
    }

    /**
     * A class change or force replaces the state and reports both states. While in EventAction, a
     * second step still stores newState and reports its level. Example: EventAction(30) to
     * EventAction(55) keeps the same class, so only the progress step runs and reports 55.
     */
    fun updateState(newState: EffectAction, force: Boolean = false) {
        val oldState = effectState
        if (oldState.javaClass != newState.javaClass || force) {
            effectState = newState
            listener?.onStateChanged2(this, oldState, newState)
        }

        // update event progress
        if (effectState is EventAction) {
            effectState = newState
            listener?.onDownloadProgress(this, (effectState as EventAction).level)
        }
    }

    open fun isDownloaded(): Boolean {
        return downloaded
    }

    open fun isVip(): Boolean {
        return type == 1
    }

    /**
     * With loading true, favorite or pending returns true; otherwise the favorite check below
     * yields false. With loading not true, gift membership returns false before favorite is
     * checked.
     */
    open fun needsDownload(): Boolean {
        if(downloadable == null) return false
        if(BillingRepository.getInstance().loadingState.value == true) {
            if(favoriteState.value || pendingState.value) {
                return true
            }
        }
        else if(CollageGiftSource.getInstance().contains2(downloadable)) return false
        return favoriteState.value
    }

    open fun isRestricted(): Boolean {
        // Restricted only when the gift source does not contain the downloadable and it is among
        // the pending gifts.
        return if(downloadable==null) false else CollageGiftSource.getInstance().contains2(downloadable) == false && pendingState.value
    }

    /**
     * Download callbacks ignore their arguments and recompute the whole state from the manager.
     */
    override fun onDownloadProgressUpdate(item: Downloadable?, progress: Int) {
        updateState()
    }

    override fun onDownloadFinish(item: Downloadable?, success: Boolean) {
        updateState()
    }

    override fun onDownloadWillStart(item: Downloadable?) {
        updateState()
    }
}
