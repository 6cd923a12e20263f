/*
 * Runnable that casts each element of its raw list to TopicCase and sends a "test_sent" topic
 * event for that topic id to the holder's clock handler.
 */
package diagnostics;

import java.util.List;

import app.topic.cases.TopicCase;
import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;

public class TestEventSender implements Runnable
{
    public TestEventSender( ServiceHolder dependencies, List events )
    {
        this.dependencies = dependencies;
        this.events = events;
    }

    @Override
    public void run()
    {
        for( final Object event : this.events )
        {
            // A non-TopicCase element throws ClassCastException, and later events are not sent.
            final TopicCase topicCase = (TopicCase)event;
            dependencies.clock.handleEvent( AutopilotEvent.newTopicEventBuilder( topicCase.topicId, "test_sent" ).build() );
        }
    }

    public final ServiceHolder dependencies;
    public final List events;
}
