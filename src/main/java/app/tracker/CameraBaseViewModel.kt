package app.tracker

import androidx.lifecycle.ViewModel
import q0.a.o.a
import q0.a.o.b

open class CameraBaseViewModel : ViewModel() {

    val disposables = a()

    /**
     * The supplier runs at once; its result is kept until onCleared disposes it.
     */
    fun addDisposable(d: () -> b) {
        disposables.b(d.invoke())
    }

    public override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
