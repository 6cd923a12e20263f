/*
 * Derives the app's consent state from two stored flags (whether the user is in the listed region,
 * and whether consent was granted) and tells registered listeners when that state changes. On
 * first use the object loads both flags from MyPrefs. With no region answer yet, it computes one
 * at once. Otherwise it derives the state, re-checks the region on an IO thread in the main
 * process only, and follows later preference changes. GdprConsumer, GrantedConsumer and
 * PreferenceListener each write a flag, call updateStatus and compare states before notifying.
 */
package app.consent

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.gdpr.listener.ConsentListener
import app.gdpr.model.ConsentState
import com.camera.photoeditor.PhotoApplication
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

object ConsentManager {

    /**
     * Each listener added here is posted a task on the main thread by notifyStatusChanged; nothing
     * in this object removes them.
     */
    val listeners = ArrayList<ConsentListener>()

    const val GDPR_USER_STATE_KEY: String = "GdprUserState"

    const val GRANTED_STATE_KEY: String = "GrantedState"

    /**
     * Starts as UNKNOWN and is assigned only inside updateStatus.
     */
    var consentStatus: ConsentState = ConsentState.UNKNOWN

    /** The forms MainActivity reads: the object itself, its state, and whether the user is in the GDPR region. */
    val instance get() = this
    val consentState get() = consentStatus
    val isUserConsentOpen get() = gdprUserConsent == true

    @JvmField
    var gdprUserConsent: Boolean? = null

    /**
     * Stored form of gdprUserConsent: 1 means in the region, 2 means outside, and any other value
     * means not yet known.
     */
    var gdprUserStateKey: Int = 0

    @JvmField
    var grantedConsent: Boolean? = null

    /**
     * Uses the same 1/2/other encoding for grantedConsent.
     */
    var grantedStateKey: Int = 0

    val euCountryCodes = arrayOf(
            "AT",
            "BE",
            "BG",
            "CY",
            "CZ",
            "DK",
            "EE",
            "FI",
            "DE",
            "HR",
            "FR",
            "GR",
            "HU",
            "IE",
            "IS",
            "IT",
            "LI",
            "LV",
            "LT",
            "LU",
            "MT",
            "NL",
            "NO",
            "PL",
            "PT",
            "RO",
            "SK",
            "SI",
            "ES",
            "SE",
            "GB")

    init {
        gdprUserStateKey = MyPrefs.getInt(GDPR_USER_STATE_KEY)
        grantedStateKey = MyPrefs.getInt(GRANTED_STATE_KEY)

        loadGdprUserState()
        loadGrantedState()

        // While the region is unknown the state stays UNKNOWN unless refreshConsent's consumer
        // runs; this branch starts no background check and registers no PreferenceListener.
        if (gdprUserConsent == null){
            refreshConsent()
        } else {
            updateStatus()

            val appContext = PhotoApplication.instance.applicationContext

            if (ProcessNameHelper.isMainProcess == null) {
                // An empty process name counts as the main process, and the result is kept in
                // ProcessNameHelper for later reads.
                ProcessNameHelper.isMainProcess = TextUtils.isEmpty(ProcessNameHelper.readProcessName(appContext)) || TextUtils.equals(ProcessNameHelper.readProcessName(appContext), appContext.packageName)
            }

            // Re-check the region in the background, only from the main process.
            if (ProcessNameHelper.isMainProcess as Boolean){
                // The emitted 1 is only a trigger; RefreshAction ignores it and calls
                // refreshConsent on an IO thread.
                Observable.just(1)
                        .map(RefreshAction)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
            }

            MyPrefs.getPrefs().registerOnSharedPreferenceChangeListener(PreferenceListener)
        }
    }

    fun notifyStatusChanged(oldStatus: ConsentState, newStatus: ConsentState) {
        val handler = Handler(Looper.getMainLooper())
        // Posts one ConsentNotifyTask per listener to the main looper; map is used only to
        // iterate, and its results are dropped.
        listeners.map { handler.post(ConsentNotifyTask(it, handler, oldStatus, newStatus)) }
            .toList()
    }

    fun refreshConsent() {
        // The user counts as in the region if either the locale country or the telephony code is
        // listed; for example, locale US with SIM code de gives true.
        val isEuCountry = isEuCountry(Locale.getDefault().country)
                || isEuCountry(CountryCodeManager.getCountryCode())
        // ChangedFilter decides whether GdprConsumer runs, and errors go to SetUserErrorLogger.
        Observable.just(isEuCountry)
                .filter(ChangedFilter.INSTANCE)
                .subscribe(GdprConsumer<Boolean>(isEuCountry), SetUserErrorLogger.INSTANCE)
    }

    /**
     * Upper-cases with the root locale, so "de" matches "DE".
     */
    fun isEuCountry(isoCode: String) = euCountryCodes.contains(isoCode.uppercase(Locale.ROOT))

    fun hasUserConsent() = gdprUserConsent != null && gdprUserConsent!!

    fun loadGdprUserState() {
        gdprUserConsent = when(gdprUserStateKey) {
            1 -> true
            2 -> false
            else -> null
        }
    }

    fun loadGrantedState() {
        grantedConsent = when(grantedStateKey) {
            1 -> true
            2 -> false
            else -> null
        }
    }

    fun updateStatus() {
        // Users outside the GDPR region count as accepted.
        consentStatus = when {
            // Worked cases: null gives UNKNOWN; false gives ACCEPTED whatever grantedConsent
            // holds; true gives TO_BE_CONFIRMED, ACCEPTED or DECLINED for a granted flag of null,
            // true or false.
            gdprUserConsent == null -> ConsentState.UNKNOWN
            !gdprUserConsent!! -> ConsentState.ACCEPTED
            grantedConsent == null -> ConsentState.TO_BE_CONFIRMED
            grantedConsent!! -> ConsentState.ACCEPTED
            else -> ConsentState.DECLINED
        }
    }
}
