/*
 * Base for processors that each hold an Android Context and a ServiceManager. A subclass reports
 * whether it is usable and which thread mode it needs, and its process turns an input Bundle into
 * an output Bundle.
 */
package net.vallara.autopilot.core.methodProcessor;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.service.ServiceManager;

public abstract class Processor {

    @NonNull
    public final Context context;
    @NonNull
    public final ServiceManager config;

    public Processor(@NonNull Context context, @NonNull ServiceManager config) {
        this.context = context;
        this.config = config;
    }

    public abstract boolean isValid();

    /**
     * Source-only, so these int constants exist only for lint checks on the values that
     * getThreadMode returns.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProcessorThreadMode {
        int SYNCHRONOUS = 0;
        int SERIAL = 1;
        int CONCURRENT = 2;
    }

    /**
     * 本方法的工作线程模式.
     */
    public abstract @ProcessorThreadMode int getThreadMode();

    /**
     * 执行本方法.
     */
    public abstract Bundle process(Bundle input);
}
