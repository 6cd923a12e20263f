package app.community.inspiration.personal

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.tracker.CameraBaseViewModel
import com.camera.photoeditor.community.repository.UserInfo
import javax.inject.Inject

internal class PersonalViewModel @Inject constructor(val liveUserInfo: LiveData<UserInfo>) : CameraBaseViewModel() {

    val isLogin: LiveData<Boolean> = Transformations.map(liveUserInfo) { it.isLogin() }
    val bitmap = MutableLiveData<Bitmap>()
    val loadingState = MutableLiveData(false)
    /**
     * true when not logged in or while loading; a null from either source counts as false for that
     * side.
     */
    val canSubmit: CombinedLiveData<Boolean, Boolean, Boolean> =
        CombinedLiveData(isLogin, loadingState) { isLogin, isLoading ->
            isLogin == false || isLoading == true
        }
    val nickName = MutableLiveData<String>()
}
