/*
 * Declares what an event-log service must do: take in each event on the serial thread, react to
 * foreground changes, and rewrite stored events from a string map.
 */
package autopilot.eventlog.handler;

import java.util.Map;

import net.vallara.autopilot.annotation.SerialThread;
import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;

import app.service.Service2;

public abstract class BaseEventHandler extends Service2 {
    @SerialThread
    public abstract void handleEvent(AutopilotEvent event);

    public abstract void setForeground(boolean isForeground);

    public abstract void updateParams(Map<String, String> serialization);
}
