/*
 * Rx subscription hook that ignores the Subscription it receives and sets the view model's flag
 * LiveData to true. ResetFlagAction sets it back to false.
 */
package app.cutout;

import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

public final class ShowFlagConsumer<T> implements Consumer {
    public final PortraitCutoutTask task;

    public ShowFlagConsumer(PortraitCutoutTask portraitCutoutTask) {
        this.task = portraitCutoutTask;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        Subscription subscription = (Subscription) obj;
        this.task.cutoutViewModel.getFlagLiveData().setValue(Boolean.TRUE);
    }
}
