/*
 * Handles install attribution through the AppsFlyer SDK: initAppsFlyer, gated by remote config and
 * a configured key, registers a conversion listener, starts tracking and then supplies the
 * customer user ID. When conversion data arrives, the listener runs recordDeepLink,
 * reportClickTimes and recordSalePoint on the shared tracker and logs an ad-set summary. It then
 * refreshes remote config through a content provider and broadcasts a result intent to its own
 * package. Provider-backed preferences hold the state that stops repeated work: the stored
 * conversion JSON, the recorded and click-reported flags, and the resolved sale point.
 */
package app.attribution;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.tormerio.app.framework.HSApplication;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import u0.a.i.analytics.Analytics;
import app.attribution.AttributionInfo.Gender;
import app.cache.sync.DensityUtils;
import app.config.remote.RemoteConfigs;
import app.prefs2.PreferencesBase;
import app.prefs2.ProviderPreferences;
import app.storage.ProviderCaller;

import net.vallara.common.config.RemoteConfigProvider;

import org.json.JSONObject;

public class AppsFlyerTracker {
    /**
     * Set lazily by getInstance; the listener reaches the instance methods only through it.
     */
    public static AppsFlyerTracker instance;
    public Context context;
    /**
     * Buckets for click-to-install seconds, written unit_min-max with unit s (seconds), m
     * (minutes) or d (days). An uplimit entry takes its upper bound from the third part, so
     * s_30-uplimit-60 covers 30 to 59 seconds. Negative values match no entry here and yield an
     * empty label.
     */
    public static final String[] clickToInstallRanges = new String[]{"s_0-10", "s_10-20", "s_20-30", "s_30-uplimit-60",
            "m_1-5", "m_5-10", "m_10-60", "m_60-uplimit-1440", "d_1-2", "d_2-uplimit-1000"};
    /**
     * Buckets for seconds from click to the package's first install time; the downlimit entry
     * catches any negative difference, and the last entry reaches Integer.MAX_VALUE seconds.
     */
    public static final String[] clickToDownloadRanges = new String[]{"s_downlimit-0", "s_0-5", "s_5-10",
            "s_10-15", "s_15-30", "s_30-60", "s_60-uplimit-2147483647"};

