/*
 * Loads the SDK's bundled config file and publishes its topics, events and built-in cases. The
 * constructor resolves the asset file name from the manifest meta-data. update() then parses that
 * asset and builds topic infos, per-topic event lists, an event-to-topic index and filtered
 * built-in cases. It passes them as one config.RemoteConfig to resourceManager.onConfigChanged,
 * and it publishes nothing unless the constructor found a file name.
 */
package app.localconfig.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.eventmeta.model.EventMeta;
import app.topic.JsonUtils;
import app.topic.cases.TopicCase;
import app.topic.eventmeta.TopicEventMeta;
import app.topic.meta.TopicInfo;
import app.topic.meta.TopicType2;

import app.autopilot.deviceinfo.DeviceInfoStore;
import autopilot.config.RemoteConfig;
import app.autopilot.config.ConfigStore;
import app.config.update.ConfigListener;
import filter.FilterManager;
import app.topic.meta.TopicRepository;
import app.autopilot.util.AssertionHelper;
import app.autopilot.util.Logger;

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
     * Asset name read from the manifest; it stays null when the meta-data key is absent, and
     * update() then returns at once.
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
            // A manifest without any meta-data leaves metaData null; the resulting
            // NullPointerException is caught below as a RuntimeException, the same way as a
            // missing package.
            configFileName = info.metaData.getString(SDK_CONFIG_FILENAME);
        }
        catch (PackageManager.NameNotFoundException | RuntimeException e)
        {
            Logger.println(Log.DEBUG, "LocalConfigUpdateMgr ", "Get configFileName from AndroidManifest.xml failed : " + e.toString());
        }

        // 如果 AndroidManifest.xml 中没有定义, 触发 assert 消息
        if (TextUtils.isEmpty(configFileName))
        {
            // Construction still completes; the missing name is only reported, and update() later
            // bails out on it.
            AssertionHelper.fail(context, "LocalConfigUpdateMgr net.vallara.autopilot.SDKConfigFileName is not defined in AndroidManifest.xml", null);
        }
    }

    /**
     * Reads the SDK config file (an asset under configFileName: topics by id with their type, name,
     * events and built-in case, and the app's event names) and hands the topic and event metas and
     * the built-in cases to resourceManager.
     */
    public void update()
    {
        if (TextUtils.isEmpty(configFileName))
        {
            return;
        }
        JsonObject json;
        // try-with-resources closes the asset stream; a missing or unreadable file is reported and
        // nothing is published.
        try (InputStream in = context.getAssets().open(configFileName))
        {
            json = JsonUtils.parseStream(in);
        }
        catch (IOException e)
        {
            AssertionHelper.fail(context, "LocalConfigUpdateMgr cannot read " + configFileName, e);
            return;
        }
        List<TopicInfo> topics = new ArrayList<>();
        List<TopicEventMeta> topicEvents = new ArrayList<>();
        List<TopicCase> cases = new ArrayList<>();
        // Maps each declared app event name to the ids of topics that list it. Only names in
        // app_events get entries, so topic events not declared there never appear here, and a name
        // repeated in app_events keeps a single entry.
        Map<String, List<String>> eventTopics = new HashMap<>();
        JsonArray appEvents = JsonUtils.getJsonArray(json, "app_events");
        if (appEvents != null)
        {
            for (JsonElement name : appEvents)
            {
                eventTopics.put(JsonUtils.asString(name), new ArrayList<String>());
            }
        }
        JsonObject topicsJson = JsonUtils.getJsonObject(json, "topics");
        if (topicsJson != null)
        {
            for (Map.Entry<String, JsonElement> entry : topicsJson.entrySet())
            {
                String topicId = entry.getKey();
                JsonObject topicJson = JsonUtils.asJsonObject(entry.getValue());
                TopicType2 type = TopicType2.fromKey(JsonUtils.getString(topicJson, "type"));
                // Entries that are not JSON objects, or whose type is not recognised by
                // TopicType2.fromKey, are skipped entirely: they get no info, no event meta and no
                // case.
                if (topicJson == null || type == null)
                {
                    continue;
                }
                Boolean isSpLan = JsonUtils.getBoolean(topicJson, "is_sp_lan");
                String name = JsonUtils.getString(topicJson, "name");
                // A topic without a name falls back to its id, and is_sp_lan defaults to false
                // when absent.
                topics.add(new TopicInfo(topicId, type, name == null ? topicId : name, null, isSpLan != null && isSpLan));
                List<String> names = new ArrayList<>();
                JsonArray events = JsonUtils.getJsonArray(topicJson, "events");
                if (events != null)
                {
                    for (JsonElement event : events)
                    {
                        String eventName = JsonUtils.asString(event);
                        names.add(eventName);
                        // Example: with app_events ["open","click"] and topic t1 listing
                        // ["open","buy"], t1's names become [open, buy] and the index becomes
                        // open→[t1], click→[]. A topic that lists an event twice adds its id
                        // twice.
                        if (eventTopics.containsKey(eventName))
                        {
                            eventTopics.get(eventName).add(topicId);
                        }
                    }
                }
                topicEvents.add(new TopicEventMeta(topicId, names));
                // The is_sp_lan value and eventStore.isSupportLanguages() both feed case creation.
                // A null case, or one that resourceLoader.allows rejects, is dropped, but the
                // topic's info and event meta are still kept.
                TopicCase builtIn = app.common.CommonUtils.createCase(topicId, topicJson, true, isSpLan != null && isSpLan, eventStore.isSupportLanguages());
                if (builtIn != null && resourceLoader.allows(builtIn, type))
                {
                    cases.add(builtIn);
                }
            }
        }
        List<EventMeta> eventMetas = new ArrayList<>();
        // Event metas follow HashMap order, not the order in app_events; an app event that no
        // topic lists still yields a meta with an empty topic list.
        for (Map.Entry<String, List<String>> entry : eventTopics.entrySet())
        {
            eventMetas.add(new EventMeta(entry.getKey(), entry.getValue(), false));
        }
        // Only topics, topic events, event metas and cases are supplied; every other slot of the
        // config is null.
        resourceManager.onConfigChanged(new config.RemoteConfig(topics, topicEvents, eventMetas, null, cases, null, null, null, null, null, null, null));
    }
}
