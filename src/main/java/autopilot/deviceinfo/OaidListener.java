/*
 * Receives the identifier supplier's callback and offers its OAID to a shared BlockingQueue for a
 * waiting thread. offer does not block: a full queue drops the value. A null OAID makes offer
 * throw, and that error, like any other, is logged rather than rethrown.
 */
package autopilot.deviceinfo;

import android.util.Log;

import app.autopilot.util.Logger;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.concurrent.BlockingQueue;

public final class OaidListener implements IIdentifierListener {
    public final BlockingQueue<String> queue;

    public OaidListener(BlockingQueue<String> queue) {
        this.queue = queue;
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier idSupplier) {
        try {
            queue.offer(idSupplier.getOAID());
        } catch(Throwable error) {
            Logger.println(Log.ERROR, "DeviceUtils", new StringBuilder("IIdentifierListener")
                    .append(error.getMessage())
                    .toString());
        }
    }
}
