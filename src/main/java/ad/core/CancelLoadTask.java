/*
 * Cancels every download request in the default request pool, running or waiting, whose tag equals
 * the given ad's resource tag. Both queues are scanned into one list before any request is
 * cancelled.
 */
package ad.core;

import android.util.Log;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.net.download.CacheRequest;
import lib.sdk.ad.common.request.RequestPool;
import ad.tracking.event.Logger;

public class CancelLoadTask implements Runnable {
    public final BaseNativeAd ad;

    public CancelLoadTask(BaseNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        Logger.printLog(Log.DEBUG, "AdAdapter", "cancelLoadResource");
        RequestPool pool = DefaultPool.DEFAULT_INSTANCE;
        String tag = ad.getResourceTag();
        ArrayList<CacheRequest> matched = new ArrayList<>();
        Iterator<List<CacheRequest>> iterator = pool.runningRequests.iterator();
        while (iterator.hasNext()) {
            for (CacheRequest request : iterator.next()) {
                Object requestTag = request.tag;
                // Requests without a tag are never matched, and a null ad tag matches none because
                // equals(null) is false.
                if (requestTag != null && requestTag.equals(tag)) {
                    matched.add(request);
                }
            }
        }
        Iterator<List<CacheRequest>> waitingIterator = pool.waitingRequests.iterator();
        while (waitingIterator.hasNext()) {
            for (CacheRequest request : waitingIterator.next()) {
                Object requestTag = request.tag;
                if (requestTag != null && requestTag.equals(tag)) {
                    matched.add(request);
                }
            }
        }
        // Cancel runs only after both scans finish, so no cancel call happens while the pool's
        // lists are being iterated.
        for (CacheRequest request : matched) {
            request.cancel();
        }
    }
}
