/*
 * Static helpers for channel attribution, session tracking and download cleanup. Channel key/value
 * pairs come from an encrypted cidata entry under META-INF in the installed APK. getChannelValue
 * copies that entry into the app files directory once, decrypts it with decryptStream and caches
 * the parsed pairs in channelInfo; buildChannelString reads the pairs back through it. Session
 * queries and activity start and stop notices go as named method calls to the content provider at
 * getSessionUri, and each query falls back to a default when no Bundle comes back. Download
 * cleanup takes APK records from the download database and deletes temp or finished files once
 * their configured or seven-day expiry passes; the rest are standalone string, file, digest and
 * reflection helpers.
 */
package app.channel.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.tormerio.app.framework.HSApplication;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.c;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.download.ad.config.AppInfo;
import app.download.ad.model.DownloadTask;
import app.download.core.DownloadCallbacks;
import app.download.core.DownloadConfig;
import app.download.core.DownloadEnv;
import app.download.core.DownloadListener;
import app.download.core.DownloadReporter;
import app.download.engine.api.DownloadCore;
import app.download.engine.impl.DownloadDbManager;
import app.download.engine.impl.DownloadQueryManager;
import app.download.engine.impl.MimeTypeQuery;
import app.download.engine.impl.setting.SettingsStore;
import app.download.engine.impl.util.BitmapResourceTarget;
import app.download.lib.model.AdDownloadTask;
import app.helpers.AppHelpers;
import app.resources.ElementBase;
import app.storage.ProviderCaller;

import org.json.JSONObject;

/**
 * Holds only static members; its mutable static state is not guarded by any lock, and only the
 * notify methods are synchronized.
 */
public class ChannelUtils {

    public static DownloadListener downloadListener;

    /**
     * Filled by the first getChannelValue call that misses it; after a load it always holds Store,
     * Media, Channel, Agency and Custom. A key that is neither in the file nor among those five
     * misses on every lookup, so each such lookup re-reads and re-decrypts the cidata file and
     * replaces this map.
     */
    public static Map<String, String> channelInfo;
    public static DownloadConfig downloadConfig;

    /**
     * A null Bundle gives 0, and a Bundle without EXTRA_SESSION_ID also gives 0 through
     * Bundle.getInt's default.
     */
    public static int getCurrentSessionId() {
        Bundle bundle = ProviderCaller.callProviderWithAppContext(getSessionUri(HSApplication.appContext),
                "METHOD_GET_CURRENT_SESSION_ID", null, null);
        return bundle == null ? 0 : bundle.getInt("EXTRA_SESSION_ID");
    }

    /**
     * Returns 0 when no Bundle comes back or EXTRA_TIME is absent, since Bundle.getLong defaults
     * to 0.
     */
    public static long getFirstSessionStartTime() {
        Bundle bundle = ProviderCaller.callProviderWithAppContext(getSessionUri(HSApplication.appContext),
                "METHOD_GET_FIRST_SESSION_START_TIME", null, null);
        return bundle == null ? 0 : bundle.getLong("EXTRA_TIME");
    }

    /**
     * Returns 0 when no Bundle comes back or the extra is absent, since Bundle.getFloat defaults
     * to 0.0f.
     */
    public static float getTotalUsageSeconds() {
        Bundle bundle = ProviderCaller.callProviderWithAppContext(getSessionUri(HSApplication.appContext),
                "METHOD_GET_TOTAL_USAGE_SECONDS", null, null);
        return bundle == null ? 0 : bundle.getFloat("EXTRA_TOTAL_USAGE_SECONDS");
    }

