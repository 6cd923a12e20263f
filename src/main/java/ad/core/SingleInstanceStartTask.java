/*
 * Starts a load for key through the manager. It posts a FailureNotifier when the manager is not
 * available or instanceCache already holds key. Otherwise it clears defaultFactory, registers
 * itemDef in adapterFactories and through putSafely, and posts TraceTask. TraceTask calls
 * reloadAdapter and routes any exception to onLoadFailed. On the failure paths itemDef is cast to
 * AdAdapter, so that adapter's handler decides whether the failure is delivered.
 */
package ad.core;

import android.os.Handler;
import android.util.Log;

import androidx.core.os.TraceCompat;

import java.util.Objects;

import app.common.CommonUtils;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import net.vallara.AcbAds;

public class SingleInstanceStartTask implements Runnable {

    public final SingleInstanceAdapterManager manager;
    public final SingleInstanceAdapterManager.AdapterFactory itemDef;
    public final String key;
    public final Handler handler;

    public SingleInstanceStartTask(SingleInstanceAdapterManager manager, SingleInstanceAdapterManager.AdapterFactory itemDef, String key, Handler handler) {
        this.manager = manager;
        this.itemDef = itemDef;
        this.key = key;
        this.handler = handler;
    }

    @Override
    public void run() {
        Logger.printLog(Log.DEBUG, "AcbSingleInstanceAdapterManager", "first adapter ========== > " + itemDef.toString());

        if (!manager.isAvailable()) {
            Logger.logError(itemDef.getClass().getSimpleName() + " has not initialized");
            // With a null handler on the adapter, this failure is only logged.
            AdAdapter dummyAdapter = (AdAdapter) itemDef;
            ErrorInfo error = new ErrorInfo(0, itemDef.getClass().getSimpleName() + " has not initialized");
            if (dummyAdapter.handler != null) {
                dummyAdapter.handler.post(new FailureNotifier(dummyAdapter, error));
            }
            return;
        }

        // Cleared only after the availability check, so an unavailable manager keeps its
        // defaultFactory.
        manager.defaultFactory = null;

        if (manager.instanceCache.containsKey(key)) {
            Objects.requireNonNull(AcbAds.getInstance());
            AdAdapter adapter = (AdAdapter) itemDef;
            // 实例不可复用
            ErrorInfo error = CommonUtils.createErrorInfo(18);
            if (adapter.handler != null) {
                adapter.handler.post(new FailureNotifier(adapter, error));
            }
            return;
        }

        // Posted rather than run here, so reloadAdapter runs when the handler's Looper reaches it;
        // on the current thread's Looper that is after the registrations below.
        handler.post(new TraceTask());
        manager.adapterFactories.put(key, itemDef);
        SingleInstanceAdapterManager.putSafely(manager, key, itemDef);
    }

    /**
     * Exceptions from reloadAdapter are logged and passed to onLoadFailed with the factory's class
     * name; the trace section is closed in finally.
     */
    class TraceTask implements Runnable {
        @Override
        public void run() {
            TraceCompat.beginSection("Trace#10" + SingleInstanceStartTask.TraceTask.class.getSimpleName());
            try {
                manager.reloadAdapter(SingleInstanceStartTask.this.key, itemDef);
            } catch (Exception e) {
                Logger.logError(itemDef.getClass().getSimpleName() + " failed to load: " + e);
                manager.onLoadFailed(key, new ErrorInfo(0, itemDef.getClass().getSimpleName() + " failed to load: " + e));
            } finally {
                TraceCompat.endSection();
            }
        }
    }
}
