package app.community

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.feed.network.PagingNetworkState
import app.feed.network.Resource
import androidx.paging.PagedList
import org.robolectric.RuntimeEnvironment
import app.di.AllPostDaoProvider
import app.di.AppDatabaseProvider
import app.di.RepositoryModule
import app.di.UserPostDaoProvider
import app.di.UserServiceProvider
import app.feed.network.RetrofitProvider
import com.camera.photoeditor.community.repository.AllPostDao
import com.camera.photoeditor.community.repository.UserLocalServiceImpl
import com.camera.photoeditor.community.repository.UserPost
import com.camera.photoeditor.community.repository.UserRepository
import com.camera.photoeditor.repository.db.AppDatabase
import com.tencent.mmkv.MMKV
import javax.inject.Provider
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.CommunityHandler
import standin.StandInServer

/** The community feed's view model against the stand-in server: cards come from the ranking, a like reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["community.feed"]) // a sandbox of its own: the repositories and the database are app-wide singletons
class CommunityFeedTest {

    private lateinit var viewModel: UserViewModel

    @OptIn(DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    private fun <T> run(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        waitFor { result.isCompleted }
        return result.getCompleted()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Before
    fun setUp() {
        CommunityHandler.reset()
        CommunityHandler.register()
        StandInServer.start()
        System.setProperty("community.base.url", CommunityHandler.baseUrl())
        MMKV.mmkvWithID("user_local_store").clearAll()
        val app = RuntimeEnvironment.getApplication()
        val module = RepositoryModule()
        val database = AppDatabaseProvider(module) { app }.get() as AppDatabase
        val local = UserLocalServiceImpl(
            AllPostDaoProvider(module) { database }.get() as AllPostDao,
            UserPostDaoProvider(module) { database }.get()
        )
        val remote = UserServiceProvider(module, Provider { RetrofitProvider() }).get()
        viewModel = UserViewModel(UserRepository(remote, local, app))
        // The repository signs in anonymously by itself when it is created.
        waitFor { !local.loadUserInfo().isEmpty() }
    }

    @Test
    fun feedShowsOthersPostsAndLikeAndReportReachTheServer() {
        val author = CommunityHandler.addUser("ann")
        val first = CommunityHandler.addPost(author, "http://127.0.0.1/a1.webp", "http://127.0.0.1/a2.webp")
        val second = CommunityHandler.addPost(author, "http://127.0.0.1/b1.webp", "http://127.0.0.1/b2.webp")

        var cards: PagedList<UserPost>? = null
        viewModel.userPostsResult.observeForever { cards = it }
        waitFor { (cards?.size ?: 0) >= 2 }
        assertEquals(2, cards!!.size)
        assertEquals("ann", cards!![0]!!.userName)

        // A like reaches the server; a skip stays on the device; a report reaches the server.
        run { LikePostJob(viewModel, first.id).run() }
        run { SkipPostTask(viewModel, second.id).invoke(GlobalScope) }
        run { ReportPostTask(viewModel, second.id).invoke(GlobalScope) }
        val me = CommunityHandler.userByToken(run { viewModel.userRepository.loadCurrentUserToken() })
        assertTrue(first.likedBy.contains(me.id))
        assertTrue(second.likedBy.isEmpty() && second.dislikedBy.isEmpty())
        assertTrue(second.reportedBy.contains(me.id))
    }
}
