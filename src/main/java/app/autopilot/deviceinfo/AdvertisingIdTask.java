/*
 * Fetches the Google advertising id off the serial path. When the id is non-empty and a listener
 * exists, it queues the write on the serial executor.
 */
package app.autopilot.deviceinfo;

import android.content.Context;
import android.text.TextUtils;

import app.common.CommonUtils;
import app.topic.TaskExecutor;

public final class AdvertisingIdTask implements Runnable {
    public final Context context;
    public final DeviceInfoListener listener;

    public AdvertisingIdTask(Context context, DeviceInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        String adId = CommonUtils.getGoogleAdId(context);
        // A null or empty id is dropped without writing, so any stored id stays unchanged.
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        if (listener != null) {
            // The listener must be the module's own implementation, because the save task reaches
            // the module through it.
            DeviceInfoModule.DeviceInfoListenerImpl impl = (DeviceInfoModule.DeviceInfoListenerImpl) listener;
            TaskExecutor.runSerial(new AdvertisingIdSaveTask(impl, adId));
        }
    }
}
