/*
 * Last step of a successful load: delivers up to countPerLoad ads to the listener, logs success
 * and shortfall counts, and tags each delivered ad with the adapter, waterfallId and strategyId.
 * If the listener is null (cancel clears it), every non-null ad in the list is released instead.
 * It always ends with cancel.
 */
package ad.core;

import java.util.Iterator;
import java.util.List;

import app.progress.LoadStatus;

public class SuccessResultTask implements Runnable {

    public final AdAdapter adapter;
    public final List adapters;

    public SuccessResultTask(AdAdapter adapter, List adapters) {
        this.adapter = adapter;
        this.adapters = adapters;
    }

    @Override
    public void run() {
        if (adapter.status == LoadStatus.RUNNING) {
            adapter.status = LoadStatus.SUCCESS;
        }
        if (adapter.listener != null) {
            List lst = adapters;
            int closedCount = 0;
            // With countPerLoad 3, five ads are cut to the first three (success 3, no shortfall),
            // one ad logs success 1 and failure 2, and a null list logs success 0 and failure 3.
            if (lst != null && lst.size() > adapter.config.countPerLoad) {
                lst = adapters.subList(0, adapter.config.countPerLoad);
            }
            if (lst != null) {
                closedCount = lst.size();
            }
            int count = lst == null ? adapter.config.countPerLoad : adapter.config.countPerLoad - lst.size();
            adapter.reportSuccess(closedCount);
            if (count > 0) {
                adapter.reportFailed(null, count);
            }
            adapter.listener.onAdResult(adapter, lst, null);
            if (lst != null) {
                BaseAd ad;
                Iterator adIterator = lst.iterator();
                while (adIterator.hasNext()) {
                    ad = (BaseAd) adIterator.next();
                    // Tagging happens after onAdResult returns, so the listener sees the ads
                    // before setAdapter and the ids are set.
                    ad.setAdapter(adapter);
                    ad.setWaterfallId(adapter.waterfallId);
                    ad.setStrategyId(adapter.strategyId);
                }
                // Keeps cancel from handing this adapter to the leak watcher.
                adapter.reported = true; // ad list 已经成功回调,不需要告警
            }
        } else if (adapters != null) {
            Iterator adIterator = adapters.iterator();
            while (adIterator.hasNext()) {
                Object next = adIterator.next();
                BaseAd ad = (BaseAd) next;
                if (ad != null) {
                    ad.release();
                }
            }
        }
        adapter.cancel();
    }
}
