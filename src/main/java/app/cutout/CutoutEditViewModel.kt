/*
 * Holds the state of the cutout editing screen as LiveData: tool mode, brush width, drawing paint
 * and the outcome of portrait detection. Mode and brush width are read back from the
 * SavedStateHandle, so they survive process recreation. detectPortrait routes results to
 * detectListener, which clears the loading flag and emits a one-shot result.
 * showMinPortraitPreview either posts an existing cutout or parks backgroundListener to wait for
 * one. Detection itself runs through CutoutState, whose processing flag blocks overlapping runs.
 */
package app.cutout

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Path
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.billing.BillingRepository
import app.bitmap.NavigationUtils
import app.bitmap.ScreenMetrics
import app.bitmap.SingleLiveEvent
import app.download.DownloadManager2
import app.segment.api.ImageUploader
import app.tracker.CameraBaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import photo.collage.cn.R

class CutoutEditViewModel(
    val savedState: SavedStateHandle,
) : CameraBaseViewModel() {

    @JvmField
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeJoin = Paint.Join.ROUND
    }

    val modeLiveData: MutableLiveData<CutoutMode>
    val flagLiveData: MutableLiveData<Boolean>
    val pathLiveData = MutableLiveData<Path>()

    val detectState: CutoutState

    val detectingLiveData: MutableLiveData<Boolean>
    val resultLiveData: MutableLiveData<ResultHolder>
    val resultEvent: SingleLiveEvent<ResultHolder>

    val showOriginalEvent = SingleLiveEvent<Boolean>()

    val pathWidthLiveData: MutableLiveData<Int>

    /**
     * Receives every detection result from the CutoutListener built in internalDetectPortrait, and
     * is read when the result arrives. While null, results are dropped.
     */
    var listener: ResultCallback? = null

    val backgroundListener = object : ResultCallback {

        override fun onResult(holder: ResultHolder) {
            // Only successes reach the preview; onCutoutReady builds type 1, while errors arrive
            // as type 2 and are ignored here.
            if (holder.type == 1) {
                Log.d("CutoutEditVM", "onResult: background listener call back ==>")
                showMinPortraitPreview()
            }
        }
    }

    private val detectListener = object : ResultCallback {

        override fun onResult(holder: ResultHolder) {
            Log.d("CutoutEditVM", "onResult: detect listener ===>")
            // The loading flag is cleared for both success and error, before the result is
            // published.
            detectingLiveData.value = false
            resultEvent.value = holder
            if (holder.type == 1) {
                // Emits true when the billing loading state is not true, including when it is
                // still null.
                showOriginalEvent.value = !isPortraitEnabled()
            }
        }
    }

    init {
        // A missing or unrecognised saved label falls back to OUTLINE; "brush" maps to REPAIR.
        var value: CutoutMode = CutoutMode.OUTLINE
        when (savedState.get<String?>("cutout_mode")) {
            "outline" -> {
                value = CutoutMode.OUTLINE
            }
            "brush" -> {
                value = CutoutMode.REPAIR
            }
            "eraser" -> {
                value = CutoutMode.ERASER
            }
        }
        modeLiveData = MutableLiveData(value)
        flagLiveData = MutableLiveData(false)
        detectState = CutoutState()
        detectingLiveData = MutableLiveData()
        resultLiveData = MutableLiveData()
        resultEvent = SingleLiveEvent()
        // A saved width wins; otherwise the default is 26dp converted to pixels.
        pathWidthLiveData = MutableLiveData(
            savedState.get<Int?>("path_width")
                ?: ScreenMetrics.dpToPx(26f)
        )
    }

    fun setMode(mode: CutoutMode) {
        modeLiveData.value = mode
        savedState["cutout_mode"] = mode.label
    }

    fun showMinPortraitPreview() {
        Log.d(
            "CutoutEditVM",
            "shouldShowMinPortraitPreview:" +
                    " isNotTryPortrait:${detectState.firstUse}"
        )
        // Acts only while firstUse is set, and never replaces detectListener, so a detection the
        // user started keeps its results.
        if (detectState.firstUse) {
            if (listener != detectListener) {
                // If a cutout is already cached, it is published at once as a success; otherwise
                // backgroundListener is installed so that a later success calls this method again.
                val value = detectState.cutoutBitmap
                if (value != null) {
                    Log.d("CutoutEditVM", "shouldShowMinPortraitPreview:   call back ===>")
                    resultLiveData.value = ResultHolder(1, value)
                } else {
                    Log.d("CutoutEditVM", "shouldShowMinPortraitPreview:  set listener===>")
                    listener = backgroundListener
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaching the state's listener stops callbacks reaching this cleared ViewModel, and the
        // pending upload subscription is disposed.
        detectState.listener = null
        ImageUploader.getInstance().disposable?.dispose()
    }

    fun detectPortrait(bitmap: Bitmap, isMockDetectIfNeed: Boolean) {
        Log.d("CutoutEditVM", "detectPortrait: ===1111=====>")
        // The listener must be set before internalDetectPortrait runs, because the cached and
        // no-network paths call back synchronously.
        listener = detectListener
        // Type 3 marks detection as in progress in resultLiveData.
        resultLiveData.value = ResultHolder(3)
        detectingLiveData.value = true
        detectState.dismissPortraitHint()
        internalDetectPortrait(bitmap, isMockDetectIfNeed)
        Log.d("CutoutEditVM", "detectPortrait: ===2222=====>")
    }

    fun internalDetectPortrait(bitmap: Bitmap, isMockDetectIfNeed: Boolean) {
        val detectState = this.detectState
        // A run already in flight makes this call a silent no-op; detectingLiveData then stays
        // true until that run's callback arrives.
        if (detectState.processing) {
            return
        }
        val resultCallback = object : CutoutListener {

            override fun onCutoutReady(bitmap: Bitmap) {
                Log.d("CutoutEditVM", "internalDetectPortrait:  detect success  #########>>>>")
                listener?.onResult(ResultHolder(1, bitmap))
            }

            override fun onCutoutError(errorMessage: String) {
                Log.d("CutoutEditVM", "internalDetectPortrait:  detect fail  ####### >>>>>")
                listener?.onResult(ResultHolder(2, errorMessage))
            }
        }
        detectState.listener = resultCallback
        val cutoutBitmap = detectState.cutoutBitmap
        // There are three paths. With no cached cutout, the bitmap is uploaded, which needs the
        // network. A cached cutout with the mock flag is replayed after a delay. A cached cutout
        // otherwise succeeds immediately.
        if (cutoutBitmap == null) {
            if (!DownloadManager2.getInstance().isNetworkAvailable(-1)) {
                detectState.listener?.onCutoutError(NavigationUtils.getStringRes(R.string.community_toast_no_internet))
                return
            } else {
                // processing is set before the upload starts, so a second call returns early.
                detectState.processing = true
                ImageUploader.getInstance().upload(
                    bitmap, PortraitResultHandler(detectState, bitmap),
                    StringResultHandler(detectState)
                )
            }
        } else if (isMockDetectIfNeed) {
            detectState.processing = true
            // Launching on Main keeps the listener callbacks on the main thread, which the
            // LiveData value setters require; DetectPortraitCoroutine resets processing when it
            // finishes.
            CoroutineScope(Dispatchers.Main).launch {
                DetectPortraitCoroutine(
                    cutoutBitmap,
                    detectState,
                    isMockDetectIfNeed
                ).detect(this)
            }
        } else {
            resultCallback.onCutoutReady(cutoutBitmap)
        }
    }

    fun isPortraitEnabled(): Boolean {
        // A null loading state counts as not enabled.
        return BillingRepository.getInstance().loadingState.value ?: false
    }
}
