/*
 * Receives the stream's Subscription and sets saveEnabled to true; RemoveFinishAction sets it back
 * to false, and the subscription itself is not used.
 */
package app.editor.path;

public final class RemoveStartConsumer<T> implements io.reactivex.functions.Consumer {
    public final PathEditViewModel owner;

    public RemoveStartConsumer(PathEditViewModel pathEditViewModel) {
            this.owner = pathEditViewModel;
    }

        @Override // io.reactivex.functions.Consumer
            public void accept(Object obj) {
        org.reactivestreams.Subscription subscription = (org.reactivestreams.Subscription) obj;
        this.owner.saveEnabled.setValue(Boolean.TRUE);
    }
}
