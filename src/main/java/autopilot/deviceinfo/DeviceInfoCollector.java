/*
 * onInit opens a SharedPrefsUserPropertySource for the context and account and registers for
 * session foreground events. It then writes a MAC address, the Android ID and phone identifiers
 * into one snapshot, which it flushes at the end. Before that flush it starts an OaidFetchTask on
 * TaskExecutor, which later stores the OAID through its own snapshot. Each onForeground collects
 * phone identifiers again in a fresh snapshot. getDeviceInfo exposes the storage of the same
 * source.
 */
package autopilot.deviceinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import net.vallara.autopilot.annotation.Service;

import app.config.PriorityLevel;
import app.topic.TaskExecutor;
import app.session3.SessionForegroundListener;
import app.session3.SessionServiceBase;
import app.autopilot.userprops.SharedPrefsUserPropertySource;
import app.autopilot.userprops.UserPropertySource;
import app.autopilot.util.Logger;
import app.common.CommonUtils;

@Service(initPriority = PriorityLevel.LEVEL_A)
public class DeviceInfoCollector extends DeviceInfoProvider implements SessionForegroundListener {

    /**
     * Set in onInit. getDeviceInfo, onForeground and OaidFetchTask all read it, so they depend on
     * onInit having run.
     */
    public UserPropertySource store;

    /**
     * Carries a reference back to the collector so that OaidFetchTask can reach outer.store;
     * OaidCallback itself declares no methods.
     */
    static class CollectorCallback implements OaidCallback {
        DeviceInfoCollector outer;

        CollectorCallback(DeviceInfoCollector outer) {
            this.outer = outer;
        }
    }

    @Override
    public boolean onInit() {
        store = new SharedPrefsUserPropertySource();
        // If the store fails to initialise, onInit returns false before any listener is registered
        // or any value is collected.
        if (!store.init(context, account)) {
            return false;
        }

        SessionServiceBase ss = provider.getService(SessionServiceBase.class);
        if (ss == null) return false;

        // After this call, onForeground may run putImeiInfo against store.
        ss.addSessionForegroundListener(this);

        UserPropertySource.Snapshot snapshot = store.createSnapshot();
        // The cast is valid because store was created as a SharedPrefsUserPropertySource above. It
        // gives access to the values map and to flush.
        SharedPrefsUserPropertySource.SharedPrefsSnapshot prefsSnapshot = (SharedPrefsUserPropertySource.SharedPrefsSnapshot) snapshot;

        // If context is null, s stays empty and no mac entry is written.
        String s = "";
        if (context != null) {
            // The MAC source depends on the API level; invalid results fall back to the next source
            try {
                // Example on an API level above M: an invalid interface result skips the file
                // read, which is tried only at exactly M, and goes straight to getWifiMac.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk < Build.VERSION_CODES.M) {
                    s = CommonUtils.getWifiMac(context);
                } else {
                    s = CommonUtils.getMacFromInterfaces();
                    if (sdk == Build.VERSION_CODES.M && !CommonUtils.isValidMac(s)) {
                        s = CommonUtils.readMacFromFiles();
                    }
                    if (!CommonUtils.isValidMac(s)) {
                        s = CommonUtils.getWifiMac(context);
                    }
                }
            } catch (Throwable ignore) {
            }
            // A thrown error or an invalid value from any source leaves s empty.
            if (!CommonUtils.isValidMac(s)) {
                s = "";
            }
        }
        if (!TextUtils.isEmpty(s)) {
            prefsSnapshot.values.put("mac", s);
        }

        s = "";
        try {
            // A null context throws inside the try, and the exception is caught, so no Android ID
            // is stored.
            s = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception ignore) {
        }
        if (!TextUtils.isEmpty(s)) {
            prefsSnapshot.values.put("KEY_ANDROID_ID", s);
        }


        // The phone identifiers go into the same snapshot, so the flush below writes them together
        // with mac and the Android ID.
        putImeiInfo(snapshot);

        // Runs concurrently. The task writes through its own snapshot, so its result does not wait
        // on the flush below.
        TaskExecutor.runConcurrent(new OaidFetchTask(context, new CollectorCallback(this)));

