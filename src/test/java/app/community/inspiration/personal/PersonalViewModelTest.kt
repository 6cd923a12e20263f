package app.community.inspiration.personal

import androidx.lifecycle.MutableLiveData
import com.camera.photoeditor.community.repository.SocialAccount
import com.camera.photoeditor.community.repository.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The personal center's empty state: shown while logged out or while the user's posts load. */
@RunWith(RobolectricTestRunner::class)
class PersonalViewModelTest {

    @Test
    fun emptyStateFollowsLoginAndLoading() {
        val user = MutableLiveData(UserInfo("1", "me", "", "token", null))
        val viewModel = PersonalViewModel(user)
        viewModel.canSubmit.observeForever { }
        assertEquals(true, viewModel.canSubmit.value)

        user.value = UserInfo("1", "me", "", "token", listOf(SocialAccount("google", "g-1")))
        assertEquals(false, viewModel.canSubmit.value)

        viewModel.loadingState.value = true
        assertEquals(true, viewModel.canSubmit.value)
    }
}
