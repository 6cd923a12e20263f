/*
 * Fetches an OAID in the background and stores it as KEY_OAID through a fresh snapshot of the
 * collector's store. When the manufacturer matches "huawei" ignoring case, the Huawei ad id is
 * tried first and the MSA id only if that returns null; other devices use only the MSA id. Any
 * thrown error leaves info null, and then nothing is written.
 */
package autopilot.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.autopilot.userprops.SharedPrefsUserPropertySource;
import app.common.CommonUtils;

public final class OaidFetchTask implements Runnable {
    public final Context context;
    public final OaidCallback callback;

    public OaidFetchTask(Context context, OaidCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        Context context = this.context;
        OaidInfo info = null;

        try {
            if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                info = CommonUtils.getHuaweiAdId(context);

                if (info == null) {
                    info = CommonUtils.getMsaId(context);
                }
            } else {
                info = CommonUtils.getMsaId(context);
            }
        } catch (Throwable ignore) {
        }

        if (info != null) {
            OaidCallback callback = this.callback;
            String oaid = info.oaid;
            SharedPrefsUserPropertySource.SharedPrefsSnapshot snapshot = (SharedPrefsUserPropertySource.SharedPrefsSnapshot)
                    ((DeviceInfoCollector.CollectorCallback) callback).outer.store.createSnapshot();
            // An empty OAID still flushes the snapshot, but no key is added.
            if (!TextUtils.isEmpty(oaid)) {
                snapshot.values.put("KEY_OAID", oaid);
            }
            snapshot.flush();
        }
    }

}
