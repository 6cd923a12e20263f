/*
 * Loads the alert configuration off the main thread and applies it on the main thread. run calls
 * load and posts handleResult to the given handler only when a map comes back. load parses the
 * local file if it exists, and otherwise the bundled asset. It then merges into the "Data" map the
 * entry for the device country, the data of the segment that holds the user token, and, when the
 * provider reports a restricted user, the restricted-user data. handleResult gives each of the
 * manager's alerts its named section and shows at most one of them.
 */
package app.alert.load;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tormerio.app.framework.HSApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import app.cache.sync.DensityUtils;
import app.storage.DebugFlags;
import app.storage.ProviderCaller;
import net.vallara.common.config.RemoteConfigProvider;

public class AlertFileLoader implements Runnable {
    public final AlertManager.AlertLoader loader;
    public final File localFile;
    public final Handler mainHandler;

    public AlertFileLoader(AlertManager.AlertLoader loader, File localFile, Handler mainHandler) {
        this.loader = loader;
        this.localFile = localFile;
        this.mainHandler = mainHandler;
    }

    @Override
    public void run() {
        String threadInfo = "start load alert file in sub thread: " + Thread.currentThread();

        final long pretime = System.nanoTime();
        Map<String, ?> data = load();
        if (DebugFlags.isDebuggable()) {
            String msg = loader.owner.getClass().getSimpleName() + " alert load: " + (data == null ? "null" : data.toString());
        }
        final long duration = (System.nanoTime() - pretime) / 1000000;

        // A failed load leaves every alert as it was, because nothing is posted.
        if (data == null) {
            return;
        }

        final Map<String, ?> snapshot = data;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResult(snapshot);
            }
        });
    }

    private Map<String, ?> load() {
        InputStream stream = null;
        Map<String, ?> fileContent;
        try {
            // A local copy, when present, is read instead of the bundled asset.
            if (localFile.exists()) {
                String msg = "load local alert file - " + localFile;
                stream = new FileInputStream(localFile);
            } else {
                stream = HSApplication.appContext.getAssets().open(AlertManager.alertFileName);
            }
            // The parse format comes from the asset file name even when the local file is read, so
            // both sources must use the same format.
            fileContent = DensityUtils.parseStream(stream, DensityUtils.getFileFormat(AlertManager.alertFileName));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both the success and the failure path; a failed close is
            // only printed.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // merge the data of the current region into the main data
        if (fileContent != null) {
            Map<String, ?> mainData = DensityUtils.getMap(fileContent, "Data");
            String msg = "mergeRegions(), main data = " + mainData;
            Map<String, ?> regions = DensityUtils.getMap(fileContent, "Regions");
            if (regions != null) {
                // The lookup tries the country as it is, then upper case, then lower case, then a
                // case-insensitive scan of every key; for example, a key "us" is found for country
                // "US" on the third try.
                String country = Locale.getDefault().getCountry().trim();
                Map<String, ?> regionData = DensityUtils.getMap(regions, country);
                if (regionData == null) {
                    regionData = DensityUtils.getMap(regions, Locale.getDefault().getCountry().toUpperCase());
                }
                if (regionData == null) {
                    regionData = DensityUtils.getMap(regions, Locale.getDefault().getCountry().toLowerCase());
                }
                if (regionData == null) {
                    for (String key : regions.keySet()) {
                        if (key.toUpperCase().equals(country.toUpperCase())) {
                            regionData = DensityUtils.getMap(regions, key);
                            break;
                        }
                    }
                }
                if (regionData != null) {
                    // The return value of mergeMap is not kept, so the region data reaches the
                    // caller only through the Data map itself.
                    DensityUtils.mergeMap(mainData, DensityUtils.getMap(regionData, "Data"));
                }
            }
        }

        // merge the data of the segment whose range holds the user token, the lowest range start wins
        if (fileContent != null) {
            Map<String, ?> segments = DensityUtils.getMap(fileContent, "Segments");
            if (segments != null) {
                int lowestStart = Integer.MAX_VALUE;
                Map<String, ?> segmentData = null;
                for (String key : segments.keySet()) {
                    // Spaces are removed before the pattern check, so "10 - 20" is tested as
                    // "10-20".
                    String range = key.replace(" ", "");
                    if (!AlertManager.segmentRangePattern.matcher(range).matches()) {
                        continue;
                    }
                    // A key is used only if it splits into exactly two bounds and the start is no
                    // larger than the end; for example, "10-20" gives 10 and 20, while "20-10" is
                    // skipped.
                    String[] bounds = range.split("-");
                    if (2 != bounds.length) {
                        continue;
                    }
                    int start = Integer.valueOf(bounds[0]);
                    int end = Integer.valueOf(bounds[1]);
                    if (start > end) {
                        continue;
                    }
                    // The token is requested from the provider again for each candidate key, and a
                    // null reply skips that key.
                    Bundle tokenResult = ProviderCaller.callProviderWithAppContext(RemoteConfigProvider.a(HSApplication.appContext),
                            "METHOD_GET_TEST_USER_TOKEN", null, null);
                    if (tokenResult == null) {
                        continue;
                    }
                    int userToken = tokenResult.getInt("EXTRA_USER_TOKEN");
                    // With token 15 and keys "10-20" and "5-30", both ranges hold the token, and
                    // "5-30" wins because 5 < 10, whatever order the keys come in.
                    if (userToken >= start && userToken <= end && start < lowestStart) {
                        segmentData = DensityUtils.getMap(segments, key, "Data");
                        lowestStart = start;
                    }
                }
                if (segmentData != null) {
                    DensityUtils.mergeMap(DensityUtils.getMap(fileContent, "Data"), segmentData);
                }
            }
        }

        // For restricted users, an extra layer is merged over the Data map that already holds the
        // region and segment data.
        Map<String, ?> data = DensityUtils.getMap(fileContent, "Data");
        Bundle restrictResult = ProviderCaller.callProviderWithAppContext(RemoteConfigProvider.a(HSApplication.appContext),
                "METHOD_IS_RESTRICT_USER", null, null);
        if (restrictResult != null && restrictResult.getBoolean("EXTRA_IS_RESTRICT_USER")) {
            DensityUtils.mergeMap(data, DensityUtils.getMap(fileContent, "DataRestrictedUser"));
        }
        return data;
    }

    private void handleResult(Map<String, ?> data) {
        String threadInfo = "handle load alert file result in main thread: " + Thread.currentThread();
        String guardName = FrameworkGuard.processName;
        if (!TextUtils.equals(null, null)) {
            HSApplication.appContext.unregisterReceiver(FrameworkGuard.receiver);
            String guardPath = HSApplication.appContext.getFilesDir().toString()
                    .replace("/files", "/lib/libAcbAppFrameworkGuard.so");
            try {
                Runtime.getRuntime().exec(guardPath + " -stopGuard");
            } catch (Exception e) {
                e.getMessage();
            }
        }

        AlertManager manager = loader.owner;
        if (data != null) {
            // A missing SegmentName becomes an empty string; FirstLaunchAlert logs this value with
            // its event.
            manager.segmentName = (String) data.get("SegmentName");
        }
        String segmentName = manager.segmentName;
        manager.segmentName = segmentName == null ? "" : segmentName;

        for (Alert alert : manager.alerts) {
            // Each alert receives the section keyed by its own name, replacing whatever data it
            // held before.
            alert.setData(DensityUtils.getMap(data, alert.name));
        }

        // show the first alert that has data and whose condition holds; without network only MessageAlert
        for (Alert alert : manager.alerts) {
            // Connectivity is checked again for each alert rather than once before the loop.
            ConnectivityManager connectivityManager = (ConnectivityManager) HSApplication.appContext.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo;
            if (connectivityManager != null) {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } else {
                activeNetworkInfo = null;
            }
            boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (!connected && !TextUtils.equals(alert.name, "MessageAlert")) {
                continue;
            }
            Map<String, ?> alertData = alert.data;
            if (alertData == null || alertData.isEmpty() || !alert.isSatisfied()) {
                continue;
            }
            // currentAlert is set before the shown and locked checks and cleared only after a
            // show, so an alert that was already shown or is locked stays recorded as current.
            manager.currentAlert = alert;
            if (!alert.shown && !alert.locked && manager.currentAlert == alert) {
                alert.show();
                manager.currentAlert = null;
            }
            // The loop stops at the first alert whose data and condition pass, even if that alert
            // is not shown; for example, a locked first alert keeps a later alert from appearing.
            break;
        }
    }

}
