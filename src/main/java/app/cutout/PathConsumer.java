/*
 * Final Rx step that publishes each computed path to the view model's path LiveData. setValue
 * means this must run on the main thread.
 */
package app.cutout;

import android.graphics.Path;

import io.reactivex.functions.Consumer;

public final class PathConsumer<T> implements Consumer {
    public final PortraitCutoutTask task;

    public PathConsumer(PortraitCutoutTask portraitCutoutTask) {
        this.task = portraitCutoutTask;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        Path path = (Path) obj;
        this.task.cutoutViewModel.getPathLiveData().setValue(path);
    }
}
