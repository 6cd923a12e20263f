/*
 * Rx action that sets the view model's flag LiveData back to false. It pairs with
 * ShowFlagConsumer, which sets the flag true.
 */
package app.cutout;

import io.reactivex.functions.Action;

public final class ResetFlagAction implements Action {
    public final PortraitCutoutTask task;

    public ResetFlagAction(PortraitCutoutTask portraitCutoutTask) {
        this.task = portraitCutoutTask;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        this.task.cutoutViewModel.getFlagLiveData().setValue(Boolean.FALSE);
    }
}
