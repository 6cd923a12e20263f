/*
 * Exposes profile and post data from UserRepository to the UI as LiveData. Paged user posts come
 * straight from the repository's LiveData. A separate one-shot source loads all posts and is split
 * by switchMap into a paged list and a network state. Deleting a post runs in viewModelScope and
 * only logs what the repository's flow emits.
 */
package app.community

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.feed.network.Resource
import com.camera.photoeditor.community.repository.Post
import com.camera.photoeditor.community.repository.UserInfo
import com.camera.photoeditor.community.repository.UserPost
import com.camera.photoeditor.community.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class UserViewModel @Inject constructor(
    val userRepository: UserRepository,
) : ViewModel() {
    val userInfoLiveData = MutableLiveData<Resource<UserInfo>>()
    val selectedUserInfo = MutableLiveData<Resource<UserInfo>>()
    val postLiveData = MutableLiveData<Resource<Post>>()

    val userPostsPaged = liveData<PagedList<Post>> {
        emitSource(userRepository.loadUserPosts())
    }

    /**
     * The liveData builder runs this load when the source first becomes active. Both switchMaps
     * below observe this same source, so one load feeds both results.
     */
    private val userPostsSource = liveData { emit(userRepository.loadAllPosts()) }
    val userPostsResult = userPostsSource.switchMap { it.pagedList }
    val allPostsResult = userPostsSource.switchMap { it.networkState }

    fun deletePost(postId: String) {
        viewModelScope.launch {
            userRepository.deletePost(postId).collect {
                Log.d("UserViewModel", "deleteUserPost: $it")
            }
        }
    }
}
