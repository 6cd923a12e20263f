/*
 * ViewModel that exposes post operations to the UI. Each public method launches a coroutine in
 * viewModelScope, so the work is cancelled when the ViewModel is cleared. Each method then hands
 * off to a suspend extension or a flow helper on the injected repository. Results reach the UI
 * through the two LiveData fields or the onPost callback, while the viewed, vote and delete calls
 * discard theirs.
 */
package app.post.repository

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feed.network.Resource2
import app.tracker.CameraBaseViewModel
import com.camera.photoeditor.edit.ui.post.repository.bean.PostPhotoResult
import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostResult
import javax.inject.Inject
import kotlinx.coroutines.launch

class PostViewModel @Inject constructor(
    val repository: PostRepository,
) : CameraBaseViewModel() {

    /**
     * Written only by editPhotoSuspend: it holds Loading, then the upload result or an "empty"
     * Error.
     */
    val photoResult = MutableLiveData<Resource2<PostPhotoResult?>>()
    val testPostResult = MutableLiveData<Resource2<TestPostResult?>>()

    fun fetchPost(photoId: String) {
        viewModelScope.launch {
            repository.markEditPhotoViewed(photoId)
                .collect(FetchPostCollector())
        }
    }

    /**
     * One page of the posts to rate (a null token is the first page); onPost gets its data.
     */
    fun postData(token: String?, category: String?, onPost: (TestPostResult?) -> Unit) {
        viewModelScope.launch { updatePostFlowSuspend(token, category, onPost) }
    }

    /** Posts the photo to be rated; photoResult follows the upload. */
    fun editPhoto(title: String, category: String, bitmap: Bitmap) {
        // title is passed as the id argument and category as the code argument.
        viewModelScope.launch { editPhotoSuspend(title, category, bitmap) }
    }

    fun fetchPostScore(testId: String?, star: Int) {
        viewModelScope.launch { fetchPostsSuspend(testId, star) }
    }

    fun loadMyPosts() {
        viewModelScope.launch { collectPostsSuspend() }
    }

    fun deletePost(testId: String) {
        // The empty collector only drives the delete, and its outcome is not reported.
        viewModelScope.launch { DeleteEditPhotoFlow(repository, testId).load().collect {} }
    }
}
