package net.vallara.autopilot.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import net.vallara.autopilot.core.methodProcessor.Processor;

import app.service.ServiceManager;
import app.topic.TaskExecutor;
import u0.a.h.i.processor.ProcessorFactory;
import u0.a.h.i.processor.ProcessorRegistry;

/**
 * The autopilot service side: starts the ServiceManager and answers ContentResolver.call with the
 * processor registered under the method name (ProcessorRegistry), run on the thread its mode asks
 * for; the caller waits for its result. A processor that answers nothing gives an empty Bundle: the
 * callers (CommonUtils.callWithRetryOrEmpty) call again on null, which would run the processor again.
 */
public class AutopilotProvider extends ContentProvider {
    public static Uri CONTENT_URI;
    public static final ServiceManager serviceManager = new ServiceManager();
    private static final ExecutorService concurrent = Executors.newCachedThreadPool();

    public static Uri getContentUri(Context context) {
        if (CONTENT_URI == null) {
            CONTENT_URI = Uri.parse("content://" + context.getPackageName() + ".net.vallara.autopilot.core.AutopilotProvider");
        }
        return CONTENT_URI;
    }

    public static Uri a(Context context) {
        return getContentUri(context);
    }

    public static Uri getAutopilotUri(Context context) {
        return getContentUri(context);
    }

    @Override
    public boolean onCreate() {
        getContentUri(getContext());
        // The service side's own context (debug logs of events read it).
        app.common.CommonUtils.appContext = getContext().getApplicationContext();
        serviceManager.init(getContext());
        return true;
    }

    @Override
    public Bundle call(String method, String arg, final Bundle extras) {
        ProcessorFactory<?> factory = ProcessorRegistry.processors.get(method);
        if (factory == null) {
            return null;
        }
        final Processor processor = factory.getProcessor(getContext(), serviceManager);
        if (processor == null || !processor.isValid()) {
            return null;
        }
        Callable<Bundle> work = () -> processor.process(extras);
        FutureTask<Bundle> task = new FutureTask<>(work);
        switch (processor.getThreadMode()) {
            case Processor.ProcessorThreadMode.SERIAL:
                if (TaskExecutor.serialHandler != null && TaskExecutor.serialHandler.getLooper().isCurrentThread()) {
                    task.run();
                } else {
                    TaskExecutor.runSerial(task);
                }
                break;
            case Processor.ProcessorThreadMode.CONCURRENT:
                concurrent.execute(task);
                break;
            default:
                task.run();
                break;
        }
        try {
            Bundle result = task.get();
            return result != null ? result : new Bundle();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
