/*
 * Marks each named placement in the session's placement JSON with support_child_process, then
 * sends the whole placement object to the provider as METHOD_UPDATE_PLACEMENT. The JSON is changed
 * in place, so session.placementJson keeps the flag afterward.
 */
package gartatia.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import net.vallara.gartatia.config.AcbAdConfigProvider;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.CommonUtils;
import ad.tracking.event.AppIdentity;
import app.cache.sync.DensityUtils;

public class PlacementUpdateTask implements Runnable {
    public final GartaTiaSession session;
    public final String[] placementNames;

    public PlacementUpdateTask(GartaTiaSession session, String[] placementNames) {
        this.session = session;
        this.placementNames = placementNames;
    }

    @Override
    public void run() {
        JSONObject placement = null;
        try {
            placement = session.placementJson;
            // The flag is true only when running outside the main process, for example in a child
            // process.
            boolean mainProcess = AppIdentity.isMainProcess(session.context);
            for (int i = 0; i < placementNames.length; i++) {
                // Names absent from the placement object are skipped. Present values are cast to
                // JSONObject and changed directly.
                if (placement.has(placementNames[i])) {
                    ((JSONObject) placement.get(placementNames[i]))
                            .put("support_child_process", !mainProcess);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (placement != null) {
            String placementJson = placement.toString();
            Context context = session.context;
            Uri uri = AcbAdConfigProvider.getContentUri(context);
            Bundle arg = DensityUtils.createBundle(session.configName);
            arg.putString("EXTRA_PLACEMENT", placementJson);
            CommonUtils.callWithRetry(context, uri, "METHOD_UPDATE_PLACEMENT", null, arg);
        }
    }
}
