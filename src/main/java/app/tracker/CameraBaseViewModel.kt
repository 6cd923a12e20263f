/*
 * Base ViewModel that gathers RxJava subscriptions and disposes them all when the ViewModel is
 * cleared.
 */
package app.tracker

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class CameraBaseViewModel : ViewModel() {

    val disposables = CompositeDisposable()

    /**
     * The factory runs at once, so the subscription is live before it is tracked.
     */
    fun addDisposable(d: () -> Disposable) {
        disposables.add(d.invoke())
    }

    public override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
