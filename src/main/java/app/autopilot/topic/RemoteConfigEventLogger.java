/*
 * Runnable that logs one get_remote_config app event whose value is the first-login duration read
 * from the service's CacheInfo. The service queues it when a config change brings in topics with
 * no stored case yet.
 */
package app.autopilot.topic;

import autopilot.eventlog.handler.BaseEventHandler;
import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;

public class RemoteConfigEventLogger implements Runnable {
    public final TopicConfigServiceImpl service;

    public RemoteConfigEventLogger(TopicConfigServiceImpl service) {
        this.service = service;
    }

    @Override
    public void run() {
        BaseEventHandler eventLogger = this.service.eventLogger;
        AutopilotEvent.AppEventBuilder builder = AutopilotEvent.newAppEventBuilder("get_remote_config");
        builder.value = this.service.configFetcher.getFirstLoginDuration();
        eventLogger.handleEvent(builder.build());
    }
}
