/*
 * Runs the one-time startup of the ad SDK held in an AcbAds instance. On the calling thread it
 * sets up process-wide state once: launch version codes, a session broadcast receiver and an
 * activity tracker. It then posts the heavy work to ThreadHelper's work handler. That work
 * resolves the oaid, loads the bundled raw config into ads.appConfig and ads.adConfig, checks the
 * package against the bundle_id list, and starts adapters and placement preloads. Only when all of
 * that succeeds does it set ads.initialized and post back to the calling thread, where the
 * listener is told and queued PendingLoadTasks run and are cleared.
 */
package ads.core;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.core.os.TraceCompat;

import com.ad.adcaffe.network.AdCaffeManager;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.camera.photoeditor.PhotoApplication;
import com.tormerio.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import net.vallara.AcbAds;

import org.json.JSONObject;

import photo.collage.cn.R;

import gartatia.config.ChangeListener;
import gartatia.config.GartaTiaSession;
import app.common.CommonUtils;
import ad.core.AdAdapterManager;
import app.ads.config.ConfigManager;
import app.ads.config.ConfigRefreshListener;
import app.prefs.PrefsManager;
import app.session2.SessionReceiver;
import ad.tracking.event.ActivityTracker;
import ad.tracking.event.AppIdentity;
import app.device.id.AppVersionInfo;
import ad.tracking.event.EtlParamsUtils;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;
import ad.tracking.event.ReceiverRegistry;
import ad.tracking.event.ResourceFileUtils;
import ad.tracking.event.ThreadHelper;
import ad.express.view.ExpressAdProvider;
import ads.interstitial.InterstitialManager;
import app.ads.sdk.nativead.NativeAdManager2;
import app.ad.strategy.AdStrategyManager;
import app.ad.strategy.StrategyCache;
import ads.rewarded.RewardedAdManager;
import common.device.identifier.oaid.helper.OaidHelper;

public class AdsInitTask implements Runnable {
    public final AcbAds ads;
    public final Application application;
    /**
     * May be null; it is checked before onInitialized is called.
     */
    public final AcbAds.InitListener listener;
    public AdsInitTask(AcbAds ads, Application application, AcbAds.InitListener listener) {
        this.ads = ads;
        this.application = application;
        this.listener = listener;
    }