    /**
     * Returns without touching the SDK when EnableAppsFlyer is off (it defaults to on) or no
     * FlyerKey is configured. Otherwise the listener is registered before startTracking, and the
     * customer user ID is supplied last.
     */
    public static void initAppsFlyer() {
        if (!RemoteConfigs.optBoolean(true, "libCommons" , "Analytics", "EnableAppsFlyer")) {
            return;
        }

        String appsFlyerKey = RemoteConfigs.getString("libCommons", "Analytics" , "FlyerKey");
        if(TextUtils.isEmpty(appsFlyerKey)) {
            return;
        }

        AppsFlyerLib.getInstance().setHost("", "appsflyer-cn.com");
        // Makes the SDK hold its reporting until a customer user ID is set; setCustomerIdAndTrack
        // in the final callback supplies it.
        AppsFlyerLib.getInstance().waitForCustomerUserId(true);

        ProviderPreferences sharedPreference = new ProviderPreferences(HSApplication.appContext, "Appsflyer_SharedPreference");
        // Keeps the provider-stored AppsFlyer UID in step with the SDK's current one, rewriting it
        // only when the two differ; on a first run the comparison is against the empty default.
        String oldAppsFlyerId = sharedPreference.getStringFromProvider("LIBAPPFRAMEWORKAPPFLYERID", "");
        String newAppsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(HSApplication.appContext);
        if (!TextUtils.equals(oldAppsFlyerId, newAppsFlyerId)) {
            String currentId =  AppsFlyerLib.getInstance().getAppsFlyerUID(HSApplication.appContext);
            sharedPreference.putStringFromProvider("LIBAPPFRAMEWORKAPPFLYERID", currentId);
        }

        AppsFlyerLib.getInstance().registerConversionListener(HSApplication.appContext, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                conversionData.toString();
                // skip conversion data that was already stored
                String publisher = new ProviderPreferences(HSApplication.appContext, "Appsflyer_SharedPreference")
                        .getStringFromProvider("libAppFramework_AppsFlyerPublisher", null);
                // recordDeepLink saves this same JSON serialization, so a repeat delivery of
                // identical data returns here and skips logging, the config refresh and the
                // broadcast.
                if (TextUtils.equals(new JSONObject(conversionData).toString(), publisher)) {
                    return;
                }
                AppsFlyerTracker tracker = getInstance(HSApplication.appContext);
                ProviderPreferences prefs = new ProviderPreferences(tracker.context, "Appsflyer_SharedPreference");
                // The recording block runs only while this flag reads false. Each step has its own
                // try, so a failure is logged under a distinct reason and the remaining steps
                // still run.
                if (!prefs.getBooleanFromProvider("libappframework_key_appsflyer_recorded", false)) {
                    try {
                        tracker.recordDeepLink(conversionData);
                    } catch (Exception e) {
                        Analytics.logEventWithPairs("Appsflyer_onInstallConversionFailure", "recordFlyerMessage", Log.getStackTraceString(e));
                    }

                    try {
                        // These two share a try, so an exception in reportClickTimes skips
                        // recordSalePoint.
                        tracker.reportClickTimes(conversionData);
                        tracker.recordSalePoint(conversionData);
                    } catch (Exception e) {
                        Analytics.logEventWithPairs("Appsflyer_onInstallConversionFailure", "logAppsFlyerEvent", Log.getStackTraceString(e));
                    }

                    try {
                        final Map<String,String> map = new HashMap<>();
                        // Prefers the af_-prefixed key and falls back to the plain one when it is
                        // empty; the ad-set name below is resolved the same way.
                        String adSetId = DensityUtils.getStringValue(conversionData, "af_adset_id");
                        if(TextUtils.isEmpty(adSetId)){
                            adSetId = DensityUtils.getStringValue(conversionData, "adset_id");
                        }

                        if(!TextUtils.isEmpty(adSetId)){
                            map.put("adset_id",adSetId);
                        }

                        String adSet = DensityUtils.getStringValue(conversionData, "af_adset");
                        if(TextUtils.isEmpty(adSet)){
                            adSet = DensityUtils.getStringValue(conversionData, "adset");
                        }
                        if(!TextUtils.isEmpty(adSet)){
                            map.put("adset",adSet);
                        }
                        try {
                            // Joins every entry as key:value followed by a comma, then drops the
                            // trailing comma and wraps the text in braces: entries a→1 and b→2
                            // give {a:1,b:2} in map order. An empty map leaves "no value". An
                            // exception here leaves result unset, but the event is still logged.
                            StringBuilder sb = new StringBuilder();
                            for (Map.Entry<String, Object> entry : conversionData.entrySet()) {
                                sb.append(entry.getKey() + ":" + entry.getValue() + ',');
                            }

                            int length = sb.length();
                            String value = "no value";
                            if(length > 0){
                                sb.deleteCharAt(sb.length() -1);
                                sb.insert(0, '{');
                                sb.insert(sb.length(), '}');
                                value = sb.toString();
                            }
                            map.put("result",value);
                        } catch (Exception e) {

                        }

                        // Record age range
                        if ("unknown".equals(parseAgeRange(adSet))) {
                            map.put("adset_age", TextUtils.isEmpty(adSet) ? "adset_null" : adSet);
                        }
                        // Record gender
                        if (AttributionInfo.Gender.UNKNOWN == parseGender(adSet)) {
                            map.put("adset_gendor", TextUtils.isEmpty(adSet) ? "adset_null" : adSet);
                        }
                        // Record sale point
                        if ("0".equals(getSalePoint()) || TextUtils.isEmpty(getSalePoint())) {
                            map.put("adset_sale_point", TextUtils.isEmpty(adSet) ? "adset_null" : adSet);
                        }

                        Analytics.logEvent("APPSFLYER_CALLBACK_RESULT", map);
                    } catch (Exception e) {
                        Analytics.logEventWithPairs("Appsflyer_onInstallConversionFailure", "logflurry", Log.getStackTraceString(e));
                    }

                    // Set once the three steps have run, whether or not they threw.
                    ProviderPreferences.getInstance().putBoolean("libappframework_key_appsflyer_recorded", true);
                }

                Bundle bundle;
                Intent intent;

                try {
                    bundle = new Bundle();
                    // Asks the remote-config provider to refresh. If this call or building the
                    // intent throws, the failure is logged and no broadcast is sent.
                    ProviderCaller.callProviderWithAppContext(RemoteConfigProvider.getContentUri(HSApplication.appContext), "METHOD_REFRESH_CONFIG", null, bundle);
                    intent = new Intent("hs.app.appsflyer.result");
                    // Restricts delivery to receivers in this app's own package; the send also
                    // requires the permission returned by DensityUtils.
                    intent.setPackage(HSApplication.appContext.getPackageName());
                } catch (Exception e) {
                    Analytics.logEventWithPairs("Appsflyer_onInstallConversionFailure", "refreshconfig", Log.getStackTraceString(e));
                    return;
                }

                try {
                    HSApplication.appContext.sendBroadcast(intent, DensityUtils.getBroadcastPermission(HSApplication.appContext));
                } catch (Exception e) {
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                // Logs the SDK's failure reason, substituting empty_failreason for a null or empty
                // message.
                Analytics.logEventWithPairs("Appsflyer_onInstallConversionFailure", "fail_Reason", TextUtils.isEmpty(errorMessage) ? "empty_failreason" : errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                conversionData.toString();
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        });

        // Starts the SDK with the configured key once the listener is in place.
        AppsFlyerLib.getInstance().startTracking((Application) HSApplication.appContext, appsFlyerKey);

        HSApplication.loadCustomerUserId(new HSApplication.CustomerIdCallback() {
            @Override
            public void onCustomerUserId(final String id) {
                // Passing the loaded ID here releases the reporting held back by
                // waitForCustomerUserId.
                AppsFlyerLib.getInstance().setCustomerIdAndTrack(id, HSApplication.appContext);
            }
        });
    }

    /**
     * Synchronized lazy creation. The first caller's context is reduced to its application
     * context, and later callers' contexts are ignored.
     */
    private static synchronized AppsFlyerTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AppsFlyerTracker();
            instance.context = context.getApplicationContext();
        }

