/*
 * Abstract service that declares the session-end and initial-completion hooks its subclasses
 * implement.
 */
package app.autopilot.events;

import app.service.Service2;

public abstract class AutopilotEventTracker extends Service2 {

	public abstract void onSessionEnd();

	public abstract void setInitialCompleted(boolean isRemoteConfigCompleted);

}
