package app.localconfig.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.autopilot.deviceinfo.DeviceInfoStore;
import autopilot.config.RemoteConfig;
import app.autopilot.config.ConfigStore;
import app.config.update.ConfigListener;
import filter.FilterManager;
import app.topic.meta.TopicRepository;
import app.autopilot.util.AssertionHelper;
import app.autopilot.util.Logger;

/**
 * Holds the collaborators for local config updates and reads the SDK config file name from the
 * manifest meta-data when constructed.
 */
public final class LocalConfigUpdater
{

    @NonNull
    public final Context context;
    @NonNull public final ConfigListener resourceManager;
    @NonNull public final DeviceInfoStore dataStore;
    @NonNull public final TopicRepository serviceConfig;
    @NonNull public final RemoteConfig eventStore;
    @NonNull public final ConfigStore networkClient;
    @NonNull public final FilterManager resourceLoader;
    /**
     * Stays null or empty when the manifest entry is absent. It is not final because the try block
     * assigns it.
     */
    public String configFileName;

    public LocalConfigUpdater(@NonNull Context context,
                       @NonNull ConfigListener resourceManager, @NonNull DeviceInfoStore dataStore,
                       @NonNull TopicRepository serviceConfig,
                       @NonNull RemoteConfig eventStore,
                       @NonNull ConfigStore networkClient,
                       @NonNull FilterManager resourceLoader)
    {
        this.context = context;
        this.resourceManager = resourceManager;
        this.dataStore = dataStore;
        this.serviceConfig = serviceConfig;
        this.eventStore = eventStore;
        this.networkClient = networkClient;
        this.resourceLoader = resourceLoader;

        // 从 AndroidManifest.xml 的 meta-data 中读取配置文件名
        try
        {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String SDK_CONFIG_FILENAME = "net.vallara.autopilot.SDKConfigFileName";
            // metaData is null when the application declares no meta-data. The resulting
            // NullPointerException is caught below as a RuntimeException and leaves configFileName
            // null.
            configFileName = info.metaData.getString(SDK_CONFIG_FILENAME);
        }
        catch (PackageManager.NameNotFoundException | RuntimeException e)
        {
            Logger.println(Log.DEBUG, "LocalConfigUpdateMgr ", "Get configFileName from AndroidManifest.xml failed : " + e.toString());
        }

        // 如果 AndroidManifest.xml 中没有定义, 触发 assert 消息
        if (TextUtils.isEmpty(configFileName))
        {
            // This runs even after a caught exception, so a missing or empty name always reaches
            // AssertionHelper. The constructor still completes.
            AssertionHelper.fail(context, "LocalConfigUpdateMgr net.vallara.autopilot.SDKConfigFileName is not defined in AndroidManifest.xml", null);
        }
    }

}
