/*
 * Lazily builds one Processor per factory instance, using double-checked locking on the volatile
 * cachedProcessor, and returns it on every later call. Arguments passed after the first creation
 * are ignored.
 */
package u0.a.h.i.processor;

import android.content.Context;

import net.vallara.autopilot.core.methodProcessor.Processor;

import app.service.ServiceManager;

public abstract class SingleProcessorFactory<T extends Processor> implements ProcessorFactory<T> {

    public volatile T cachedProcessor;

    @Override
    public final T getProcessor(Context context, ServiceManager config) {
        if (cachedProcessor != null) {
            return cachedProcessor;
        }
        synchronized (this) {
            if (cachedProcessor == null) {
                cachedProcessor = createProcessor(context, config);
            }
        }
        return cachedProcessor;
    }

    public abstract T createProcessor(Context context, ServiceManager config);
}
