/*
 * Holds seven independent boolean LiveData flags for UI observers; each starts false, and no logic
 * ties them together.
 */
package app.ui.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StateViewModel : ViewModel() {
    val firstFlag = MutableLiveData(false)
    val secondFlag = MutableLiveData(false)
    val thirdFlag = MutableLiveData(false)
    val fourthFlag = MutableLiveData(false)
    val fifthFlag = MutableLiveData(false)
    val sixthFlag = MutableLiveData(false)
    val seventhFlag = MutableLiveData(false)
}
