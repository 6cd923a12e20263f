/*
 * Starts one Glide bitmap load of the task's path with the task's context on each subscription,
 * routing the result to the emitter through a new BitmapLoadTarget.
 */
package app.beauty.bean;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;

public final class BitmapSource<T> implements io.reactivex.ObservableOnSubscribe<Bitmap> {
    public final BitmapLoadTask task;

    public BitmapSource(BitmapLoadTask bitmapLoadTask) {
        this.task = bitmapLoadTask;
    }

    public final void subscribe(@NotNull io.reactivex.ObservableEmitter<Bitmap> fVar) {
        Glide.with(this.task.context).asBitmap().load(this.task.path).into(new BitmapLoadTarget(fVar));
    }
}
