/*
 * Hands an adapter to Canary.refWatcher.watch; cancel runs it when no ad list was ever delivered.
 */
package ad.core;

import net.vallara.canary.Canary;

public class LeakWatchTask implements Runnable {

    public final AdAdapter adapter;

    public LeakWatchTask(AdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        Canary.refWatcher.watch(adapter);
    }
}
