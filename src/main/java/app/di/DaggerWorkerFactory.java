/*
 * Builds WorkManager workers from an injected map of worker classes to creator providers.
 * createWorker checks its three arguments and finds the first map entry whose key is the named
 * class or a subclass of it. It then asks that entry's provider for a WorkerCreator and lets the
 * creator build the worker. When no entry matches, it returns null. Any exception, including a
 * ClassNotFoundException for the name, leaves the method unchanged through sneakyThrow.
 */
package app.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import app.helpers.AppHelpers;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DaggerWorkerFactory extends WorkerFactory {

    /**
     * The injected map itself, stored without copying; its iteration order decides which entry
     * wins when several keys match the requested name.
     */
    public final Map<Class<? extends ListenableWorker>, Provider<app.di.WorkerCreator>> workerProviders;

    @Inject
    public DaggerWorkerFactory(
            @NotNull
            final Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>> workerFactories
    ) {
        if (workerFactories == null) throw new NullPointerException("workerFactories");
        this.workerProviders = workerFactories;
    }

    @Override
    @Nullable
    public ListenableWorker createWorker(@NotNull Context appContext, @NotNull String workerClassName, @NotNull WorkerParameters workerParameters) {
        try {
            if (appContext == null) {
                throw new NullPointerException("appContext");
            }
            if (workerClassName == null) {
                throw new NullPointerException("workerClassName");
            }
            if (workerParameters == null) {
                throw new NullPointerException("workerParameters");
            }
            AppHelpers.logDebug("createWorker: ", workerClassName, "DaggerWorkerFactory");
            Map.Entry<Class<? extends ListenableWorker>, Provider<WorkerCreator>> entry = null;
            Iterator iterator = this.workerProviders.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<Class<? extends ListenableWorker>, ?> candidate = (Map.Entry)iterator.next();
                // Class.forName runs once per entry, so with an empty map the name is never
                // resolved and null comes back; with a non-empty map an unknown name throws
                // ClassNotFoundException. A key matches when it equals the named class or extends
                // it.
                if(Class.forName(workerClassName).isAssignableFrom(candidate.getKey())) {
                    entry = (Map.Entry) candidate;
                    break;
                }
            }

            Provider<?> creator = null;
            if (entry != null) {
                creator = entry.getValue();
            }
            WorkerCreator creatorTyped = null;
            if (creator != null) {
                // The provider is asked on every createWorker call, so each worker gets whatever
                // creator the provider hands out at that moment.
                creatorTyped = (WorkerCreator) creator.get();
            }
            ListenableWorker worker = null;
            if (creatorTyped != null) {
                worker = creatorTyped.create(appContext, workerParameters);
            }

            return worker;
        } catch (Throwable throwable) {
            // Rethrows the original throwable as is, including the NullPointerExceptions above,
            // without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as ClassNotFoundException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked here; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
