/*
 * Holds the state of a swipe-through picture screen that can open with a two-step guide card. At
 * construction it reads a flag from default shared preferences; if the guide was never finished,
 * guideStep starts at 1 and a guide item takes index 0, counted in extraCount. Further pictures
 * are pulled from PicPickRepository only when an index is asked for, and each one gets its own
 * selection LiveData at the same index in itemStates.
 */
package app.guide

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import app.billing.BillingRepository
import app.tracker.CameraBaseViewModel
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.picpick.PicPickItem

class GuideViewModel : CameraBaseViewModel() {
    enum class SelectState {
        NOT_SELECT,
        SELECT_LEFT,
        SELECT_RIGHT,
    }

    /**
     * Preferences are fetched only on the first read of value, which happens while guideStep is
     * initialised.
     */
    private val prefsLazy: Lazy<SharedPreferences> =
        lazy(PreferencesProvider)

    @JvmField
    val guideStep = MutableLiveData(if (!prefsLazy.value.getBoolean("picpick_guide_showed", false)) 1 else 0) // 0: hidden, 1: first guide step, 2: second guide step

    /**
     * Computed once at construction, so later repository changes are not reflected; e.g. 10 items
     * plus 2 pending with index 3 gives 9.
     */
    private val baseCount = PicPickRepository.getInstance().run { items.size + pending.size - index }
    val items: MutableList<PicPickItem> = mutableListOf()
    @JvmField
    val itemStates: MutableList<MutableLiveData<SelectState>> = mutableListOf()

    var extraCount = 0
    var extraSlots = 0

    val currentIndex = MutableLiveData(0)
    @JvmField
    val showBanner = MutableLiveData( BillingRepository.getInstance().loadingState.value != true)
    val showEmpty = MutableLiveData(false)

    /**
     * Property initialisers run in declaration order, so guideStep, items and itemStates are
     * already set here.
     */
    init {
        if (guideStep.value != 0) {
            extraCount++
            items.add(PicPickItem.GUIDE_ITEM)
            itemStates.add(MutableLiveData(SelectState.NOT_SELECT))
        }
    }

    @JvmField
    val canSwipe = MutableLiveData(true)

    fun advanceGuide() {
        // Throws if the LiveData holds null; step 0 matches no branch and does nothing.
        when (guideStep.value!!) {
            1 -> {
                guideStep.value = 2
            }
            2 -> {
                guideStep.value = 0
                // The flag is written only after the second step, so closing the app during step 1
                // or 2 shows the guide again.
                prefsLazy.value.edit().putBoolean("picpick_guide_showed", true).apply()
            }
        }
    }

    fun ensureItemsLoaded(targetIndex: Int) {
        // Fetches one item per pass until targetIndex exists, keeping items and itemStates the
        // same length; size 1 and target 3 fetches three.
        while (items.size <= targetIndex) {
            val pic = PicPickRepository.getInstance().nextItem()
            items.add(pic)
            itemStates.add(MutableLiveData(SelectState.NOT_SELECT))
        }
    }

    fun getItem(index: Int) : PicPickItem {
        ensureItemsLoaded(index)
        return items[index]
    }

    fun itemCount(): Int {
        return baseCount + extraCount
    }

    fun selectNext() {
        // Stops at the last index; with itemCount 5 the index stays at 4.
        if (currentIndex.value!!+1 < itemCount()) {
            currentIndex.value = currentIndex.value!! + 1
        }
    }

    private object PreferencesProvider : Function0<SharedPreferences> {
        override fun invoke(): SharedPreferences {
            return PreferenceManager.getDefaultSharedPreferences(PhotoApplication.instance)
        }
    }
}
