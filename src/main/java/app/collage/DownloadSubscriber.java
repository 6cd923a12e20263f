/*
 * Turns one download into an RxJava Flowable of progress states. On subscription it wraps the
 * downloadable in a ResourceHolder and enqueues it with the shared downloader, along with a
 * ProgressForwarder. The forwarder updates that same holder and emits it again on each callback.
 * The states go LOADING on start and on each progress step, then SUCCEED or FAILED with revision
 * 100, and then completion.
 */
package app.collage;

import com.camera.photoeditor.download.Downloadable;

import app.download.DownloadCallback;
import app.download.DownloadManager2;
import app.edit.sticker.ui.ResourceHolder;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DownloadSubscriber<T> implements FlowableOnSubscribe<ResourceHolder<Downloadable>> {
    public final Downloadable downloadable;

    public DownloadSubscriber(Downloadable downloadable) {
        this.downloadable = downloadable;
    }

    @Override
    public final void subscribe(@NotNull FlowableEmitter<ResourceHolder<Downloadable>> emitter) {
        ResourceHolder resourceHolder = new ResourceHolder<>(this.downloadable);
        DownloadManager2.getDownloader().enqueue(new ProgressForwarder(resourceHolder, emitter), this.downloadable);
    }

    /**
     * Download callback bridge. All three callbacks change and emit the one holder, so a consumer
     * that keeps an earlier emission sees its fields change later.
     */
    public static final class ProgressForwarder implements DownloadCallback {
        public final ResourceHolder resource;
        public final FlowableEmitter emitter;

        public ProgressForwarder(ResourceHolder resourceHolder, FlowableEmitter emitter) {
            this.resource = resourceHolder;
            this.emitter = emitter;
        }

        @Override
        public void onDownloadWillStart(@Nullable Downloadable downloadable) {
            this.resource.state = ResourceHolder.LoadState.LOADING;
            this.emitter.onNext(this.resource);
        }

        @Override
        public void onDownloadProgressUpdate(@Nullable Downloadable downloadable, int progress) {
            this.resource.state = ResourceHolder.LoadState.LOADING;
            // revision carries the raw progress value that the downloader reports.
            this.resource.revision = progress;
            this.emitter.onNext(this.resource);
        }

        @Override
        public void onDownloadFinish(@Nullable Downloadable downloadable, boolean success) {
            ResourceHolder resourceHolder = this.resource;
            ResourceHolder.LoadState loadState;
            if (success) {
                loadState = ResourceHolder.LoadState.SUCCEED;
            } else {
                loadState = ResourceHolder.LoadState.FAILED;
            }
            resourceHolder.state = loadState;
            // Set to 100 on both success and failure, so the last event always reads as finished
            // whatever the outcome.
            this.resource.revision = 100;
            this.emitter.onNext(this.resource);
            // onComplete follows the final onNext, so no more events come from this emitter.
            this.emitter.onComplete();
        }
    }
}
