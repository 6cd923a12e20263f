/*
 * Personal-center screen state: login status mapped from the injected user info, the picked
 * bitmap, a loading flag, a nickname, and a flag combined from login and loading.
 */
package app.community.inspiration.personal

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.tracker.CameraBaseViewModel
import com.camera.photoeditor.community.repository.UserInfo
import javax.inject.Inject

class PersonalViewModel @Inject constructor(val liveUserInfo: LiveData<UserInfo>) : CameraBaseViewModel() {

    @JvmField
    val isLogin: LiveData<Boolean> = liveUserInfo.map { it.isLogin() }
    @JvmField
    val bitmap = MutableLiveData<Bitmap>()
    @JvmField
    val loadingState = MutableLiveData(false)
    /**
     * True when the user is logged out or a load is running; a null from either source counts as
     * neither.
     */
    @JvmField
    val canSubmit: CombinedLiveData<Boolean, Boolean, Boolean> =
        CombinedLiveData(isLogin, loadingState) { isLogin, isLoading ->
            isLogin == false || isLoading == true
        }
    @JvmField
    val nickName = MutableLiveData<String>()
}
