/*
 * Kotlin function with a Context receiver that registers a callback under a URL in the manager's
 * callbacks map, creating the list on first use.
 */
package app.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class QueueTaskLambda extends Lambda<Unit> implements Function1<Context, Unit> {
    public final DownloadManager2 manager;
    public final String url;
    public final DownloadCallback task;

    @Override
    public Unit invoke(@NotNull Context receiver) {
        List tasks;
        if (receiver == null) {
            throw new NullPointerException("$receiver");
        }
        tasks = (List) manager.callbacks.get(url);
        if (tasks == null) {
            tasks = new ArrayList();
        }

        // Removing before adding moves an existing callback to the end instead of duplicating it:
        // with [a, b], queuing a gives [b, a]; with no list yet, the result is [a].
        tasks.remove(this.task);
        tasks.add(this.task);
        // The put is what stores a newly created list; for an existing list it reinserts the same
        // object.
        manager.callbacks.put(url, tasks);
        return Unit.INSTANCE;
    }

    public QueueTaskLambda(DownloadManager2 manager, String url, DownloadCallback task) {
        super(1);
        this.manager = manager;
        this.url = url;
        this.task = task;
    }
}
