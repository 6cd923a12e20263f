package app.editor.path;

public final class RemoveFinishAction implements q0.a.q.a {
    public final PathEditViewModel owner;

    public RemoveFinishAction(PathEditViewModel pathEditViewModel) {
            this.owner = pathEditViewModel;
    }

        @Override // q0.a.q.a
                public final void run() {
        // Clears the flag that RemoveStartConsumer set on subscribe.
        this.owner.saveEnabled.setValue(Boolean.FALSE);
    }
}
