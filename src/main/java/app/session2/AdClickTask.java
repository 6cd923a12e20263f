/*
 * Runnable that forwards an ad click, made up of the event info map, the meta string and the click
 * time, to a content provider through CommonUtils.callProvider with method
 * METHOD_UPDATE_AD_CLICK_TIME. SessionState.postAdClickUpdate runs it on the work handler.
 */
package app.session2;

import android.os.Bundle;

import java.util.HashMap;

import app.common.CommonUtils;
import ad.tracking.event.GlobalState;

public final class AdClickTask implements Runnable {

    public final HashMap info;
    public final String meta;
    public final long clickTime;

    public AdClickTask(HashMap info, String meta, long clickTime) {
        this.info = info;
        this.meta = meta;
        this.clickTime = clickTime;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        // The map is stored as a Serializable, so its keys and values must be serializable as
        // well.
        bundle.putSerializable("EXTRA_AD_EVENT_INFO", info);
        bundle.putString("EXTRA_AD_META", meta);
        bundle.putLong("EXTRA_AD_CLICK_TIME", clickTime);
        CommonUtils.callProvider(CommonUtils.getAdsCommonUri(GlobalState.context), "METHOD_UPDATE_AD_CLICK_TIME", null, bundle);
    }
}