        return instance;
    }

    /**
     * Logs the click-to-install and click-to-download buckets. The HasReportAppsflyerClickEvent
     * flag is written only at the end, so any early return (missing times, unparsable dates,
     * failed package lookup) leaves a later call free to try again.
     */
    public final void reportClickTimes(Map<String, Object> conversionData) {
        if (conversionData == null || conversionData.size() == 0) {
            return;
        }

        // Parses in the device's default time zone; a string that does not fit this pattern parses
        // to null.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ProviderPreferences prefs = new ProviderPreferences(context, "Appsflyer_SharedPreference");
        if (prefs.getBooleanFromProvider("HasReportAppsflyerClickEvent", false)) {
            return;
        }

        String strClickTime = DensityUtils.getStringValue(conversionData, "click_time");
        String strInstallTime = DensityUtils.getStringValue(conversionData, "install_time");
        if (TextUtils.isEmpty(strClickTime) || TextUtils.isEmpty(strInstallTime)) {
            return;
        }

        long appInstallTime;

        try {
            PackageManager packageManager = HSApplication.appContext.getPackageManager();
            // firstInstallTime is epoch millis. Subtracting the zone's raw offset (28,800,000 ms
            // at UTC+8), plus the DST saving when both the shifted and the earlier instant fall in
            // daylight time, puts it on the same basis as wall-clock strings parsed in the local
            // zone.
            appInstallTime = packageManager.getPackageInfo(HSApplication.appContext.getPackageName(), 0).firstInstallTime;
            TimeZone timeZone = TimeZone.getDefault();
            Date date = new Date(appInstallTime - timeZone.getRawOffset());
            if (timeZone.inDaylightTime(date)) {
                Date dateD = new Date(date.getTime() - timeZone.getDSTSavings());
                // only shift when the earlier time is still in daylight time
                if (timeZone.inDaylightTime(dateD)) {
                    date = dateD;
                }
            }
            appInstallTime = date.getTime();
            dfs.format(appInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }

        // With a ParsePosition, parse returns null instead of throwing on bad input, and any text
        // after the seconds is ignored.
        Date begin = dfs.parse(strClickTime, new ParsePosition(0));
        Date end = dfs.parse(strInstallTime, new ParsePosition(0));

        if (begin == null || end == null) {
            return;
        }

        // Whole seconds, truncated toward zero: a click at 12:00:00 and an install at 12:00:25
        // give 25, which falls in s_20-30.
        long clickToInstallSeconds = (end.getTime() - begin.getTime()) / 1000;
        long clickToDownloadSeconds = (appInstallTime - begin.getTime()) / 1000;

        // Get click to install time
        String clickToInstall = matchRange(clickToInstallSeconds, clickToInstallRanges);
        TextUtils.isEmpty(clickToInstall);
        final Map<String, Object> clickToInstallParams = new HashMap<>();
        clickToInstallParams.put("clicktoinstall", clickToInstall);
        // Both buckets are logged under the same event name, each with its own parameter key.
        Analytics.logEventToAppsFlyer("lib_1",clickToInstallParams);

        // Get click to download time
        String clickToDownload = matchRange(clickToDownloadSeconds, clickToDownloadRanges);
        TextUtils.isEmpty(clickToDownload);
        final Map<String, Object> clickToDownloadParams = new HashMap<>();
        clickToDownloadParams.put("clicktodownloadtime", clickToDownload);
        Analytics.logEventToAppsFlyer("lib_1",clickToDownloadParams);

        prefs.putBoolean("HasReportAppsflyerClickEvent", true);
    }

    /**
     * Takes the sale point from the number after prd in the ad-set name, storing 0 when a name
     * exists but yields no number.
     */
    public final void recordSalePoint(Map<String, Object> conversionData) {
        if (conversionData == null || conversionData.size() == 0) {
            return;
        }

        // A sale point is resolved only once and never overwritten
        if (!TextUtils.isEmpty(getSalePoint())) {
            return;
        }

        String adSet = DensityUtils.getStringValue(conversionData, "af_adset");
        // A literal "null" value also counts as missing here, unlike the listener's lookup, and
        // the plain adset key is tried instead.
        if (TextUtils.isEmpty(adSet) || "null".equalsIgnoreCase(adSet)) {
           adSet = DensityUtils.getStringValue(conversionData, "adset");
        }

        if (TextUtils.isEmpty(adSet)) {
            return;
        }

        String salePoint = "0";
        int index = adSet.indexOf("prd");
        if (index != -1) {
            // Only the first prd counts. The run of digits and dots right after it is kept only if
            // the regex match covers the whole run: x_prd12.5_y gives 12.5, while prd.5, prd1..2
            // or prd12. give 0.
            String afterPrd = adSet.substring(index + 3);
            if (!TextUtils.isEmpty(afterPrd)) {
                String regex = "((\\d+\\.)+\\d+)|\\d+";
                char[] characters = afterPrd.toCharArray();
                StringBuilder sb = new StringBuilder();
                for (char c : characters) {
                    if ((('0' <= c && c <= '9') || c == '.')) {
                        sb.append(c);
                    } else {
                        break;
                    }
                }

                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(sb.toString());
                if (matcher.find() && sb.toString().equals(matcher.group(0))) {
                    salePoint = sb.toString();
                }
            }
        }

        // Save
        Map<String, String> map = new HashMap<>();
        map.put("AdSet", adSet);
        map.put("SalePoint", salePoint);
        // Logs the ad-set name with its result before persisting it under the key that
        // getSalePoint reads.
        Analytics.logEvent("ResolvedSalePoint", map);
        ProviderPreferences.getInstance().putString("libappframework_key_adset_salepoint", salePoint);
    }

    /**
     * Stores the full conversion JSON first, which the listener compares against to skip
     * duplicates. It then logs whichever attribution fields are non-empty; nothing is logged when
     * none are.
     */
    public final void recordDeepLink(Map<String, Object> conversionData) {
        if (conversionData == null || conversionData.size() == 0) {
            return;
        }

        ProviderPreferences prefs = new ProviderPreferences(context, "Appsflyer_SharedPreference");
        JSONObject conversionJson = new JSONObject(conversionData);
        prefs.putStringFromProvider("libAppFramework_AppsFlyerPublisher", conversionJson.toString());

        conversionJson.toString();

        String status;
        String media_source;
        String campaignId;
        String campaign;
        String agency;
        String afSiteid;
        String afChannel;

        Map<String, String> params = new HashMap<>();

        //deeplink
        status = DensityUtils.getStringValue(conversionData, "af_status");
        if (!TextUtils.isEmpty(status)) {
            params.put("af_status", status);
        }

        media_source = DensityUtils.getStringValue(conversionData, "media_source");
        if (!TextUtils.isEmpty(media_source)) {
            params.put("media_source", media_source);
        }

        // Prefers af_c_id and falls back to campaign_id; the value is logged as campaign_id either
        // way.
        campaignId = DensityUtils.getStringValue(conversionData, "af_c_id");
        if(TextUtils.isEmpty(campaignId)){
            campaignId = DensityUtils.getStringValue(conversionData, "campaign_id");
        }

        if (!TextUtils.isEmpty(campaignId)) {
            params.put("campaign_id", campaignId);
        }

        campaign = DensityUtils.getStringValue(conversionData, "campaign");
        if (!TextUtils.isEmpty(campaign)) {
            params.put("campaign", campaign);
        }

        agency = DensityUtils.getStringValue(conversionData, "agency");
        if (!TextUtils.isEmpty(agency)) {
            params.put("agency", agency);
        }

        afSiteid = DensityUtils.getStringValue(conversionData, "af_siteid");
        if (!TextUtils.isEmpty(afSiteid)) {
            params.put("af_siteid", afSiteid);
        }

        afChannel = DensityUtils.getStringValue(conversionData, "af_channel");
        if (!TextUtils.isEmpty(afChannel)) {
            params.put("af_channel", afChannel);
        }

        if (params.size() > 0) {
            Analytics.logEvent("AppsFlyerDeepLinkEvent", params);

        }
    }

    public static String parseAgeRange(String adSet) {
        if (TextUtils.isEmpty(adSet)) {
            return "unknown";
        }

        // Wrapping the space-stripped name in dashes lets the separator regex match at either end:
        // US-18-M becomes -US-18-M-, which matches -18-.
        StringBuilder stringBuilder = new StringBuilder("-");
        adSet = adSet.replaceAll(" ", "");
        stringBuilder.append(adSet);
        stringBuilder.append("-");
        String extra = stringBuilder.toString();

        if (extra.contains("[") && extra.contains("]")) {
            // In bracket form, [18-25-M] splits into three parts and yields 18-25; any other part
            // count falls through to the regex.
            String fixedExtra = extra.substring(extra.indexOf("[") + 1, extra.indexOf("]"));
            String[] param = fixedExtra.split("-");
            if (param.length == 3) {
                return param[0] + "-" + param[1];
            }
        }

        // a one- or two-digit number between '-' or '+' separators
        String reg = "(-|\\+)[0-9]{1,2}(-|\\+)";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(extra);

        if (matcher.find()) {
            String age = matcher.group(0);
            // Only the leading separator is removed, so -18- yields 18- and +25+ yields 25+.
            if (age.startsWith("-") || age.startsWith("+")) {
                age = age.substring(1);
            }

            return age;
        } else {
            return "unknown";
        }
    }

    /**
     * Rules are checked in order, and the first that fires wins: a three-part bracket tag, the
     * Chinese characters for male and then female, M-type tokens, and finally F-type tokens.
     */
    public static Gender parseGender(String adSet) {
        Gender unknown = Gender.UNKNOWN;
        Gender female = Gender.FEMALE;
        Gender male = Gender.MALE;

        if (TextUtils.isEmpty(adSet)) {
            return unknown;
        }

        StringBuilder stringBuilder = new StringBuilder("-");
        adSet = adSet.replaceAll(" ", "");//remove all blankspace
        stringBuilder.append(adSet);
        stringBuilder.append("-");
        String extra = stringBuilder.toString();

        //handle [18-25-M] format.
        if (extra.contains("[") && extra.contains("]")) {
            String fixedExtra = extra.substring(extra.indexOf("[") + 1, extra.indexOf("]"));
            String[] param = fixedExtra.split("-");
            if (param.length == 3) {
                if ("F".equals(param[2].toUpperCase())) {
                    return female;
                }

                if ("M".equals(param[2].toUpperCase())) {
                    return male;
                }
            }
        }

        //handle Chinese gender characters.
        String cleaned = extra.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "");
        if (cleaned != null) {
            if (cleaned.contains("男")) {
                return male;
            }

            if (cleaned.contains("女")) {
                return female;
            }
        }

        // Tokens must sit between - or + separators, so US-18-m yields MALE. A name carrying both
        // -M- and -F- yields MALE because this test runs first.
        String reg = "(-|\\+)(M|m|male|Male|MALE)(-|\\+)";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(extra);
        if (matcher.find()) {
            return male;
        }

        // W counts as female alongside F and the spelled-out forms.
        reg = "(-|\\+)(W|w|F|f|Female|female|FEMALE)(-|\\+)";
        pattern = Pattern.compile(reg);
        matcher = pattern.matcher(extra);
        if (matcher.find()) {
            return female;
        }
        return unknown;
    }

    public static String getSalePoint() {
        PreferencesBase prefs = ProviderPreferences.getInstance();
        // Returns an empty string when no sale point has been stored.
        return prefs.getString("libappframework_key_adset_salepoint", "");
    }

    /**
     * Returns the first entry whose range holds the value, with bounds scaled to the entry's unit.
     * The label keeps only the first two dash parts, so 90 seconds gives m_1-5 and 4000 seconds
     * gives m_60-uplimit. When no entry matches, an empty string is returned.
     */
    public final String matchRange(long value, String[] rangeArray) {
        for (String range : rangeArray) {
            String[] typeV = range.split("_");
            String[] rang = typeV[1].split("-");
            // A downlimit entry matches only negative values and is returned unchanged.
            if (rang[0].equals("downlimit")) {
                if (value < 0) {
                    return range;
                }
            } else {
                long minVal = Long.valueOf(rang[0]);
                // Two parts give min-max; three parts (min-uplimit-max) take the max from the
                // third.
                long maxVal = Long.valueOf(rang.length == 2 ? rang[1] : rang[2]);
                if ("s".equals(typeV[0]) && value >= minVal && value < maxVal) {
                    return typeV[0] + "_" + rang[0] + "-" + rang[1];
                } else if ("m".equals(typeV[0]) && value >= minVal * 60 && value < maxVal * 60) {
                    return typeV[0] + "_" + rang[0] + "-" + rang[1];
                } else if ("d".equals(typeV[0]) && value >= minVal * 60 * 60 * 24 && value < maxVal * 24 * 60 * 60) {
                    return typeV[0] + "_" + rang[0] + "-" + rang[1];
                }
            }
        }

        return "";
    }
}
