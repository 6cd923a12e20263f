/*
 * Bundles the context, cache info, event handler, life-case model, topic update model and config
 * listener for diagnostics code, so one object is passed instead of six. TestEventSender reads
 * only the handler, through the field named clock.
 */
package diagnostics;

import android.content.Context;

import androidx.annotation.NonNull;

import app.autopilot.cache.CacheInfo;
import app.cache.topic.TopicUpdateInfoModel;
import app.config.update.ConfigListener;
import app.topic.lifecase.BaseLifeCaseModel;
import autopilot.eventlog.handler.BaseEventHandler;

public final class ServiceHolder
{
    public ServiceHolder(
        @NonNull Context context,
        @NonNull CacheInfo eventFilter,
        @NonNull BaseEventHandler clock,
        @NonNull BaseLifeCaseModel store,
        @NonNull TopicUpdateInfoModel queue,
        @NonNull ConfigListener services )
    {
        // The context is stored as given, not converted to the application context.
        this.context = context;
        this.eventFilter = eventFilter;
        this.services = services;
        this.store = store;
        this.queue = queue;
        this.clock = clock;
    }


    @NonNull
    public final BaseLifeCaseModel store;

    @NonNull
    public final TopicUpdateInfoModel queue;

    @NonNull
    public final Context context;

    @NonNull
    public final CacheInfo eventFilter;

    @NonNull
    public final ConfigListener services;

    @NonNull
    public final BaseEventHandler clock;
}