    /**
     * Looks up key in the cached channel map and loads the map on a miss. A null or empty key
     * returns null without touching the cache. Loading has two phases. First, if files/cidata is
     * absent, the first APK entry named META-INF/cidata* is copied into it. Then that file is
     * decrypted, parsed as key=value lines, given defaults, and the result replaces channelInfo.
     */
    public static String getChannelValue(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (channelInfo != null && channelInfo.containsKey(key)) {
            return channelInfo.get(key);
        }
        File ciFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + "cidata");
        // Extraction runs only while the copy is missing, so later loads read the already
        // extracted file.
        if (!ciFile.exists()) {
            // Extract the channel data bundled under META-INF of the installed APK
            String sourceDir = context.getApplicationInfo().sourceDir;
            ZipFile zipFile = null;
            InputStream in = null;
            FileOutputStream out = null;
            try {
                zipFile = new ZipFile(sourceDir);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    // Only the first matching entry is used: the break below ends the scan whether
                    // or not it had content, so an entry that reports size 0 or unknown (-1)
                    // leaves no file written.
                    if (!entryName.startsWith("META-INF/cidata")) {
                        continue;
                    }
                    if (entry.getSize() > 0) {
                        in = zipFile.getInputStream(entry);
                        ciFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + "cidata");
                        if (!ciFile.exists()) {
                            ciFile.createNewFile();
                        }
                        out = new FileOutputStream(ciFile);
                        int len = -1;
                        // Copies one byte per read() call; len holds the byte value, not a count.
                        while ((len = in.read()) != -1) {
                            out.write(len);
                        }
                        out.flush();
                    }
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written copy is deleted on an IO failure, so the next load retries
                // extraction instead of reading truncated data.
                if (ciFile != null && ciFile.exists()) {
                    ciFile.delete();
                }
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                closeZipFile(zipFile);
            }
        }
        Map<String, String> resMap = new HashMap<>();
        BufferedReader reader = null;
        try {
            // The file is read whether or not extraction worked. If it is missing, FileInputStream
            // throws FileNotFoundException, an IOException that is caught, which leaves resMap
            // empty so that only the defaults below apply.
            ciFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + "cidata");
            reader = new BufferedReader(new InputStreamReader(decryptStream(new FileInputStream(ciFile))));
            String line = null;
            while ((line = reader.readLine()) != null) {
                String item = line.trim();
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                // Only the first two pieces are used: "a=b=c" stores a -> b, while "abc" and "a="
                // each give one piece and are skipped. A repeated key overwrites the earlier
                // value.
                String[] itemValue = item.split("=");
                if (itemValue.length < 2) {
                    continue;
                }
                resMap.put(itemValue[0], itemValue[1]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Defaults fill any of the five standard keys the file did not supply: Custom gets "0" and
        // the others "None". These five therefore never return null once loading has run.
        channelInfo = resMap;
        if (!channelInfo.containsKey("Store")) {
            channelInfo.put("Store", "None");
        }
        if (!channelInfo.containsKey("Media")) {
            channelInfo.put("Media", "None");
        }
        if (!channelInfo.containsKey("Channel")) {
            channelInfo.put("Channel", "None");
        }
        if (!channelInfo.containsKey("Agency")) {
            channelInfo.put("Agency", "None");
        }
        if (!channelInfo.containsKey("Custom")) {
            channelInfo.put("Custom", "0");
        }

        return channelInfo.get(key);
    }

    /**
     * Wraps the stream in an AES decrypting CipherInputStream, so bytes are decrypted as the
     * caller reads them. The key is formed by reordering four four-character slices of the literal
     * (4-8, 0-4, 12-16, 8-12) into 16 ASCII characters, which gives 16 UTF-8 bytes and an AES-128
     * key. ECB mode takes no IV. If cipher setup throws, the error is printed, null is returned
     * and the input stream stays open.
     */
    public static InputStream decryptStream(InputStream in) {
        StringBuffer keyStr = new StringBuffer()
                .append("Iu[Ki}96TZp]pri/".subSequence(4, 8))
                .append("Iu[Ki}96TZp]pri/".subSequence(0, 4))
                .append("Iu[Ki}96TZp]pri/".subSequence(12, 16))
                .append("Iu[Ki}96TZp]pri/".subSequence(8, 12));
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            SecretKeySpec key = new SecretKeySpec(keyStr.toString().getBytes("UTF-8"), "AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new CipherInputStream(in, cipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any exception, including NameNotFoundException for an absent package, gives false.
     * GET_ACTIVITIES only widens the returned data and does not change the result.
     */
    public static boolean isPackageInstalled(String packageName) {
        try {
            PackageInfo packageInfo = HSApplication.appContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return packageInfo != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returns false when no Bundle comes back or the extra is missing.
     */
    public static boolean isSessionStart() {
        Bundle bundle = ProviderCaller.callProviderWithAppContext(getSessionUri(HSApplication.appContext),
                "METHOD_IS_SESSION_START", null, null);
        return bundle == null ? false : bundle.getBoolean("EXTRA_IS_SESSION_START");
    }

    /**
     * Sends an activity-start call to the session provider with no argument or extras, and
     * discards the returned Bundle.
     */
    public static void onActivityStart2(Activity activity) {
        String msg = "--------- onActivityStart() start, activity = " + activity + ", thread id = " + Thread.currentThread().getId();
        ProviderCaller.callProviderWithAppContext(getSessionUri(HSApplication.appContext),
                "METHOD_ON_ACTIVITY_START", null, null);
        msg = "--------- onActivityStart() end, activity = " + activity + ", thread id = " + Thread.currentThread().getId();
    }

    /**
     * isFinishing is sent under EXTRA_IS_BACK_PRESSED, the only extra sent with a stop.
     */
    public static void onActivityStop2(Activity activity, boolean isFinishing) {
        String msg = "--------- onActivityStop() start, activity = " + activity + ", thread id = " + Thread.currentThread().getId();
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_IS_BACK_PRESSED", isFinishing);
        ProviderCaller.callProviderWithAppContext(getSessionUri(HSApplication.appContext),
                "METHOD_ON_ACTIVITY_STOP", null, bundle);
        msg = "--------- onActivityStop() end, activity = " + activity + ", thread id = " + Thread.currentThread().getId();
    }

    public static Uri getSessionUri(Context context) {
        return Uri.parse(new StringBuilder().append("content://").append(context.getPackageName()).append(".framework_session").toString());
    }

    /**
     * Signs the text AppHelpers.concatThreeStrings builds from signStr1, "|" and signStr2 with
     * HMAC-SHA1. The 20-byte MAC is returned as unwrapped Base64 of 28 characters. Text and key
     * are encoded with the platform default charset. Any failure returns "" instead of throwing.
     */
    public static String hmacSha1Sign(String signStr1, String signStr2, @NonNull String key) {
        String text = AppHelpers.concatThreeStrings(signStr1, "|", signStr2);
        try {
            byte[] data = text.getBytes();
            byte[] keyBytes = key.getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(keySpec);
            byte[] sign = mac.doFinal(data);
            return Base64.encodeToString(sign, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * An empty list returns "" before conversion; a null list throws NullPointerException at
     * isEmpty. Elements are joined with no prefix or suffix.
     */
    public static String joinStringList(List<String> value, String separator) {
        if (value.isEmpty()) return "";
        return joinWithSeparator(value.toArray(new String[0]), separator, null, null);
    }

    /**
     * Sends a signed report for an ad download. It does nothing when no settings provider is set
     * or upload_secret_key is empty. The event map holds from, timestamp and signature, which is
     * the HMAC of "from|timestamp" under the secret key. It also holds info, a JSON string whose
     * request_info is itself nested as a JSON string rather than an object. Any exception while
     * building or sending is swallowed.
     */
    public static void reportAdDownload(DownloadInfo downloadInfo, long adId, String logExtra, String packageName) {
        if (DownloadEnv.settingsProvider == null) return;

        JSONObject setting = DownloadEnv.getSettings();
        String secretKey = setting.optString("upload_secret_key");
        if (TextUtils.isEmpty(secretKey)) return;

        try {
            Map<String, String> extraInfo = new HashMap<>();
            // A default AppInfo is created when none is set, so that from can be read; the new
            // instance stays in DownloadEnv for later calls.
            if (DownloadEnv.appInfo == null) {
                DownloadEnv.appInfo = new AppInfo(new AppInfo.Builder());
            }
            String from = DownloadEnv.appInfo.from;
            extraInfo.put("from", from);
            String timestamp = String.valueOf(System.currentTimeMillis());
            extraInfo.put("timestamp", timestamp);
            String signature = hmacSha1Sign(from, timestamp, secretKey);
            extraInfo.put("signature", signature);

            JSONObject info = new JSONObject();
            info.put("ad_id", adId);
            info.put("log_extra", logExtra);
            info.put("download_url", downloadInfo.getUrl());

            JSONObject requestInfo = new JSONObject();
            requestInfo.put("app_name", downloadInfo.getTitle());
            requestInfo.put("package_name", packageName);
            requestInfo.put("package_size", downloadInfo.getTotalBytes());
            // Copies b() of the first header whose a() equals "User-Agent" into request_info; the
            // break ignores later matches, and a null list adds nothing.
            List<c> extraHeaders = downloadInfo.getExtraHeaders();
            if (extraHeaders != null) {
                for (c header : extraHeaders) {
                    if (TextUtils.equals(header.a(), "User-Agent")) {
                        requestInfo.put("User-Agent", header.b());
                        break;
                    }
                }
            }
            info.put("request_info", requestInfo.toString());
            extraInfo.put("info", info.toString());
            DownloadReporter.Sender.instance.send(new DownloadCallbacks.Event(extraInfo));
        } catch (Exception ignore) {
        }
    }

    /**
     * Deletes unfinished APK temp files that are older than their expiry and removes their
     * download records. The records come from two optional queries, getQuery(false) and
     * getQuery(true), merged by the query manager; a missing query is passed as null. The
     * requireNonNull calls make the method fail with NullPointerException when the core, database
     * or query singleton is missing.
     */
    public static void cleanExpiredDownloads() {
        DownloadCore downloadCore = DownloadCore.getInstance();
        Context context = DownloadEnv.getContext();
        Objects.requireNonNull(downloadCore);
        Objects.requireNonNull(DownloadDbManager.getInstance(context));
        DownloadQueryManager queryManager = DownloadQueryManager.getInstance();
        Objects.requireNonNull(queryManager);
        SparseArray downloadInfoArray = new SparseArray<>();
        MimeTypeQuery mainQuery = BitmapResourceTarget.getQuery(false);
        List mainList = mainQuery != null ? mainQuery.queryByMimeType("application/vnd.android.package-archive") : null;
        MimeTypeQuery otherQuery = BitmapResourceTarget.getQuery(true);
        ArrayList<DownloadInfo> downloadInfoList = (ArrayList) queryManager.mergeDownloadInfoLists(mainList,
                otherQuery != null ? otherQuery.queryByMimeType("application/vnd.android.package-archive") : null,
                downloadInfoArray);
        if (downloadInfoList.size() > 0) {
            for (int i = 0; i < downloadInfoList.size(); i++) {
                DownloadInfo downloadInfo = downloadInfoList.get(i);
                File tempFile = new File(downloadInfo.getTempPath(), downloadInfo.getTempName());
                long lastModified = tempFile.lastModified();
                // The expiry is download_file_expire_hours from the per-download settings, in
                // milliseconds; 48 hours gives 48 * 3600000 = 172800000 ms. The long literal makes
                // the product long, so large hour counts do not overflow int.
                long expireMs = SettingsStore.obtain(downloadInfo.getId()).optInt("download_file_expire_hours", 0) * 3600000L;
                // Fall back to seven days when no expiry is configured
                if (expireMs <= 0L) {
                    // 7 * 24 * 3600 * 1000L = 604800000 ms; a zero, missing or negative setting
                    // lands here.
                    expireMs = 7 * 24 * 3600 * 1000L;
                }
                // A missing file has lastModified 0, but isFile rules it out before its age is
                // compared. The file is overwritten and deleted first, then the record is removed
                // by id.
                if (tempFile.isFile() && tempFile.exists() && System.currentTimeMillis() - lastModified >= expireMs) {
                    markFileExpired(tempFile);
                    DownloadDbManager.getInstance(DownloadEnv.getContext()).removeDownload(downloadInfo.getId());
                }
            }
        }
    }

    /**
     * Deletes finished APK files at each record's save path once they expire, or earlier when the
     * package is installed at the same or a higher version code. Unlike cleanExpiredDownloads, it
     * leaves database records in place and reads download_complete_file_expire_hours. An empty
     * record list returns at once.
     */
    public static void cleanCompletedApkFiles() {
        DownloadDbManager downloadDbManager = DownloadDbManager.getInstance(DownloadEnv.getContext());
        ArrayList<DownloadInfo> apkDownloadInfoList = (ArrayList<DownloadInfo>) downloadDbManager.getDownloadInfoList("application/vnd.android.package-archive");
        if (apkDownloadInfoList.isEmpty()) return;

        DownloadInfo downloadInfo;
        for (int i = 0; i < apkDownloadInfoList.size(); ++i) {
            downloadInfo = apkDownloadInfoList.get(i);
            if (downloadInfo != null) {
                String filePathName = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
                File file = new File(filePathName);
                if (!file.exists()) continue;

                // cleanTs is the file's age in ms. A file last modified three days ago has an age
                // near 259200000, which is below the 604800000 fallback, so it is deleted only if
                // the check below finds the package installed.
                long cleanTs = System.currentTimeMillis() - file.lastModified();
                long expireMs = SettingsStore.obtain(downloadInfo.getId()).optInt("download_complete_file_expire_hours", 0) * 3600000L;
                if (expireMs <= 0L) {
                    expireMs = 7 * 24 * 3600 * 1000L;
                }

                // Files that have not expired yet are only removed once the same or a newer version is installed
                boolean shouldClean = true;
                if (cleanTs < expireMs) {
                    Context context = DownloadEnv.getContext();
                    boolean installed = false;
                    if (context != null && filePathName != null && !TextUtils.isEmpty(filePathName)) {
                        try {
                            File apkFile = new File(filePathName);
                            if (apkFile.exists()) {
                                PackageManager pm = context.getPackageManager();
                                // getPackageArchiveInfo parses the APK file itself; a null result
                                // means it could not be read as a package, and the file is kept.
                                PackageInfo info = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                                if (info != null) {
                                    String apkPackageName = info.packageName;
                                    int apkVersionCode = info.versionCode;
                                    PackageInfo pkgInfo = null;
                                    try {
                                        pkgInfo = pm.getPackageInfo(apkPackageName, 0);
                                    } catch (PackageManager.NameNotFoundException ignored) {
                                    }
                                    // installed is true only when the package is installed and its
                                    // versionCode is at least the archive's. Archive 120 over
                                    // installed 125 counts as installed and the file is deleted;
                                    // archive 130 over installed 125, or a package that is not
                                    // installed, keeps the file.
                                    installed = pkgInfo != null && apkVersionCode <= pkgInfo.versionCode;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!installed) {
                        shouldClean = false;
                    }
                }
                if (shouldClean) {
                    markFileExpired(file);
                }
            }
        }
    }

    /**
     * Joins the five fields with underscores in the fixed order Store, Media, Channel, Agency,
     * Custom. Without any channel data the result is None_None_None_None_0. The first lookup loads
     * the map and adds all five keys, so the other four are served from the cache.
     */
    public static String buildChannelString(Context context) {
        String store = getChannelValue(context, "Store");
        String media = getChannelValue(context, "Media");
        String channel = getChannelValue(context, "Channel");
        String agency = getChannelValue(context, "Agency");
        String custom = getChannelValue(context, "Custom");
        return store + "_" + media + "_" + channel + "_" + agency + "_" + custom;
    }

    public static void trackEvent(String eventId) {
        // Each call passes a new, empty parameter map.
        u0.a.i.analytics.Analytics.logEvent(eventId, new HashMap<>());
    }

    public static synchronized void startTracking() {
    }

    public static synchronized void stopTracking() {
    }

    /**
     * Synchronized on the class, so start and stop notices are sent to the provider one at a time
     * across threads.
     */
    public static synchronized void notifyActivityStart(Activity activity) {
        onActivityStart2(activity);
    }

    public static synchronized void notifyActivityStop(Activity activity, boolean finishing) {
        onActivityStop2(activity, finishing);
    }

    /**
     * Returns a new map holding at most 20 entries, or null for null input. Null or empty keys and
     * null values are skipped, and keys and values longer than 125 characters are cut to their
     * first 125. The input's iteration order decides which entries survive the cap. Two keys that
     * share their first 125 characters collide after the cut, and the later one wins.
     */
    public static Map<String, String> sanitizeProperties(Map<String, String> properties, String tag) {
        if (properties == null) return null;

        Map<String, String> sanitizedProperties = new HashMap<>();
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // The check runs before the entry is examined, so once 20 entries are stored the loop
            // ends at the next entry, whether or not that entry is valid.
            if (sanitizedProperties.size() >= 20) {
                String message = String.format(
                        "%s : properties cannot contain more than %s items. " +
                                "Skipping other properties.",
                        tag, 20);
                break;
            }

            if (key == null || key.isEmpty()) {
                String message = String.format(
                        "%s : a property key cannot be null or empty. " +
                                "Property will be skipped.",
                        tag);
                continue;
            }

            if (value == null) {
                String message = String.format(
                        "%s : property '%s' : property value cannot be null. " +
                                "Property '%s' will be skipped.",
                        tag, key, key);
                continue;
            }

            if (key.length() > 125) {
                String message = String.format(
                        "%s : property '%s' : property key length cannot be longer than " +
                                "%s characters. Property key will be truncated.",
                        tag, key, 125);
                key = key.substring(0, 125);
            }

            if (value.length() > 125) {
                String message = String.format(
                        "%s : property '%s' : property value cannot be longer than %s " +
                                "characters. Property value will be truncated.",
                        tag, key, 125);
                value = value.substring(0, 125);
            }

            sanitizedProperties.put(key, value);
        }

        return sanitizedProperties;
    }

    /**
     * Reads the value as a string, so JSON numbers and numeric strings both parse. An absent key
     * gives "", which fails Long.valueOf and returns 0, as does text such as "12.5".
     */
    public static long optLong(JSONObject apkJson, String key) {
        String value = apkJson.optString(key);
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. Masking with 0xFF turns
     * negative bytes positive: byte -1 becomes 255, giving "ff". Null returns null and an empty
     * array returns "".
     */
    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }

        final String coded = "0123456789abcdef";
        final char[] codes = coded.toCharArray();
        char[] hexChars = new char[data.length * 2];
        int v;
        for (int i = 0; i < data.length; i++) {
            v = data[i] & 0xFF;
            hexChars[i * 2] = codes[v >>> 4];
            hexChars[i * 2 + 1] = codes[v & 0xF];
        }
        return new String(hexChars);
    }

    /**
     * Uses reflection on the hidden ActivityThread to read its mActivities map of activity
     * records. Returns the activity of the first record, in the map's value order, whose paused
     * field is false. Returns null when no records exist, when all are paused, or when any
     * reflective step throws.
     */
    @SuppressLint("PrivateApi")
    public static Activity getCurrentActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            Object activityThread = currentActivityThreadMethod.invoke(null);
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            ArrayMap activities = (ArrayMap) mActivitiesField.get(activityThread);
            if (activities.size() < 1) return null;

            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Shows bytes as megabytes (1048576 bytes each) through the upsdk_storage_utils string
     * resource. Above 104857 bytes one decimal is kept, and above 10485 bytes two are kept. Any
     * other non-zero value, negatives included, is shown as "0.01". For example, 1572864 bytes
     * gives "1.5", and 5242880 gives "5" because the # pattern drops a trailing zero decimal.
     */
    public static String formatFileSize(Context context, long sizeBytes) {
        String sizeStr;
        if (sizeBytes == 0) {
            sizeStr = "0";
            return context.getString(ElementBase.getStringId(context, "upsdk_storage_utils"), sizeStr);
        }
        DecimalFormat df = null;
        if (sizeBytes > 104857L) {
            df = new DecimalFormat("###.#");
        } else if (sizeBytes > 10485L) {
            df = new DecimalFormat("###.##");
        }
        if (df != null) {
            sizeStr = df.format((double) sizeBytes / 1048576);
            return context.getString(ElementBase.getStringId(context, "upsdk_storage_utils"), sizeStr);
        } else {
            sizeStr = "0.01";
            return context.getString(ElementBase.getStringId(context, "upsdk_storage_utils"), sizeStr);
        }
    }

    /**
     * Feeds the file to MessageDigest for the named algorithm in 1 KB chunks and returns lowercase
     * hex through bytesToHex; MD5 yields 32 characters and SHA-256 yields 64. An empty path, an
     * unknown algorithm or a read error gives null.
     */
    public static String computeFileDigest(String filePath, String algorithm) {
        if (TextUtils.isEmpty(filePath)) return null;

        String digestHex = null;
        FileInputStream inputStream = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            inputStream = new FileInputStream(filePath);
            byte[] buf = new byte[1024];
            int len = -1;
            long fileLen = 0;
            while ((len = inputStream.read(buf)) != -1) {
                digest.update(buf, 0, len);
                fileLen += len;
            }
            // Only a file with at least one byte yields a digest, so a zero-length file returns
            // null rather than the hash of empty input.
            if (fileLen > 0) {
                digestHex = bytesToHex(digest.digest());
            }
        } catch (NoSuchAlgorithmException e) {
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (IllegalArgumentException e) {
        } catch (IndexOutOfBoundsException e) {
        } finally {

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }

        }

        return digestHex;
    }

    /**
     * Starts from the builder that AppHelpers.newBuilderString makes from prefix, then appends the
     * first element and suffix. Each later element is appended as separator, prefix, element and
     * suffix, so the separator falls only between wrapped elements. A null separator, prefix or
     * suffix counts as "". A null or empty array returns "", and a null element is appended as the
     * text "null".
     */
    public static String joinWithSeparator(String[] array, String separator, String prefix,
                                           String suffix) {
        if (array == null || array.length == 0) {
            return "";
        }
        if (separator == null) {
            separator = "";
        }
        if (prefix == null) {
            prefix = "";
        }
        if (suffix == null) {
            suffix = "";
        }
        StringBuilder builder = AppHelpers.newBuilderString(prefix);
        builder.append(array[0]).append(suffix);
        for (int i = 1; i < array.length; i++) {
            builder.append(separator);
            builder.append(prefix).append(array[i]).append(suffix);
        }
        return builder.toString();
    }

    /**
     * Removes the external cache directory with all its contents and the directory itself. Does
     * nothing for a null context or when getExternalCacheDir returns null, and prints any
     * exception.
     */
    public static void clearExternalCache(Context context) {
        if (context != null) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                try {
                    deleteRecursively(externalCacheDir.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites the file with the single character "1", which truncates its old content, and then
     * deletes it. If the delete fails, only that one byte is left. A missing file is created by
     * the write before being deleted. Errors are printed, and the delete runs regardless.
     */
    public static void markFileExpired(File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write("1".getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        file.delete();
    }

    /**
     * Deletes depth first: files directly, subdirectories by recursion, then the directory itself.
     * A directory whose list() returns null is left as it is. The separator is passed to the join
     * only when filePath does not already end with one.
     */
    public static void deleteRecursively(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return;

        if (file.isFile()) {
            file.delete();
            return;
        }

        String[] fileList = file.list();
        if (fileList == null) return;

        String tempFilePath;
        for (String aFileList : fileList) {
            if (aFileList != null) {
                if (filePath.endsWith(File.separator)) {
                    tempFilePath = AppHelpers.concatStrings(filePath, aFileList);
                } else {
                    tempFilePath = AppHelpers.concatThreeStrings(filePath, File.separator, aFileList);
                }

                File tempFile = new File(tempFilePath);
                if (tempFile.isFile()) {
                    tempFile.delete();
                }
                if (tempFile.isDirectory()) {
                    deleteRecursively(tempFilePath);
                }
            }
        }
        file.delete();
    }

    /**
     * Ignores null and swallows close errors, so it can run in a finally block without hiding an
     * earlier exception.
     */
    public static void closeZipFile(ZipFile zipFile) {
        if (zipFile == null) return;
        try {
            zipFile.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * True only for an ad task that is an AdDownloadTask with download mode 1. Every other task
     * gives false, ad tasks of other types included.
     */
    public static boolean isValidDownloadTask(DownloadTask task) {
        boolean isNotEmpty = false;
        if (task.isAd()) {
            if (task instanceof AdDownloadTask) {
                AdDownloadTask adDownloadTask = (AdDownloadTask) task;
                boolean needReport = adDownloadTask.getDownloadMode() == 1;
                isNotEmpty = needReport;
            }
        }

        return isNotEmpty;
    }

    /**
     * apk_update_handler_enable defaults to 1, so unless settings turn it off the result depends
     * only on mimeType equalling "application/ttpatch". A null mimeType or null settings gives
     * false.
     */
    public static boolean isPatchUpdateEnabled(SettingsStore settingsStore, String mimeType) {
        if (settingsStore == null) {
            return false;
        }
        boolean status = false;
        if (settingsStore.optInt("apk_update_handler_enable", 1) == 1) {
            status = "application/ttpatch".equals(mimeType);
        }
        return status;
    }

    /**
     * Replaces outputFile with everything read from inputStream in 4 KB chunks and returns true.
     * The finally block flushes, syncs the descriptor to storage and closes the file, even after a
     * failed write, and each step swallows its own error. Returns false when the file cannot be
     * opened or a read or write throws. inputStream is not closed here, so the caller keeps
     * ownership of it.
     */
    public static boolean copyStreamToFile(InputStream inputStream, File outputFile) {
        try {
            if (outputFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                outputFile.delete();
            }
            FileOutputStream outputStream = new FileOutputStream(outputFile);
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = inputStream.read(buffer)) >= 0) {
                    outputStream.write(buffer, 0, n);
                }

                return true;
            } finally {
                try {
                    outputStream.flush();
                } catch (IOException ignored) {
                }

                try {
                    outputStream.getFD().sync();
                } catch (IOException ignored) {
                }

                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isListEmpty(List list) {
        // Treats null the same as an empty list.
        return list == null || list.size() <= 0;
    }

    /**
     * Null-tolerant close that drops IOException; unchecked exceptions from close still propagate.
     */
    public static void closeQuietly(Closeable stream) {
        if (stream == null) return;

        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Appends val repeat times, so repeat 3 with val 7 adds 7, 7, 7; zero or a negative repeat
     * adds nothing.
     */
    public static void fillList(List<Integer> list, int repeat, int val) {
        for (int i = 0; i < repeat; ++i) {
            list.add(val);
        }
    }

    /**
     * Returns the index of the first char at or after pos that is not in skipSet. It returns
     * chars.length when the rest are all in the set or pos is at or past the end. For "  ab" with
     * pos 0 and skipSet {' '}, the result is 2.
     */
    public static int skipCharsInSet(char[] chars, int pos, Set<Character> skipSet) {
        for (int i = pos; i < chars.length; ++i) {
            if (!skipSet.contains(chars[i])) {
                return i;
            }
        }
        return chars.length;
    }

    /**
     * Calls the hidden static ActivityThread.currentApplication by reflection; any Throwable,
     * errors included, leaves the result null.
     */
    @SuppressLint("PrivateApi")
    public static Application getCurrentApplication() {
        Application application = null;
        try {
            application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null, (Object[]) null);
        } catch (Throwable ignored) {
        }
        return application;
    }
}
