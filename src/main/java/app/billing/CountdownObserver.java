package app.billing;

import io.reactivex.functions.Consumer;

/**
 * Copies each emitted Long into owner.viewModel.selectedIndex as is, with no range check.
 */
public final class CountdownObserver<T> implements Consumer<Long> {
    public final CountdownPresenter owner;

    public CountdownObserver(CountdownPresenter countdownPresenter) {
        this.owner = countdownPresenter;
    }

    @Override
    public final void accept(Long l) {
        this.owner.viewModel.selectedIndex.setValue(l);
    }
}
