/*
 * Pushes each countdown value into the view model's countdownSeconds, reached through the
 * factory's owner.
 */
package app.billing;

import io.reactivex.functions.Consumer;

public final class CountdownConsumer<T> implements Consumer<Long> {
    public final CountdownSubscriptionFactory owner;

    public CountdownConsumer(CountdownSubscriptionFactory countdownSubscriptionFactory) {
        this.owner = countdownSubscriptionFactory;
    }

    @Override
    public final void accept(Long l) {
        this.owner.owner.countdownSeconds.setValue(l);
    }
}
