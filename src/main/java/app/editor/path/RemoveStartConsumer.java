package app.editor.path;

public final class RemoveStartConsumer<T> implements q0.a.q.b {
    public final PathEditViewModel owner;

    public RemoveStartConsumer(PathEditViewModel pathEditViewModel) {
            this.owner = pathEditViewModel;
    }

        @Override // q0.a.q.b
            public void accept(Object obj) {
        org.reactivestreams.Subscription subscription = (org.reactivestreams.Subscription) obj;
        // Set true on subscribe. RemoveFinishAction sets it back to false.
        this.owner.saveEnabled.setValue(Boolean.TRUE);
    }
}
