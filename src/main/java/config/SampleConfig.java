/*
 * Holds sampling settings: SampleEvent entries keyed by event name, TopicSampleStatus entries
 * keyed by topic id, and a default flag. It can be built from ready maps or from lists, which are
 * first indexed by their keys. toString renders all three as a JSON object string.
 */
package config;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.CommonUtils;
import app.events.sample.SampleEvent;
import app.events.sample.TopicSampleStatus;

public final class SampleConfig
{
    @NonNull
    public final Map<String, SampleEvent> appEvents;

    @NonNull
    public final Map<String, TopicSampleStatus> topicEvents;

    public final boolean sampleEventDefault;


    public SampleConfig(@NonNull Map<String, SampleEvent> appEvents,
                        @NonNull Map<String, TopicSampleStatus> topicEvents,
                        boolean sampleEventDefault)
    {
        // The fully qualified name selects app.autopilot.util.CommonUtils, not the imported
        // app.common.CommonUtils.
        this.appEvents = app.autopilot.util.CommonUtils.unmodifiableOrEmpty(appEvents);
        this.topicEvents = app.autopilot.util.CommonUtils.unmodifiableOrEmpty(topicEvents);
        this.sampleEventDefault = sampleEventDefault;
    }

    public SampleConfig(@NonNull List<SampleEvent> appEvents,
                        @NonNull List<TopicSampleStatus> topicEvents, boolean sampleEventDefault)
    {
        Map<String, SampleEvent> appEventsMap = new HashMap<>();
        for (SampleEvent event : appEvents)
        {
            // Null elements are skipped; if two events share an eventName, the later one in the
            // list replaces the earlier.
            if (event != null)
            {
                appEventsMap.put(event.eventName, event);
            }
        }
        this.appEvents = app.autopilot.util.CommonUtils.unmodifiableOrEmpty(appEventsMap);

        Map<String, TopicSampleStatus> topicEventsMap = new HashMap<>();
        for (TopicSampleStatus event : topicEvents)
        {
            // Same rule keyed by topicId: nulls are skipped and a later duplicate wins.
            if (event != null)
            {
                topicEventsMap.put(event.topicId, event);
            }
        }
        this.topicEvents = app.autopilot.util.CommonUtils.unmodifiableOrEmpty(topicEventsMap);
        this.sampleEventDefault = sampleEventDefault;
    }




    @Override
    public String toString()
    {
        JsonObject jsonObject = new JsonObject();
        JsonObject appEventsJson = new JsonObject();
        JsonObject topicEventsJson = new JsonObject();

        for (Map.Entry<String, SampleEvent> entry : appEvents.entrySet())
        {
            // Each value is added as its toString text, so entries appear as JSON strings, not
            // nested objects.
            appEventsJson.addProperty(entry.getKey(), entry.getValue().toString());
        }
        for (Map.Entry<String, TopicSampleStatus> entry : topicEvents.entrySet())
        {
            topicEventsJson.addProperty(entry.getKey(), entry.getValue().toString());
        }
        jsonObject.add("appEvents", appEventsJson);
        jsonObject.add("topicEvents", topicEventsJson);
        jsonObject.addProperty("isSampleEventDefault", sampleEventDefault);
        return jsonObject.toString();
    }
}
