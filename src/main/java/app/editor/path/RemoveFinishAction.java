/*
 * Sets the view model's saveEnabled to false when run, undoing the true that RemoveStartConsumer
 * sets.
 */
package app.editor.path;

public final class RemoveFinishAction implements io.reactivex.functions.Action {
    public final PathEditViewModel owner;

    public RemoveFinishAction(PathEditViewModel pathEditViewModel) {
            this.owner = pathEditViewModel;
    }

        @Override // io.reactivex.functions.Action
                public final void run() {
        this.owner.saveEnabled.setValue(Boolean.FALSE);
    }
}
