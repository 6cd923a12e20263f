package app.billing;

import io.reactivex.functions.Consumer;

/**
 * Copies each emitted Long into owner.selectedIndex as is, with no range check.
 */
public final class CountdownObserver<T> implements Consumer<Long> {
    public final BillingViewModel owner;

    public CountdownObserver(BillingViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public final void accept(Long l) {
        this.owner.getSelectedIndex().setValue(l);
    }
}
