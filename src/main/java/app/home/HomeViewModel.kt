/*
 * Decides whether the home screen's floating element is shown, and exposes home-screen A/B flags
 * and remote config reads. At construction it compares today's date string with the day stored
 * under "home_float_close_day", and combines that with the billing VIP state into floatVisibility.
 * dismissFloat stores today's date and hides the element, so view models created later on the same
 * day start with it hidden. The remote config values are read once at construction, lazily, or on
 * every call.
 */
package app.home

import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.ad.express.JsonObject2
import app.bitmap.AbTestHelper
import app.bitmap.AbTestKey
import app.bitmap.SharedPrefs
import app.billing.BillingRepository
import app.community.inspiration.personal.CombinedLiveData
import app.config.remote.RemoteConfigs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class HomeViewModel(private val savedState: SavedStateHandle) :
    ViewModel() {
    /**
     * Returns null when the saved state holds nothing under "cameraImagePath".
     */
    fun getCameraImagePath(): String? {
        return savedState.get("cameraImagePath")
    }

    /**
     * Set once in init. It is true when the stored dismissal day differs from today, and also when
     * no day has been stored yet (null).
     */
    private var shouldShowFloat: Boolean

    private val isVip: LiveData<Boolean>
    @JvmField
    val floatVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    private val floatShow: MutableLiveData<Boolean>

    /**
     * Read once at construction and never refreshed.
     */
    val proFloatShow: Int

    @JvmField
    val floatVisibility: CombinedLiveData<Boolean, Boolean, Boolean>

    @JvmField
    val isHomeAb: LiveData<Boolean>

    @JvmField
    val shouldRefresh = MutableLiveData(false)
    val keyboardShown = MutableLiveData(false)
    val visible = MutableLiveData<Boolean>()
    @JvmField
    val homeSearchAb: Boolean

    @JvmField
    val searchTestEnabled: MutableLiveData<Boolean>

    init {
        val time = SharedPrefs.getString(SharedPrefs.instance, "home_float_close_day", null, 2)
        val nowTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat.getDateInstance().format(Date())
        } else {
            val month = Calendar.getInstance()
            month.get(Calendar.YEAR)
                .toString() + "-" + month.get(Calendar.MONTH)
                .toString() + "-" + month.get(Calendar.DATE)
        }
        // Both date branches here and in dismissFloat must build the same string, or the stored
        // day would never match today.
        shouldShowFloat = !TextUtils.equals(nowTime, time)
        isVip = BillingRepository.getInstance().isVip.map {
            it
        }
        floatShow = MutableLiveData(shouldShowFloat)
        proFloatShow = AbTestHelper.instance.getTestVariant(
            AbTestKey.IsProFloatShow,
            "Is_Pro_Float_Show".lowercase(),
            1
        )
        // A null VIP value counts as not VIP. For example, if isVip is still null and floatShow is
        // true, the element is visible.
        floatVisibility = app.community.inspiration.personal.CombinedLiveData(
            isVip,
            floatShow
        ) { v1, v2 ->
            v1 != true && v2 == true
        }
        // True only for users who are not VIP and for whom HomeAbUtils.isHomeAb() returns true.
        isHomeAb =
            BillingRepository.getInstance().isVip.map {
                !it && HomeAbUtils.isHomeAb()
            }
        homeSearchAb = ABTestHelper.INSTANCE.isUsEnglish
        // Missing key in the remote test config means the search test is on
        val searchTest = AbTestHelper.instance.getAbTestMap().getJsonObject("Home_Search_Test")
        // If the key is present and false, the test is disabled whatever homeSearchAb holds. If
        // the key is missing and homeSearchAb is true, it is enabled.
        searchTestEnabled = MutableLiveData(
            (if (searchTest.containsKey("Home_Search_Test")) searchTest.getBoolean("Home_Search_Test") else true)
                    && homeSearchAb
        )
    }

    fun dismissFloat() {
        val nowTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat.getDateInstance().format(Date())
        } else {
            val month = Calendar.getInstance()
            month.get(Calendar.YEAR)
                .toString() + "-" + month.get(Calendar.MONTH)
                .toString() + "-" + month.get(Calendar.DATE)
        }
        // Records the dismissal day in the same format that init compares against.
        SharedPrefs.instance.putString2("home_float_close_day", nowTime)
        // Clearing floatShow makes floatVisibility false right away, even for non-VIP users.
        floatShow.value = false
    }


    /**
     * Callers read .value; the remote map is read only on first access and then kept.
     */
    val brataNixConfig = lazy {
        JsonObject2(RemoteConfigs.getMap("CameraData"))
            .getJsonObject("IconUrl").getString("HomeBratanix")
    }

    /**
     * Builds a new object on each call, so it reflects the remote config at that moment.
     */
    fun getGiftCodeConfig(): JsonObject2 {
        return JsonObject2(RemoteConfigs.getMap("gift_code_questionnaire"))
    }

}
