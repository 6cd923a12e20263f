/*
 * Holds one observable status string that callers can set and watch.
 */
package app.timeline.viewmodel

import androidx.lifecycle.MutableLiveData
import app.tracker.CameraBaseViewModel

class StatusViewModel : CameraBaseViewModel() {

    val status = MutableLiveData<String>()
}
