/*
 * Holds the state of a template guide screen: a consent-status snapshot, four hint flags, the
 * current guide step and a highlight rectangle. guideStatus lives in the SavedStateHandle, and
 * setGuideViewed writes a flag to the default MMKV store.
 */
package app.photo.album

import android.graphics.Rect
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.consent.ConsentManager
import app.gdpr.model.ConsentState
import app.tracker.CameraBaseViewModel
import com.tencent.mmkv.MMKV

class TemplateGuideViewModel(private val savedState: SavedStateHandle) : CameraBaseViewModel() {
    /**
     * Read once at construction; later changes to ConsentManager.consentStatus do not show here.
     */
    val currentTemplate: LiveData<ConsentState> = MutableLiveData(ConsentManager.consentStatus)
    private val showScaleHint = MutableLiveData(false)
    private val showAspectHint = MutableLiveData(true)
    private val showMoveHint = MutableLiveData(false)
    private val showExportHint = MutableLiveData(false)
    private val kv: MMKV = MMKV.defaultMMKV()
    /**
     * Backed by the "template_guide_status" saved-state key, with default 0; values set through it
     * are kept in the handle.
     */
    val guideStatus = savedState.getLiveData<Int>("template_guide_status", 0)
    val guideRect = MutableLiveData<Rect?>(null)
    fun setGuideViewed(viewed: Boolean) {
        kv.encode("template_guide_viewed", viewed)
    }
}
