/*
 * Reads the device country code from telephony, trying the SIM first and the network second, and
 * saves any non-empty result to MyPrefs.
 */
package app.consent

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import com.camera.photoeditor.PhotoApplication

object CountryCodeManager {

    val telephonyManager: TelephonyManager = PhotoApplication.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * Returns the trimmed code in whatever case the provider gives, or an empty string when both
     * sources are empty.
     */
    fun getCountryCode(): String {
        var countryCode = ""
        if (!TextUtils.isEmpty(telephonyManager.simCountryIso)) {
            countryCode = telephonyManager.simCountryIso.trim()
        } else if (!TextUtils.isEmpty(telephonyManager.networkCountryIso)) {
            countryCode = telephonyManager.networkCountryIso.trim()
        }
        Log.d("CountryCodeManager", "getSimCountryCode: $countryCode")
        if (!TextUtils.isEmpty(countryCode)) {
            MyPrefs.getPrefs().edit().putString("photo.editor.countrycode.PREF_KEY_COUNTRYCODE", countryCode).apply()
        }
        return countryCode
    }
}
