/*
 * Contract for building the Processor that serves one fetcher call, given the app context and the
 * ServiceManager it should use.
 */
package u0.a.h.i.processor;

import android.content.Context;

import net.vallara.autopilot.core.methodProcessor.Processor;

import app.service.ServiceManager;

public interface ProcessorFactory<T extends Processor> {
    T getProcessor(Context context, ServiceManager config);
}
