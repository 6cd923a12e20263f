/*
 * Abstract service contract for event sampling queries that also listens for config updates.
 */
package app.events.sample;

import app.config.update.ConfigListener;
import app.service.Service2;

public abstract class SampleCheckerBase extends Service2 implements ConfigListener {
	public abstract boolean isEventSampled(String eventName);

	public abstract boolean isTopicEventSampled(String topic, String eventName);

	public abstract boolean isSampleDefault();

	public abstract boolean isLoaded();
}
