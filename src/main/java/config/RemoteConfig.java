/*
 * Holds one remote configuration: topic infos, topic event rules, event metadata, tags, three
 * lists of TopicCase, a payload, sampling and topic settings, and a string metadata map. Every
 * argument may be null, and each list goes through copyOrNull.
 */
package config;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.eventmeta.model.EventMeta;
import app.topic.cases.TopicCase;
import app.topic.eventmeta.TopicEventMeta;
import app.topic.meta.TopicInfo;

public final class RemoteConfig
{
    public RemoteConfig(
        @Nullable List< TopicInfo > samples,
        @Nullable List<TopicEventMeta> eventRules,
        @Nullable List<EventMeta> sessions,
        @Nullable List<String> tags,
        @Nullable List< TopicCase > fallbackEvents,
        @Nullable List< TopicCase > primaryEvents,
        @Nullable List<TopicCase> secondaryEvents,
        @Nullable ConfigPayload policy,
        @Nullable SampleConfig sampleConfig,
        @Nullable TopicSettings settings,
        @Nullable Map<String, String> metadata,
        @Nullable OccasionMgmt flag )
    {
        this.samples = copyOrNull( samples );
        this.eventRules = copyOrNull( eventRules );
        this.sessions = copyOrNull( sessions );
        this.tags = copyOrNull( tags );
        this.primaryEvents = copyOrNull( primaryEvents );
        this.secondaryEvents = copyOrNull( secondaryEvents );
        // In the constructor's parameters fallbackEvents comes before primaryEvents and
        // secondaryEvents, unlike the assignment order here.
        this.fallbackEvents = copyOrNull( fallbackEvents );
        this.policy = policy;
        this.sampleConfig = sampleConfig;
        this.settings = settings;
        // The metadata map is stored as passed, without a read-only wrapper.
        this.metadata = metadata;
    }

    /**
     * Wraps the list in a read-only view without copying, so later changes to the caller's list
     * still show through; null in gives null out. The wildcard lets a List of a subtype be
     * returned as List<T>.
     */
    @Nullable
    public static < T > List< T > copyOrNull( @Nullable List< ? extends T > list )
    {
        return list != null ? Collections.unmodifiableList( list ) : null;
    }

    @Nullable
    public final List< TopicInfo > samples;

    @Nullable
    public final List<TopicEventMeta> eventRules;

    @Nullable
    public final List<String> tags;


    @Nullable
    public final List< TopicCase > primaryEvents;

    @Nullable
    public final List<TopicCase> secondaryEvents;

    @Nullable
    public final ConfigPayload policy;

    @Nullable
    public final List< EventMeta > sessions;

    @Nullable
    public final List< TopicCase > fallbackEvents;

    @Nullable
    public final Map< String, String > metadata;
    @Nullable
    public final SampleConfig sampleConfig;
    @Nullable
    public final TopicSettings settings;


}
