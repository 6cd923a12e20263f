/*
 * Connects an EventManager to the service lifecycle. onInit looks up five dependencies from the
 * provider and returns false at the first one that is null, which leaves eventManager unset.
 * Otherwise it builds the manager, and that constructor registers the manager as a listener.
 * setInitialCompleted and onSessionEnd forward to submitEvents with a fixed reason, and release
 * detaches the manager's listeners. All three dereference eventManager, so they need onInit to
 * have returned true first.
 */
package app.autopilot.events;

import net.vallara.autopilot.annotation.Service;

import app.event.storage.TopicFilterBase;
import app.autopilot.config.ConfigStore;
import app.autopilot.deviceinfo.DeviceInfoStore;
import app.autopilot.events.upload.EventManager;
import autopilot.config.RemoteConfig;
import app.session3.SessionServiceBase;
import app.config.PriorityLevel;

@Service(initPriority = PriorityLevel.LEVEL_B)
public class AutopilotEventService extends AutopilotEventTracker {

  public EventManager eventManager;

  @Override
  public void release() {
    final EventManager manager = eventManager;
    // Removes the two listeners that the EventManager constructor added, so the manager gets no
    // further background or topic callbacks.
    manager.sessionMonitor.removeSessionBackgroundListener(manager);
    manager.eventStore.removeListener(manager);
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public boolean onInit() {
    final TopicFilterBase topicFilter = provider.getModule(TopicFilterBase.class);
    if (topicFilter == null) {
      return false;
    }

    final SessionServiceBase sessionMonitor = provider.getService(SessionServiceBase.class);
    if (sessionMonitor == null) {
      return false;
    }

    final DeviceInfoStore deviceInfoStore = provider.getService(DeviceInfoStore.class);
    if (deviceInfoStore == null) {
      return false;
    }

    final RemoteConfig remoteConfig = provider.getService(RemoteConfig.class);
    if (remoteConfig == null) {
      return false;
    }

    final ConfigStore configStore = provider.getService(ConfigStore.class);
    if (configStore == null) {
      return false;
    }

    // The constructor also schedules an sdk_init submission for each queue.
    eventManager = new EventManager(context, topicFilter, sessionMonitor, deviceInfoStore, remoteConfig, configStore);
    return true;
  }

  @Override
  public void setInitialCompleted(boolean isRemoteConfigCompleted) {
    // The flag picks the queue: true submits the immediate queue and false the regular one.
    eventManager.submitEvents("initial_completed", isRemoteConfigCompleted);
  }

  @Override
  public void onSessionEnd() {
    eventManager.submitEvents("session_end", false);
  }
}
