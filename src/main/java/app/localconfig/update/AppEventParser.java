/*
 * Reads app-event entries from config JSON. parseEventName pulls an event's name, getAppMeta picks
 * the app_meta object, and mapActionKeys and mapTriggerIds flatten a JSON object of per-id items
 * into id-to-string maps. The constructor only stores its collaborators. Of these, the shown
 * methods use only the context, against which invalid events are reported through AssertionHelper.
 */
package app.localconfig.update;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.topic.JsonUtils;
import app.config.update.ConfigListener;
import filter.FilterManager;
import app.topic.meta.TopicRepository;
import app.autopilot.util.AssertionHelper;

public final class AppEventParser
{

    @NonNull public final Context context;
    @NonNull public final TopicRepository eventSink;
    @NonNull public final ConfigListener resourceManager;
    @NonNull public final JsonObject appConfig;
    @NonNull public final FilterManager resourceBundle;


    public AppEventParser(@NonNull Context context,
                   @NonNull TopicRepository eventSink,
                   @NonNull ConfigListener resourceManager,
                   @NonNull JsonObject appConfig,
                   @NonNull FilterManager resourceBundle)
    {
        this.context = context;
        this.eventSink = eventSink;
        this.resourceManager = resourceManager;
        this.appConfig = appConfig;
        this.resourceBundle = resourceBundle;
    }

    /**
     * Returns the event's "name" string. When the name reads back null or empty, it reports the
     * whole event JSON as invalid and returns null, so callers must handle a null name.
     */
    public final String parseEventName(JsonElement jsonElem)
    {
        JsonObject eventJson = JsonUtils.asJsonObject(jsonElem);
        String name = JsonUtils.getString(eventJson, "name");
        if (TextUtils.isEmpty(name))
        {
            AssertionHelper.fail(context, " app event json is invalid eventJson :" + eventJson, null);
            return null;
        }

        return name;
    }

    public static JsonObject getAppMeta(JsonObject appConfig)
    {
        return JsonUtils.getJsonObject(appConfig, "app_meta");
    }

    public final Map<String, String> mapActionKeys(JsonObject eventIDs)
    {
        // Both this and mapTriggerIds return null, not an empty map, for a null or empty input,
        // but they return an empty map when no item has the key. Example:
        // {"a":{"action_key":"tap"},"b":{}} gives {a=tap}.
        Map<String, String> actionKeys = null;
        if (eventIDs != null && eventIDs.size() > 0)
        {
            actionKeys = new HashMap<String, String>();
            for (String id : eventIDs.keySet())
            {
                JsonObject idItem = JsonUtils.getJsonObject(eventIDs, id);
                String actionKey = JsonUtils.getString(idItem, "action_key");
                if (!TextUtils.isEmpty(actionKey))
                {
                    actionKeys.put(id, actionKey);
                }
            }
        }
        return actionKeys;
    }


    /**
     * Same walk as mapActionKeys, but keyed on "trigger_id"; ids whose trigger_id reads back null
     * or empty are left out of the map.
     */
    public final Map<String, String> mapTriggerIds(JsonObject eventIDs)
    {
        Map<String, String> triggerIDs = null;
        if (eventIDs != null && eventIDs.size() > 0)
        {
            triggerIDs = new HashMap<String, String>();
            for (String id : eventIDs.keySet())
            {
                JsonObject idItem = JsonUtils.getJsonObject(eventIDs, id);
                String triggerId = JsonUtils.getString(idItem, "trigger_id");
                if (!TextUtils.isEmpty(triggerId))
                {
                    triggerIDs.put(id, triggerId);
                }
            }
        }
        return triggerIDs;
    }

}
