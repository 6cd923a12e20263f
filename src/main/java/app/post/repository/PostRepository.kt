/*
 * Keeps the user's auth token and user info and creates an anonymous account when none exists.
 * getUserToken looks in the in-memory LiveData, then in the local store, and only then logs in
 * remotely. That remote login goes through loadCurrentUserToken, which saves and publishes the new
 * info. A mutex serialises these lookups, and building the singleton starts one lookup in the
 * background.
 */
package app.post.repository

import android.util.Log
import androidx.arch.core.util.Function
import androidx.lifecycle.map
import app.bitmap.DistinctLiveData
import com.camera.photoeditor.community.repository.toResult
import app.feed.network.Resource
import app.feed.network.Resource2
import com.camera.photoeditor.edit.ui.post.repository.bean.PostUserInfo
import java.util.Collections
import javax.inject.Inject
import retrofit2.Response
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@Singleton
class PostRepository @Inject constructor(val remoteService: PostApi, private val localService: UserInfoStore) {

    private val liveUserInfo = DistinctLiveData(PostUserInfo.EMPTY_USER_INFO)
    private val mapUserInfo = liveUserInfo.map { UserInfoMapper.apply(it) }
    private val tokenMutex = Mutex()

    init {
        // Starts a token lookup on an IO thread as soon as the singleton is built, so later
        // callers usually find the info already loaded.
        CoroutineScope(Dispatchers.IO).launch {
            Log.d("PostRepository", "init")
            getUserToken()
            Log.d("PostRepository", "liveUserInfo: ${localService.loadUserInfo()}")
        }
    }

    /**
     * Holding the lock stops concurrent first calls from each logging in: a later caller waits,
     * then finds the info that the first one published or saved.
     */
    suspend fun getUserToken(): String = tokenMutex.withLock {
        var userInfo = liveUserInfo.value
        if (userInfo!!.isEmpty()) {
            userInfo = localService.loadUserInfo()
        }
        if (!userInfo.isEmpty()) {
            // postValue is used because this can run off the main thread, so the update lands
            // later.
            liveUserInfo.postValue(userInfo!!)
            userInfo.token!!.apply {
                Log.d("PostRepository", "loadCurrentUserToken: $this")
            }
        } else {
            loadCurrentUserToken()
        }
    }

    suspend fun loadCurrentUserToken(): String {
        return withContext(Dispatchers.IO) {
            remoteService.loginByAnonymity(Collections.singletonMap("platform", "anonymity"))
                .toResult()
                .first()
                .run {
                    // The login result needs both a non-null body and Success; otherwise the
                    // method returns an empty string and leaves stored info untouched.
                    if (data != null && this is Resource.Success) {
                        localService.saveUserInfo(data!!)
                        data!!.token.apply {
                            // LiveData.value must be set on the main thread; setting it here
                            // before returning lets the next getUserToken find the info in memory.
                            withContext(Dispatchers.Main) {
                                liveUserInfo.value = data
                            }
                            Log.d("PostRepository", "loadCurrentUserToken: $this")
                        }
                    } else {
                        "" // 失败
                    }
                }
        } ?: ""
    }


    private object UserInfoMapper : Function<PostUserInfo, PostUserInfo> {
        override fun apply(input: PostUserInfo?): PostUserInfo? = input
    }

}

/**
 * Each response becomes Resource2.Success (2xx, with its body) or Resource2.Error (its message).
 */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<Response<T>>.asFlow(): Flow<Resource2<T?>> = ResultFlowOne(this) as Flow<Resource2<T?>>
