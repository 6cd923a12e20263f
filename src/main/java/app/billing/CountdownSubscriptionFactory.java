/*
 * Builds the view model's countdown subscription and hands back its Disposable, which the caller
 * needs to cancel it early.
 */
package app.billing;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CountdownSubscriptionFactory extends Lambda<Disposable> implements Function0<Disposable> {
    public final BillingViewModel owner;

    public CountdownSubscriptionFactory(BillingViewModel billingViewModel) {
        // Kotlin lambda arity 0.
        super(0);
        this.owner = billingViewModel;
    }

    // Emits 3, 2, 1, 0 once per second on the main thread.
    @Override
    public final Disposable invoke() {
        // intervalRange(0, 4, 0, 1 s) emits ticks 0 to 3, the first one at once. Values are set on
        // the main thread, errors are swallowed, and completion does nothing.
        Disposable disposable = Observable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS).map(CountdownMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(new CountdownConsumer(this), ErrorSwallowConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        Intrinsics.checkNotNullExpressionValue(disposable, "Observable.intervalRange…it\n                }, {})");
        return disposable;
    }
}
