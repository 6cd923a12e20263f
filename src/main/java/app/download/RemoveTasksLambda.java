/*
 * Kotlin function with a Context receiver that drops the whole callback list registered under the
 * Downloadable's URL in the manager's callbacks map.
 */
package app.download;

import android.content.Context;

import com.camera.photoeditor.download.Downloadable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class RemoveTasksLambda extends Lambda<Unit> implements Function1<Context, Unit> {
    public final DownloadManager2 manager;
    public final Downloadable downloadable;

    @Override
    public Unit invoke(@NotNull Context receiver) {
        if (receiver == null) {
            throw new NullPointerException("$receiver");
        }
        String url = this.downloadable.getDownloadUrl();
        // A null URL leaves the map untouched; the receiver is checked for null but not otherwise
        // used.
        if (url != null) {
            List tasks = (List) manager.callbacks.remove(url);
        }
        return Unit.INSTANCE;
    }

    public RemoveTasksLambda(DownloadManager2 manager, Downloadable downloadable) {
        super(1);
        this.manager = manager;
        this.downloadable = downloadable;
    }
}
