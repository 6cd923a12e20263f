package app.config.update;

import android.content.Context;

import app.autopilot.cache.CacheInfo;
import app.cache.topic.TopicUpdateInfoModel;
import app.currentcase.db.CurrentCaseBase;
import app.event.storage.TopicFilterBase;
import app.event.store.EventModel;
import app.topic.available.TopicCaseBase;

/**
 * The stores that the upgrade from the JSON config files of older versions writes into
 * (ConfigUpdateService.start, empty account only).
 */
public final class CompatUpgrade {
    public final Context context;
    public final CurrentCaseBase currentCases;
    public final TopicUpdateInfoModel topicUpdates;
    public final ConfigUpdateService.ConfigListenerForwarder forwarder;
    public final CacheInfo cacheInfo;
    public final app.topic.db.TopicCaseBase topicCases;
    public final TopicCaseBase availableCases;
    public final app.topic.unavailable.TopicCaseBase unavailableCases;
    public final TopicFilterBase eventFilter;
    public final EventModel eventStorage;

    public CompatUpgrade(Context context, CurrentCaseBase currentCases, TopicUpdateInfoModel topicUpdates,
            ConfigUpdateService.ConfigListenerForwarder forwarder, CacheInfo cacheInfo,
            app.topic.db.TopicCaseBase topicCases, TopicCaseBase availableCases,
            app.topic.unavailable.TopicCaseBase unavailableCases, TopicFilterBase eventFilter, EventModel eventStorage) {
        this.context = context;
        this.currentCases = currentCases;
        this.topicUpdates = topicUpdates;
        this.forwarder = forwarder;
        this.cacheInfo = cacheInfo;
        this.topicCases = topicCases;
        this.availableCases = availableCases;
        this.unavailableCases = unavailableCases;
        this.eventFilter = eventFilter;
        this.eventStorage = eventStorage;
    }
}