        // This single flush persists every value put into this snapshot.
        prefsSnapshot.flush();
        return true;
    }

    @NonNull
    @Override
    public DeviceInfo getDeviceInfo() {
        // Returns the storage field of the source created in onInit as the DeviceInfo.
        return ((SharedPrefsUserPropertySource) store).storage;
    }

    /**
     * Gathers every slot identifier, then picks the current IMEI and stores the rest as others.
     * Example: the gathered set {A, B, null} with current A gives primary A and others {B}. If
     * permission is denied, nothing is written, and keys stored by earlier flushes are not cleared
     * here.
     */
    public final void putImeiInfo(UserPropertySource.Snapshot snapshot) {
        SharedPrefsUserPropertySource.SharedPrefsSnapshot prefsSnapshot = (SharedPrefsUserPropertySource.SharedPrefsSnapshot) snapshot;
        Context context = DeviceInfoCollector.this.context;

        // Every IMEI, MEID and device id of all slots
        Set<String> identifiers = new HashSet<>();
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_DENIED) {
                Logger.println(Log.DEBUG, "IMEI", "No READ_PHONE_STATE permission");
            } else {
                // A SecurityException partway through keeps the identifiers added before it.
                try {
                    int phoneCount;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Below M, the count is looked up by reflection. It stays 0 if the method
                        // is missing, fails, or returns something other than an Integer.
                        phoneCount = manager.getPhoneCount();
                    } else {
                        phoneCount = 0;
                        try {
                            Method method = manager.getClass().getMethod("getPhoneCount");
                            method.setAccessible(true);
                            Object result = method.invoke(manager);
                            if (result instanceof Integer) {
                                phoneCount = (Integer) result;
                            }
                        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignore) {
                        }
                    }
                    int sdk = Build.VERSION.SDK_INT;
                    // From API level O, IMEIs are read per slot through ImeiSlotGetter; older
                    // levels call a method named getImei through reflection.
                    identifiers.addAll(sdk >= Build.VERSION_CODES.O ? CommonUtils.collectSlotIds(manager, phoneCount, new ImeiSlotGetter())
                            : CommonUtils.collectSlotIdsByReflection(manager, phoneCount, "getImei"));
                    // MEIDs are gathered only from API level O.
                    if (sdk >= Build.VERSION_CODES.O) {
                        identifiers.addAll(CommonUtils.collectSlotIds(manager, phoneCount, new MeidSlotGetter()));
                    }
                    identifiers.addAll(sdk >= Build.VERSION_CODES.M ? CommonUtils.collectSlotIds(manager, phoneCount, new DeviceIdSlotGetter())
                            : CommonUtils.collectSlotIdsByReflection(manager, phoneCount, "getDeviceId"));
                    // The device id without a slot is also added; a null here is removed later.
                    identifiers.add(manager.getDeviceId());
                } catch (SecurityException ignore) {
                }
            }
        }

        TelephonyManager primaryManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String currentImei;
        if (primaryManager != null) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_DENIED) {
                Logger.println(Log.DEBUG, "IMEI", "No READ_PHONE_STATE permission");
                currentImei = "";
            } else {
                try {
                    // Example on API level O with getImei returning empty: the code falls back to
                    // getDeviceId, and a null or empty result becomes "".
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || TextUtils.isEmpty(currentImei = primaryManager.getImei())) {
                        currentImei = primaryManager.getDeviceId();
                        if (TextUtils.isEmpty(currentImei)) {
                            currentImei = "";
                        }
                    }
                } catch (SecurityException e) {
                    currentImei = "";
                }
            }
        } else {
            currentImei = "";
        }

        // The copy removes the current IMEI and null, so the others never contain the primary
        // value.
        Set<String> others = new HashSet<>(identifiers);
        others.remove(currentImei);
        others.remove(null);
        Pair<String, Set<String>> imeis = new Pair<>(currentImei, others);

        String primaryImei = imeis.first;
        // The primary IMEI is stored only when it is non-empty.
        if (!TextUtils.isEmpty(primaryImei)) {
            prefsSnapshot.values.put("KEY_PRIMARY_IMEI", primaryImei);
        }

        Set<String> otherSus = imeis.second;
        // The others are stored as a new HashSet copy, only when CommonUtils.isEmpty2 reports the
        // set as not empty.
        if (!CommonUtils.isEmpty2(otherSus)) {
            prefsSnapshot.values.put("KEY_OTHERS_IMEI", new HashSet<>(otherSus));
        }
    }

    @Override
    public void onForeground() {
        // Each foreground event collects identifiers again in a fresh snapshot and flushes it, so
        // the IMEI entries are refreshed.
        UserPropertySource.Snapshot snapshot = store.createSnapshot();

        putImeiInfo(snapshot);

        ((SharedPrefsUserPropertySource.SharedPrefsSnapshot) snapshot).flush();
    }
}
