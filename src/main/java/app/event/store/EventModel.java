/*
 * Abstract event store contract: getEvents reads every event of one kind, picked by a boolean, and
 * the @SerialThread-marked methods insert one event, clear one kind, or rewrite a list.
 */
package app.event.store;

import java.util.List;

import app.service.ServiceModule;
import autopilot.event.data.AutopilotEventData;
import net.vallara.autopilot.annotation.SerialThread;

public abstract class EventModel extends ServiceModule {

    public abstract List<AutopilotEventData> getEvents(boolean isObjectsEvent);

    @SerialThread
    public abstract void insertEvent(AutopilotEventData eventData);

    @SerialThread
    public abstract void deleteAllEvents(boolean isObjectsEvent);

    @SerialThread
    public abstract void updateEvents(List<AutopilotEventData> needUpdateEvents);

}
