package com.camera.photoeditor.community.repository

import android.app.Application
import android.os.Looper
import androidx.room.paging.LimitOffsetDataSource
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.repository.WorkManagerInitializer
import android.graphics.Bitmap
import app.community.SendPostTask
import app.community.UploadUserInfoTask
import app.community.UserViewModel
import app.di.AllPostDaoProvider
import app.di.AppDatabaseProvider
import app.di.RepositoryModule
import app.di.UserPostDaoProvider
import app.di.UserServiceProvider
import app.feed.network.Resource
import app.feed.network.RetrofitProvider
import com.camera.photoeditor.repository.db.AppDatabase
import com.tencent.mmkv.MMKV
import javax.inject.Provider
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.CommunityHandler
import standin.StandInServer

/** The community feed's data path: UserRepository against the community server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CommunityRepositoryTest {
    private lateinit var app: Application
    private lateinit var local: UserLocalServiceImpl
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        CommunityHandler.reset()
        CommunityHandler.register()
        StandInServer.start()
        System.setProperty("community.base.url", CommunityHandler.baseUrl())
        MMKV.mmkvWithID("user_local_store").clearAll()
    }

    @After
    fun tearDown() {
        if (::db.isInitialized) db.close()
        StandInServer.start()
    }

    /** The repository as the app's providers build it; its init logs in and fills the day's feed. */
    private fun repository(): UserRepository {
        val module = RepositoryModule()
        val service = UserServiceProvider(module, Provider { RetrofitProvider() }).get()
        db = AppDatabaseProvider(module, Provider { app }).get() as AppDatabase
        local = UserLocalServiceImpl(
            AllPostDaoProvider(module, Provider { db }).get() as AllPostDao,
            UserPostDaoProvider(module, Provider { db }).get() as UserPostDao
        )
        return UserRepository(service, local, app)
    }

    /** Runs the block off the main thread while the main looper keeps running (LiveData posts). */
    @OptIn(DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    private fun <T> run(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        val deadline = System.currentTimeMillis() + 10000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.getCompleted()
    }

    private fun unviewed(): List<UserPost> = run {
        (local.queryUnViewedCommunityPosts().create() as LimitOffsetDataSource<UserPost>).loadRange(0, 100)
    }

    private fun awaitUnviewed(count: Int): List<UserPost> {
        val deadline = System.currentTimeMillis() + 10000
        var posts = unviewed()
        while (posts.size != count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            posts = unviewed()
        }
        return posts
    }

    private fun me(): CommunityHandler.User = CommunityHandler.userByToken(local.loadUserInfo().token)

    @Test
    fun pagesFollowTheCursorAndStopAtTheLastOne() {
        val alice = CommunityHandler.addUser("Alice")
        repeat(35) { CommunityHandler.addPost(alice, "http://127.0.0.1/o$it.webp", "http://127.0.0.1/r$it.webp") }
        val repository = repository()
        // The day's refill brings the first page of 30.
        awaitUnviewed(30)

        val second = run { repository.loadAllPostByFlow().first() }
        assertEquals(5, second.data!!.contents.size)
        assertEquals("", second.data!!.token)
        assertEquals(35, unviewed().size)
        // After a page with an empty cursor nothing more is asked for.
        assertTrue(run { repository.loadAllPostByFlow().toList() }.isEmpty())
    }

    @Test
    fun aLikeTheServerRefusesIsReportedByTheRetryWorker() {
        val alice = CommunityHandler.addUser("Alice")
        val post = CommunityHandler.addPost(alice, "http://127.0.0.1/a1.webp", "http://127.0.0.1/a1r.webp")
        // WorkManager with the worker factory that the app component gives WorkManagerInitializer (under
        // Robolectric no manifest provider starts by itself), on WorkManager's own test executors.
        val initializer = WorkManagerInitializer()
        (app as PhotoApplication).androidInjector().inject(initializer)
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder().setWorkerFactory(initializer.workerFactory).setExecutor(SynchronousExecutor()).build())
        val repository = (app as PhotoApplication).appComponent.userRepositoryProvider.get()
        local = (app as PhotoApplication).appComponent.userLocalServiceProvider.get() as UserLocalServiceImpl
        awaitUnviewed(1)
        CommunityHandler.setDown(true)

        run { repository.likePost(post.id) }
        assertEquals(listOf(post.id), run { local.loadUnReportLikedPostIds() })
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("user_worker_tag_like").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)

        // Once the server is back and the network constraint is met, the worker reports the like.
        CommunityHandler.setDown(false)
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        val deadline = System.currentTimeMillis() + 10000
        while (WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state != WorkInfo.State.SUCCEEDED
            && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state)
        assertTrue(post.likedBy.contains(me().id))
        assertTrue(run { local.loadUnReportLikedPostIds() }.isEmpty())

        // Without any server the call ends in the error the screens show as no network.
        StandInServer.stop()
        val report = run { repository.reportPost(post.id).first() }
        assertTrue(report is Resource.Error && report.msg == "ConnectException")
    }
}
