package app.editor.path;

public final class RemoveStartConsumer<T> implements q0.a.q.b {
    public final PathEditViewModel owner;

    public RemoveStartConsumer(PathEditViewModel pathEditViewModel) {
            this.owner = pathEditViewModel;
    }

        @Override // q0.a.q.b
            public void accept(Object obj) {
        x0.b.c subscription = (x0.b.c) obj;
        // Set true on subscribe. RemoveFinishAction sets it back to false.
        this.owner.saveEnabled.setValue(Boolean.TRUE);
    }
}
