/*
 * Reads typed user properties from the store held by UserPropertyPrefs and returns fixed defaults
 * for absent keys: empty strings, zero numbers, true for the upgrade flag and false for the
 * blocked flag. Every method casts this to UserPropertyPrefs, directly or through getInt, so a
 * subclass of any other type fails with ClassCastException. toString passes each getter's result,
 * defaults included, to JsonUtils helpers and returns the built JSON text.
 */
package app.autopilot.userproperty;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import app.topic.JsonUtils;

public abstract class UserPropertyReader {

    /**
     * Reads true when the flag was never stored, so a missing flag counts as an upgrade.
     */
    public boolean isUpgradeFromOldVersion() {
        return ((UserPropertyPrefs) this).prefs.getBoolean("KEY_IS_UPGRADE_FROM_APP_VERSION_WITH_OUT_AUTOPILOT", true);
    }

    @NonNull
    public String getCustomerUserId() {
        return ((UserPropertyPrefs) this).prefs.getString("KEY_CUSTOMER_USER_ID", "");
    }

    @NonNull
    public String getDeviceId() {
        return ((UserPropertyPrefs) this).prefs.getString("KEY_DEVICE_ID", "");
    }

    @NonNull
    public String getBundleId() {
        return ((UserPropertyPrefs) this).prefs.getString("KEY_BUNDLE_ID", "");
    }

    @NonNull
    public String getSdkVersion() {
        return ((UserPropertyPrefs) this).prefs.getString("KEY_SDK_VERSION", "");
    }

    @NonNull
    public String getAppVersion() {
        return ((UserPropertyPrefs) this).prefs.getString("KEY_APP_VERSION", "");
    }

    @NonNull
    public String getOsVersion() {
        return ((UserPropertyPrefs) this).prefs.getString("KEY_OS_VERSION", "");
    }

    @NonNull
    public String getPlatform() {
        return ((UserPropertyPrefs) this).prefs.getString("KEY_PLATFORM", "");
    }

    @NonNull
    public String getDeviceBrand() {
        return ((UserPropertyPrefs) this).prefs.getString("KEY_DEVICE_BRAND", "");
    }

    @NonNull
    public String getDeviceModel() {
        return ((UserPropertyPrefs) this).prefs.getString("KEY_DEVICE_MODEL", "");
    }

    @NonNull
    public String getLocaleCountry() {
        return ((UserPropertyPrefs) this).prefs.getString("KEY_LOCALE_COUNTRY", "");
    }

    @NonNull
    public String getSimCountry() {
        return ((UserPropertyPrefs) this).prefs.getString("KEY_SIM_COUNTRY", "");
    }

    public long getTimezone() {
        return ((UserPropertyPrefs) this).prefs.getLong("KEY_TIMEZONE", 0);
    }

    public int getAutopilotId() {
        return getInt("KEY_AUTOPILOT_ID");
    }

    public int getApSegment() {
        return getInt("KEY_AP_SEGMENT");
    }

    public int getGdprConsentStatus() {
        // Example: a status never stored reads 0 and returns 1; a stored 2 returns 2; a stored 5
        // returns 1.
        int value = getInt("KEY_GDPR_CONSENT_STATUS");
        // Only 2 is kept; anything else reads as 1
        switch (value) {
            case 2:
                return 2;
            case 1:
                return 1;
            default:
                return 1;
        }
    }

    /**
     * Reads false when the flag has never been stored.
     */
    public boolean isBlocked() {
        return ((UserPropertyPrefs) this).prefs.getBoolean("KEY_IS_BLOCKED", false);
    }

    /**
     * A stored 0 and an absent key both read 0; the committer's contains checks tell them apart
     * when writing.
     */
    public int getInt(String key) {
        return ((UserPropertyPrefs) this).prefs.getInt(key, 0);
    }

    /**
     * Counter that commit() raises by one whenever the customer user id changes; it reads 0 before
     * the first bump.
     */
    public int getRealTimeReportVersion() {
        return getInt("KEY_VERSION_OF_SHARED_REAL_TIME_REPORT_PROPERTY");
    }

    @Override
    public String toString() {
        JsonObject rootObject = new JsonObject();
        // Cast once here, while the getters below each cast again on their own.
        UserPropertyPrefs prefs = (UserPropertyPrefs) this;
        JsonUtils.addString(rootObject, "KEY_DEVICE_ID", prefs.getDeviceId());
        JsonUtils.addString(rootObject, "KEY_BUNDLE_ID", prefs.getBundleId());
        JsonUtils.addString(rootObject, "KEY_PLATFORM", prefs.getPlatform());
        JsonUtils.addBoolean(rootObject, "KEY_IS_UPGRADE_FROM_APP_VERSION_WITH_OUT_AUTOPILOT", prefs.isUpgradeFromOldVersion());
        // Writes the mapped status, 1 or 2, not the raw stored integer.
        JsonUtils.addInteger(rootObject, "KEY_GDPR_CONSENT_STATUS", prefs.getGdprConsentStatus());
        JsonUtils.addString(rootObject, "KEY_CUSTOMER_USER_ID", prefs.getCustomerUserId());
        JsonUtils.addInteger(rootObject, "KEY_AUTOPILOT_ID", prefs.getAutopilotId());
        JsonUtils.addString(rootObject, "KEY_OS_VERSION", prefs.getOsVersion());
        JsonUtils.addString(rootObject, "KEY_APP_VERSION", prefs.getAppVersion());
        JsonUtils.addString(rootObject, "KEY_DEVICE_BRAND", prefs.getDeviceBrand());
        JsonUtils.addString(rootObject, "KEY_DEVICE_MODEL", prefs.getDeviceModel());
        JsonUtils.addString(rootObject, "KEY_SDK_VERSION", prefs.getSdkVersion());
        // Keys without a getter are read straight from the store, with the same empty default.
        JsonUtils.addString(rootObject, "KEY_JSON_ID", prefs.prefs.getString("KEY_JSON_ID", ""));
        JsonUtils.addString(rootObject, "KEY_ADVERTISING_ID", prefs.prefs.getString("KEY_ADVERTISING_ID", ""));
        JsonUtils.addLong(rootObject, "KEY_TIMEZONE", prefs.getTimezone());
        JsonUtils.addString(rootObject, "KEY_LANGUAGE", prefs.prefs.getString("KEY_LANGUAGE", ""));
        JsonUtils.addString(rootObject, "KEY_LOCALE_COUNTRY", prefs.getLocaleCountry());
        JsonUtils.addString(rootObject, "KEY_SIM_COUNTRY", prefs.getSimCountry());
        JsonUtils.addInteger(rootObject, "KEY_AP_SEGMENT", prefs.getApSegment());
        JsonUtils.addInteger(rootObject, "KEY_SCREEN_WIDTH", prefs.getInt("KEY_SCREEN_WIDTH"));
        JsonUtils.addInteger(rootObject, "KEY_SCREEN_HEIGHT", prefs.getInt("KEY_SCREEN_HEIGHT"));
        JsonUtils.addInteger(rootObject, "KEY_VERSION_OF_SHARED_REAL_TIME_REPORT_PROPERTY", prefs.getRealTimeReportVersion());
        return rootObject.toString();
    }
}
