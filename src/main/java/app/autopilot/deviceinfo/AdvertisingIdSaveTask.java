/*
 * Writes one advertising id into the user property store. It builds a fresh committer from the
 * owning module's provider, puts the id under its key, and commits. In debuggable builds it also
 * logs the id.
 */
package app.autopilot.deviceinfo;

import android.util.Log;

import app.autopilot.userproperty.PrefsUserPropertyProvider;
import app.autopilot.userproperty.UserPropertyProvider;
import app.autopilot.util.CommonUtils;
import app.autopilot.util.Logger;

public class AdvertisingIdSaveTask implements Runnable {
    public final String advertisingId;
    public final DeviceInfoModule.DeviceInfoListenerImpl owner;

    public AdvertisingIdSaveTask(DeviceInfoModule.DeviceInfoListenerImpl owner, String adId) {
        this.owner = owner;
        this.advertisingId = adId;
    }

    @Override
    public void run() {
        UserPropertyProvider.UserPropertyCommitter writer = owner.module.infoStore.createCommitter();
        // The cast assumes the module's provider is the prefs-backed implementation, which is the
        // one the module creates in onInit.
        PrefsUserPropertyProvider.PrefsUserPropertyCommitter committer =
                (PrefsUserPropertyProvider.PrefsUserPropertyCommitter) writer;
        committer.pending.put("KEY_ADVERTISING_ID", advertisingId);
        committer.commit();
        if (CommonUtils.isDebuggable(owner.module.context)) {
            Logger.println(Log.DEBUG, "Autopilot-UserID", "Advertising_id = " + advertisingId);
        }
    }
}
