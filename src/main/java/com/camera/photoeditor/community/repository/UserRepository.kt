/*
 * Manages the signed-in user, the auth token and community posts, backed by a remote UserService
 * and a local UserLocalService. Every network call first gets a token from loadCurrentUserToken,
 * which checks the in-memory user, then the stored user, then falls back to an anonymous login.
 * User info is written to local storage and then published through _liveUserInfo. Post actions are
 * recorded locally before the remote call. Failed like and view reports, and pending portrait
 * uploads, are retried through unique WorkManager jobs, which are also re-queued by the startup
 * coroutine in init.
 */
package com.camera.photoeditor.community.repository

import android.app.Application
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.paging.PagedList
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.bitmap.DistinctLiveData
import app.feed.network.PageListing
import app.feed.network.Resource
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import retrofit2.Response

@Singleton
class UserRepository @Inject constructor(
    internal val remoteService: UserService,
    internal val localService: UserLocalService,
    internal val application: Application
) {
    /**
     * Each tag is also the unique-work name, so a new request for the same kind of report replaces
     * the pending one instead of queuing beside it.
     */
    private val userWorkerTag: String = "user_worker_tag"
    private val likeWorkerTag: String = "user_worker_tag_like"
    private val viewWorkerTag: String = "user_worker_tag_view"
    private val portraitWorkerTag: String = "user_worker_tag_portrait"
    /**
     * Starts at EMPTY_USER_INFO, so its value is non-null from construction; the !! in
     * loadCurrentUserToken relies on that.
     */
    internal val _liveUserInfo: MutableLiveData<UserInfo> = DistinctLiveData(UserInfo.EMPTY_USER_INFO)
    /**
     * Serializes token lookup, so a caller waiting here sees the user saved by an earlier
     * anonymous login instead of logging in again.
     */
    private val tokenMutex = Mutex()
    /**
     * Report workers run only while a network connection is available.
     */
    private val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
    val liveUserInfo: LiveData<UserInfo> = _liveUserInfo.map {
        it
    }

    /**
     * Runs in order on IO: the token is resolved first, then stale posts are cleared, then
     * unreported actions are re-queued.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch {
            Log.d("UserRepository", "init start: ")
            loadCurrentUserToken()
            Log.d("UserRepository", ": ${localService.loadUserInfo()}")
            clearPreDayData()
            enqueueUnReportRequest()
        }
    }

    private val userPostRemoteDataSource = UserPostRemoteDataSource(localService, this)
    /**
     * Paging cursor for loadAllPostByFlow, taken from the token field of the last successful page.
     */
    internal var preToken: String = ""
    /**
     * Separates the first request, which is sent with an empty cursor, from the end of the feed,
     * which is also marked by an empty cursor.
     */
    internal var isFirstLoadAllPost: Boolean = true

    /**
     * With LINEAR backoff, each retry waits 10 minutes times the attempt count: 10, then 20, then
     * 30 minutes.
     */
    private inline fun <reified T : ListenableWorker> createOneTimeWorkRequest(
        constraints: Constraints,
        tag: String
    ): OneTimeWorkRequest {
        return OneTimeWorkRequestBuilder<T>()
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.MINUTES)
            .addTag(tag)
            .build()
    }

    internal fun enqueueReportLikedWorker() {
        val likeRequest = createOneTimeWorkRequest<ReportLikePostWorker>(constraints, likeWorkerTag)
        WorkManager.getInstance(application).enqueueUniqueWork(
            likeWorkerTag,
            ExistingWorkPolicy.REPLACE,
            likeRequest
        )
    }

    internal fun enqueueReportViewedWorker() {
        val viewedRequest = createOneTimeWorkRequest<ReportViewPostWorker>(constraints, viewWorkerTag)
        WorkManager.getInstance(application).enqueueUniqueWork(
            viewWorkerTag,
            ExistingWorkPolicy.REPLACE,
            viewedRequest
        )
    }

    internal fun enqueueReportPortraitWorker() {
        val reportPortraitRequest =
            createOneTimeWorkRequest<ReportUserPhotoPostWorker>(constraints, portraitWorkerTag)
        WorkManager.getInstance(application).enqueueUniqueWork(
            portraitWorkerTag,
            ExistingWorkPolicy.REPLACE,
            reportPortraitRequest
        )
    }

    /**
     * Restores report jobs after a restart: workers are queued only for kinds that still have
     * unreported ids in local storage.
     */
    private fun enqueueUnReportRequest() {
        val unReportLikedIds = localService.loadUnReportLikedPostIds()
        val unReportLikedIdsExit = unReportLikedIds.isNotEmpty()
        val unReportViewedIds = localService.loadUnReportViewedPostIds()
        val unReportViewedIdsExit = unReportViewedIds.isNotEmpty()
        if (unReportLikedIdsExit) {
            enqueueReportLikedWorker()
        }
        if (unReportViewedIdsExit) {
            enqueueReportViewedWorker()
        }
        val userInfo = localService.loadUserInfo()
        val loadUserPortraitPath = userInfo.portrait
        // A stored portrait that is a local path rather than an http(s) URL has not been uploaded
        // yet, so its upload job is queued again.
        if (!loadUserPortraitPath.isNullOrEmpty() && !loadUserPortraitPath.startsWith("http", true)) {
            // not empty path, not url, recover the report work
            enqueueReportPortraitWorker()
        }
    }

    private fun isTodayFirst(): Boolean = localService.isTodayFirst()

    private fun deletePreDayUserPost() {
        localService.deletePreDayUserPosts()
    }

    /**
     * Runs only on the day's first session: it deletes the previous day's user posts and then
     * fetches and stores the first page of all posts.
     */
    suspend fun clearPreDayData() {
        if (!isTodayFirst()) return
        Log.d("WorkManagerInitializer", "onCreate: isFirstSession")
        deletePreDayUserPost()
        val allPostsFlow = loadAllPostByFlow()
        // The returned flow sends no request until it is collected here; any result other than
        // Success is ignored.
        allPostsFlow.collect {
            when (it) {
                is Resource.Success -> {
                    val allPosts = it.data?.contents
                    if (!allPosts.isNullOrEmpty()) {
                        localService.insertCommunityPosts(allPosts)
                    }
                }
                else -> {
                }
            }
        }
    }

    fun loadAllPosts(): PageListing<UserPost> = userPostRemoteDataSource.loadAllUnViewedPosts()

    fun loadUserPosts(): LiveData<PagedList<Post>> = userPostRemoteDataSource.loadUserPosts()

    private fun createPostIdBody(body: List<String>): PostIdsBody {
        return PostIdsBody(body)
    }

    /**
     * Wraps a single id in a one-element list, so single and batch calls share one body format.
     */
    private fun createPostIdBody(id: String): PostIdsBody {
        return createPostIdBody(listOf(id))
    }

    /**
     * The current token, which may belong to an anonymous user, is sent as authorization;
     * uploadAccount stores the returned account.
     */
    suspend fun loginByAccount(
        platform: String,
        socialThirdAccountInfo: SocialThirdAccountInfo
    ): Flow<Resource<UserInfo>> =
        withContext(Dispatchers.IO) {
            val existingToken = loadCurrentUserToken()
            uploadAccount(existingToken, LoginRequestBody(platform, socialThirdAccountInfo)) {
                    authorization, _loginRequestBody ->
                remoteService.loginServer(authorization, _loginRequestBody)
            }
        }

    suspend fun bindByAccount(
        platform: String,
        socialThirdAccountInfo: SocialThirdAccountInfo
    ): Flow<Resource<UserInfo>> =
        withContext(Dispatchers.IO) {
            val existingToken = loadCurrentUserToken()
            uploadAccount(existingToken, LoginRequestBody(platform,
                socialThirdAccountInfo)) { authorization, _loginRequestBody ->
                remoteService.bindServer(authorization, _loginRequestBody)
            }
        }

    /**
     * Persisting and publishing happen inside map, so they run only while the returned flow is
     * collected and only for a Success that carries data.
     */
    suspend fun uploadAccount(
        token: String,
        loginRequestBody: LoginRequestBody,
        uploadAction: (token: String, loginRequestBody: LoginRequestBody) -> Flow<Response<UserInfo>>
    ): Flow<Resource<UserInfo>> {
        return uploadAction(
            token,
            loginRequestBody
        ).toResult().map { resource ->
            if (resource is Resource.Success) {
                resource.data?.let { loginedUserInfo ->
                    Log.d("UserRepository", "uploadAccount: $loginedUserInfo")
                    saveUserInfoToLocal(loginedUserInfo)
                }
            }
            resource
        }
    }

    /**
     * The token is read before the empty user is saved; after that, loadCurrentUserToken would
     * find no user and log in anonymously instead of returning the session being logged out.
     */
    suspend fun logOut(): Flow<Resource<UserInfo>> = withContext(Dispatchers.IO) {
        val loadCurrentUserToken = loadCurrentUserToken()
        val logEmptyUser = UserInfo.EMPTY_USER_INFO
        localService.saveUserInfo(logEmptyUser)
        // LiveData.value may only be set on the main thread.
        withContext(Dispatchers.Main) {
            _liveUserInfo.value = logEmptyUser
        }
        remoteService.logoutServer(authorization = loadCurrentUserToken).toResult()
    }

    /**
     * Logs in anonymously and takes the first emission. It returns "" if that emission is not a
     * Success or has no data, and the elvis returns "" when the saved user has a null token.
     */
    suspend fun loadRemoteToken(): String = withContext(Dispatchers.IO) {
        val result = remoteService.loginByAnonymity().toResult().first()
        val userInfo = result.data
        if (result !is Resource.Success || userInfo == null) {
            return@withContext ""
        }
        saveUserInfoToLocal(userInfo)
        userInfo.token
    } ?: ""

    /**
     * Example: after logOut, both the live value and the stored user are empty, so the call falls
     * through to loadRemoteToken. postValue is used because this may run off the main thread.
     */
    suspend fun loadCurrentUserToken(): String = tokenMutex.withLock {
        val userInfo = _liveUserInfo.value!!.let { if (it.isEmpty()) localService.loadUserInfo() else it }
        if (!userInfo.isEmpty()) {
            _liveUserInfo.postValue(userInfo)
            return@withLock userInfo.token!!
        }
        loadRemoteToken()
    }

    /**
     * Fetches the next page of 30 posts from the cursor preToken and caches them; once a page came
     * back with an empty cursor, nothing more is requested.
     */
    suspend fun loadAllPostByFlow(): Flow<Resource<CommunityPosts>> = withContext(Dispatchers.IO) {
        // Example: the first call sends cursor "" and the page returns token "abc"; the next call
        // sends "abc". If a page then returns "", later calls get an empty flow without a request.
        if (!isFirstLoadAllPost && preToken.isEmpty()) {
            return@withContext emptyFlow<Resource<CommunityPosts>>()
        }
        val bearerToken = loadCurrentUserToken()
        remoteService.loadAllPosts(bearerToken, 30, preToken).toResult().map {
            val posts = it.data
            if (it is Resource.Success && posts != null) {
                isFirstLoadAllPost = false
                preToken = posts.token
                if (posts.contents.isNotEmpty()) localService.insertCommunityPosts(posts.contents)
            }
            it
        }
    }

    suspend fun loadUserPostByFlow() = withContext(Dispatchers.IO) {
        val bearerToken = loadCurrentUserToken()
        remoteService.loadUserPosts(bearerToken).toResult()
    }

    suspend fun loadUserInfo() = withContext(Dispatchers.IO) {
        val bearerToken = loadCurrentUserToken()
        remoteService.loadUserInfo(bearerToken).toResult()
    }

    /**
     * Sends [params] with [putAction]; [successAction] gets the sent ids, [errorAction] runs on failure.
     */
    suspend fun putActionToRemote(
        params: PostIdsBody,
        putAction: (String, PostIdsBody) -> Flow<Response<Void>>,
        successAction: (Array<String>) -> Unit,
        errorAction: () -> Unit
    ) {
        // Called once per emission: a Success passes the sent ids to successAction, and any other
        // emission calls errorAction.
        val token = loadCurrentUserToken()
        putAction(token, params).toResult().collect {
            if (it is Resource.Success) {
                successAction(params.postId.toTypedArray())
            } else {
                errorAction()
            }
        }
    }

    suspend fun viewedPost(postId: String) = withContext(Dispatchers.IO) {
        // The view is stored locally before the request. On success reportViewed receives the id;
        // on failure a retry worker is queued.
        localService.markPostViewed(postId)
        putActionToRemote(
            createPostIdBody(postId),
            remoteService::putPostView,
            localService::reportViewed,
            ::enqueueReportViewedWorker
        )
    }

    /**
     * Sends a batch of ids and returns the result flow without touching local state.
     */
    suspend fun reportViewPosts(postId: List<String>) = remoteService
        .putPostView(loadCurrentUserToken(), createPostIdBody(postId)).toResult()

    suspend fun likePost(postId: String) = withContext(Dispatchers.IO) {
        // markPostLiked receives 2 here, 1 in dislikePost and 3 in skipPost, which is what
        // separates the three actions in local storage.
        localService.markPostLiked(arrayOf(postId), 2)
        putActionToRemote(
            createPostIdBody(postId),
            remoteService::putLikePost,
            localService::reportLiked,
            ::enqueueReportLikedWorker
        )
    }

    suspend fun dislikePost(postId: String) = withContext(Dispatchers.IO) {
        localService.markPostLiked(arrayOf(postId), 1)
        // A failed dislike queues no retry worker; its error action does nothing.
        putActionToRemote(
            createPostIdBody(postId),
            remoteService::putPostDisliked,
            localService::reportLiked,
            {}
        )
    }

    /**
     * Skips are stored locally only and never sent.
     */
    suspend fun skipPost(postId: String) = withContext(Dispatchers.IO) {
        localService.markPostLiked(arrayOf(postId), 3)
    }

    suspend fun reportLikePosts(postId: List<String>) = withContext(Dispatchers.IO) {
        remoteService.putLikePost(loadCurrentUserToken(), createPostIdBody(postId)).toResult()
    }

    suspend fun reportPost(postId: String) = withContext(Dispatchers.IO) {
        remoteService.reportPost(loadCurrentUserToken(), postId).toResult()
    }

    suspend fun deletePost(postId: String) = withContext(Dispatchers.IO) {
        // The local copy is removed before the remote delete, whatever the remote result.
        localService.deleteUserPostById(postId)
        remoteService.deletePost(loadCurrentUserToken(), postId).toResult()
    }

    suspend fun uploadUserInfo(name: String?, portrait: Bitmap?): Flow<Resource<UserInfo>> =
        withContext(Dispatchers.IO) {
            // Without a bitmap only the name is uploaded.
            uploadUserInfo(name, application.bitmapToPath(portrait))
        }

    suspend fun uploadUserInfo(name: String?, portraitPath: String?): Flow<Resource<UserInfo>> =
        withContext(Dispatchers.IO) {
            // The local profile and UI update before the upload, so they show the new values even
            // if the upload fails.
            updateUserNameOrPortrait(name, portraitPath)
            remoteService.uploadUserInfo(loadCurrentUserToken(), name, portraitPath).toResult()
        }

    suspend fun saveUserInfoToLocal(userInfo: UserInfo) {
        // Local storage is written first; the live value is then set on the main thread, and the
        // call waits for that before returning.
        localService.saveUserInfo(userInfo)
        withContext(Dispatchers.Main) {
            _liveUserInfo.value = userInfo
        }
    }

    suspend fun updateUserNameOrPortrait(name: String?, portraitPath: String?) {
        // With both values empty there is nothing to apply, so stored and live user info are left
        // as they are.
        if (name.isNullOrEmpty() && portraitPath.isNullOrEmpty()) return
        val userInfo = localService.loadUserInfo()
        // Example: stored name "A" with portrait "p", called with ("B", null); the comparison
        // fails, name becomes "B" and the portrait stays "p".
        if (userInfo.name == name && userInfo.portrait == portraitPath) {
            // nothing changed, so the ui needs no update
            return
        }
        if (!name.isNullOrEmpty()) userInfo.name = name
        if (!portraitPath.isNullOrEmpty()) userInfo.portrait = portraitPath
        saveUserInfoToLocal(userInfo)
    }

    suspend fun sendPost(
        original: Bitmap,
        retouched: Bitmap,
        editStep: String?
    ): Flow<Resource<Post>> = withContext(Dispatchers.IO) {
        // Both bitmaps and the optional edit steps go out in one request under the current token.
        val userToken = loadCurrentUserToken()
        remoteService.sendPost(userToken, original, retouched, editStep).toResult()
    }
}
