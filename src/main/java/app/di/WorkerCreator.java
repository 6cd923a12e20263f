/*
 * Builds a ListenableWorker from context and parameters; DaggerWorkerFactory obtains creators from
 * its providers and calls create.
 */
package app.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import org.jetbrains.annotations.NotNull;

public interface WorkerCreator {

    @NotNull
    ListenableWorker create(@NotNull Context appContext, @NotNull WorkerParameters params);

}
