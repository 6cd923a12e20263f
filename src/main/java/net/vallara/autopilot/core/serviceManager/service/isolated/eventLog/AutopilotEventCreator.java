/*
 * Parcelable factory for AutopilotEvent: createFromParcel hands the parcel to the public Parcel
 * constructor, and newArray allocates an array of the requested size.
 */
package net.vallara.autopilot.core.serviceManager.service.isolated.eventLog;

import android.os.Parcel;
import android.os.Parcelable;

public final class AutopilotEventCreator implements Parcelable.Creator<AutopilotEvent> {

    @Override
    public AutopilotEvent createFromParcel(Parcel source) {
        return new AutopilotEvent(source);
    }

    @Override
    public AutopilotEvent[] newArray(int size) {
        return new AutopilotEvent[size];
    }
}