    @Override
    public void run() {
        // ads.initialized is set only at the end of the background job, so this return stops a
        // re-run only after a fully successful one; a run whose config failed leaves it false.
        if (ads.initialized) {
            return;
        }
        System.currentTimeMillis();
        // Process-wide guard: the flag is set first, so this block runs once per process however
        // many AcbAds instances start.
        if (!GlobalState.initialized) {
            GlobalState.initialized = true;
            GlobalState.context = application;
            // Launch info lives in a private preferences file named from the app identity plus
            // "_ge_launch_info".
            SharedPreferences launchInfo = application.getSharedPreferences(AppIdentity.getAppIdentity(application) + "_ge_launch_info", Context.MODE_PRIVATE);
            // Reads 0 when no version has been stored yet, as on the first launch that reaches
            // here.
            AppVersionInfo.lastVersionCode = launchInfo.getInt("acb.ge.app.last_version_code", 0);
            PackageManager packageManager = application.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
                AppVersionInfo.versionCode = packageInfo.versionCode;
                AppVersionInfo.versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // On failure the version fields keep the values they already had, and the
                // comparison below uses those.
                e.printStackTrace();
            }
            // Stored only when the version rises: last 40 and current 41 stores 41, while a
            // current 39 leaves 40 in place.
            if (AppVersionInfo.versionCode > AppVersionInfo.lastVersionCode) {
                launchInfo.edit().putInt("acb.ge.app.last_version_code", AppVersionInfo.versionCode).apply();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("net.acb.diverse.session.SESSION_START");
            filter.addAction("net.acb.diverse.session.SESSION_END");
            // The receiver hears only the session start and end actions added above.
            ReceiverRegistry.register(new SessionReceiver(), filter);
            application.registerActivityLifecycleCallbacks(new ActivityTracker(application));
        }
        Set<String> names = AppIdentity.names;
        // Only when the package name equals the app identity; the flag goes from false to true
        // once and is never reset here.
        if (application.getPackageName().equals(AppIdentity.getAppIdentity(application))) {
            PrefsManager prefsManager = PrefsManager.getInstance();
            if (!prefsManager.prefs.getBoolean("is_config_traces_started", false)) {
                prefsManager.editor.putBoolean("is_config_traces_started", true).apply();
            }
        }
        // Bound to the calling thread's Looper, so run() must be called on a thread that has one
        // or this constructor throws; the completion callback is delivered on that thread.
        final Handler handler = new Handler();
        // Everything from here to the completion post runs on the shared work handler's thread,
        // after run() has returned.
        ThreadHelper.Holder.instance.workHandler.post(new Runnable() {
            @Override
            public void run() {
                ads.oaidPreferences = application.getSharedPreferences(AppIdentity.getAppIdentity(application) + "_oaid", Context.MODE_PRIVATE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // "default_oaid" is the default that means nothing is saved; only then is the
                    // identifier SDK started, while a saved value is used as is. Below API 23 this
                    // whole step is skipped.
                    String savedOaid = ads.oaidPreferences.getString("oaid", "default_oaid");
                    if (savedOaid != null) {
                        if (savedOaid.equals("default_oaid")) {
                            try {
                                OaidHelper oaidHelper = new OaidHelper(application, ads.oaidListener);
                                // Each listed result code only logs its own message; any other
                                // code logs nothing, and any exception is printed and ignored.
                                int result = MdidSdkHelper.InitSdk(oaidHelper.context, true, oaidHelper);
                                String message;
                                if (result == 1008612) {
                                    message = "Device not support";
                                    Log.i("oaid", message);
                                } else if (result == 1008613) {
                                    message = "Load config file failed";
                                    Log.i("oaid", message);
                                } else if (result == 1008611) {
                                    message = "Manufacture not support";
                                    Log.i("oaid", message);
                                } else if (result == 1008614) {
                                    message = "Async delayed";
                                    Log.i("oaid", message);
                                } else if (result == 1008615) {
                                    message = "Failed during reflection";
                                    Log.i("oaid", message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AcbAds.oaid = savedOaid;
                            Log.i("GetOAIDInSP", savedOaid);
                        }
                    }
                }

                try {
                    // Runs on every API level whatever happened above; a failure is printed and
                    // does not stop init.
                    AcbAds.InitializeOaId(ads);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // set only when the whole config below has been read
                boolean configLoaded = false;
                // When this is null, nothing below sets configLoaded and init stops at the check
                // after the block.
                byte[] data = ResourceFileUtils.readRawResourceBytes(application, R.raw.app, true);
                // The servers in the bundled config sit on the resource host: the setting
                // resource.base.url (PhotoApplication.resourceBaseUrl) moves them with it.
                if (data != null && PhotoApplication.resourceBaseUrl != null) {
                    // String.replace swaps every literal occurrence of the resource_base_url
                    // string, not a regex; bytes and text are converted with the platform default
                    // charset both ways.
                    data = new String(data).replace(application.getString(R.string.resource_base_url), PhotoApplication.resourceBaseUrl).getBytes();
                }
                // Labeled block: the catch below breaks out of it to skip the bundle check and
                // leave configLoaded false.
                loadConfig:
                {
                    if (data != null) {
                        // Assigned before the JSON parse, so appConfig stays set even if the
                        // session setup below fails.
                        ads.appConfig = CommonUtils.jsonToMap(new String(data));

                        /** Gartatia **/
                        try {
                            // Failures anywhere in this block are only logged; loading goes on
                            // with vendorTypeData and versionInfo left as they were.
                            Map dataMap = CommonUtils.getMap(ResourceFileUtils.loadCompressedAsset(GlobalState.context, "vendorType"), "Data");
                            if (dataMap != null) {
                                ConfigManager.vendorTypeData = dataMap;
                            }
                            byte[] versionData = ResourceFileUtils.readRawResourceBytes(application, R.raw.version, true);
                            Map<String, Object> versionMap = null;
                            if (versionData != null) {
                                versionMap = CommonUtils.jsonToMap(new String(versionData));
                            }
                            if (versionMap != null) {
                                ConfigManager.versionInfo = versionMap;
                            }
                        } catch (Throwable t) {
                            Logger.printLog(Log.ERROR, "AcbAds", "GartaTia SDK dones't have a version file");
                        }


                        try {
                            // A missing key, or gartatia_id or capacity_id not being an Integer
                            // for the casts below, breaks out with the config not loaded.
                            JSONObject jsonObject = new JSONObject(new String(data));
                            // The defaults apply when the service_urls.etl or
                            // service_urls.ad_server path is missing from appConfig.
                            String baseUrl = CommonUtils.getStringOrDefault(ads.appConfig, "http://events.example/api/v1/event?", "service_urls", "etl");
                            Logger.printLog(Log.INFO, "AcbAds", "etlurl  " + baseUrl);
                            EtlParamsUtils.baseUrl = baseUrl;
                            AdStrategyManager.BASE_URL = CommonUtils.getStringOrDefault(ads.appConfig, "http://ads.example/sapi", "service_urls", "ad_server");

                            // These three go through toString, so a number or a string both work,
                            // but a missing key throws JSONException into the catch.
                            String capacityIdStr = jsonObject.get("capacity_id").toString();
                            String gartatiaIdStr = jsonObject.get("gartatia_id").toString();
                            String buildNumberStr = jsonObject.get("build_number").toString();
                            StrategyCache.appId = capacityIdStr;
                            StrategyCache.gartaTiaId = gartatiaIdStr;
                            StrategyCache.sdkVersion = buildNumberStr;

                            // The URL key follows the debuggable flag: url_debug when debuggable,
                            // url_release otherwise.
                            GartaTiaSession session = new GartaTiaSession(application, "adconfig", R.raw.adconfig,
                                    jsonObject.get(Logger.isDebuggable() ? "url_debug" : "url_release").toString(),
                                    jsonObject.get("signature").toString(),
                                    jsonObject.get("sig_kv").toString(),
                                    (Integer) jsonObject.get("gartatia_id"),
                                    (Integer) jsonObject.get("capacity_id"),
                                    jsonObject.get("build_number").toString(),
                                    jsonObject.getJSONObject("placements"));

                            ads.adConfig = session;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break loadConfig;
                        }


                        // Bundle id check
                        final String packageName = application.getPackageName();
                        // A missing bundle_id list, or one without this package name, throws on
                        // the worker thread in every build type, not only debuggable ones.
                        ArrayList supportedBundleIds = (ArrayList) CommonUtils.getList(ads.appConfig, "bundle_id");
                        if (supportedBundleIds == null || !supportedBundleIds.contains(packageName)) {
                            Logger.printLog(Log.ERROR, "AcbAds", "not support the app!");
                            throw new RuntimeException("not support the app!");
                        }
                        final GartaTiaSession session = ads.adConfig;
                        ConfigManager.config = session;
                        if (session != null) {
                            ConfigManager.notifyListeners();
                            ConfigRefreshListener refreshListener = new ConfigRefreshListener();
                            // The duplicate check and the add run under the session's lock, so
                            // they form one step against other code locking the session.
                            synchronized (session) {
                                if (!session.listeners.contains(refreshListener)) {
                                    session.listeners.add(refreshListener);
                                }
                            }
                        }
                        configLoaded = true;
                    }
                }

                // On failure a debuggable build throws; a release build returns quietly, leaving
                // ads.initialized false, the listener uncalled and pending tasks queued.
                if (!configLoaded) {
                    if (Logger.isDebuggable()) {
                        throw new RuntimeException("GartaTia Init AdConfig Error");
                    }
                    return;
                }

                try {
                    // Any Throwable here is printed and init continues; a null or empty agent
                    // leaves AdCaffeManager.mUserAgent unchanged.
                    ads.userAgent = WebSettings.getDefaultUserAgent(application);
                    if (ads.userAgent != null && ads.userAgent.length() > 0) {
                        AdCaffeManager.mUserAgent = ads.userAgent;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                // Runs in the background through AppIdentity.runAsync under the name "Canary".
                AppIdentity.runAsync(new CanaryInstallTask(ads, application), "Canary");

                // beginSection and endSection must pair on one thread; the finally ends the
                // section even when init throws, and the exception itself is dropped.
                TraceCompat.beginSection("Trace#0" + AcbAds.class.getSimpleName());
                try {
                    AdAdapterManager.init(application);
                } catch (Exception e) {
                } finally {
                    TraceCompat.endSection();
                }

                TraceCompat.beginSection("Trace#01" + AcbAds.class.getSimpleName());
                try {
                    // Sent after the adapters are set up above, with the consent value read at
                    // this moment.
                    AdAdapterManager.updateGdprConsent(ads.isGdprConsentGranted());
                } catch (Exception e) {
                } finally {
                    TraceCompat.endSection();
                }

                // All four placement caches are preloaded before initialized is set.
                InterstitialManager.getInstance().placementCache.preloadAll();
                RewardedAdManager.getInstance().placementCache.preloadAll();
                NativeAdManager2.getInstance().placementCache.preloadAll();
                ExpressAdProvider.getInstance().placementCache.preloadAll();

                // Set on the worker thread before the callback is posted, so code polling the flag
                // can see true before onInitialized runs.
                ads.initialized = true;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is told first; then queued tasks run in the order they were
                        // added, under the list's lock, and the list is emptied.
                        if (listener != null)
                            listener.onInitialized();
                        PendingLoadTasks pendingLoadTasks = ads.pendingLoadTasks;
                        synchronized (pendingLoadTasks.tasks) {
                            Logger.printLog(Log.INFO, "PendingLoadTasks", "PendingLoadTasks in executePendingTasks");
                            for (PendingLoadTasks.PendingTask task : pendingLoadTasks.tasks) {
                                Logger.printLog(Log.INFO, "PendingLoadTasks", "PendingLoadTasks in executePendingTasks execute");
                                task.execute();
                            }
                            pendingLoadTasks.tasks.clear();
                        }
                    }
                });
            }
        });


        try {
            // Called right after the post, so it does not wait for the worker; any Throwable is
            // only logged.
            HSApplication.loadCustomerUserId(new CustomerUserIdListener(ads));
        } catch (Throwable t) {
            Log.i("AcbAds", "Could not set CUID to AcbAds. Fail to invoke Framework.");
        }
    }
}
