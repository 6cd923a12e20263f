package app.post.repository

import android.graphics.Bitmap
import android.os.Looper
import app.di.RemoteServiceProvider
import app.di.RepositoryModule
import app.feed.network.Resource2
import app.feed.network.RetrofitProvider
import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostResult
import com.tencent.mmkv.MMKV
import javax.inject.Provider
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.CommunityHandler
import standin.PostTestHandler
import standin.StandInServer

/** The "rate my photo" jobs through PostViewModel, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PostJobsTest {
    private lateinit var viewModel: PostViewModel

    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Before
    fun setUp() {
        CommunityHandler.reset()
        PostTestHandler.reset()
        CommunityHandler.register()
        PostTestHandler.register()
        StandInServer.start()
        System.setProperty("community.base.url", CommunityHandler.baseUrl())
        MMKV.mmkvWithID("edit_post_local_store").clearAll()
        val api = Provider { RemoteServiceProvider(RepositoryModule(), Provider { RetrofitProvider() }).get() }
        val factory = UserInfoStoreFactory(api, Provider { LocalUserInfoStoreProvider().get() as UserInfoStore })
        viewModel = PostViewModel(factory.get() as PostRepository)
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun postedPhotoReachesTheServerAndMyPosts() {
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        GlobalScope.launch(Dispatchers.Main) { viewModel.editPhotoSuspend("Is this photo fit for Dating?", "Dating", bitmap) }
        until { viewModel.photoResult.value is Resource2.Success }
        val id = viewModel.photoResult.value!!.data!!.id!!
        assertEquals("Dating", PostTestHandler.post(id).category)

        viewModel.loadMyPosts()
        until { viewModel.testPostResult.value is Resource2.Success }
        assertEquals(listOf(id), viewModel.testPostResult.value!!.data!!.list.map { it.test_id })

        viewModel.deletePost(id)
        until { PostTestHandler.post(id) == null }
    }

    @Test
    fun othersPostsComeToRateAndTheVoteIsKept() {
        val other = CommunityHandler.addUser("other")
        PostTestHandler.addPost(other, "Is this photo fit for Social?", "Social")
        val dating = PostTestHandler.addPost(other, "Is this photo fit for Dating?", "Dating")
        var page: TestPostResult? = null
        viewModel.postData(null, "Dating") { page = it }
        until { page != null }
        assertEquals(listOf(dating.id), page!!.list.map { it.test_id })

        viewModel.fetchPostScore(dating.id, 4)
        until { dating.stars.isNotEmpty() }
        assertEquals(listOf(4), dating.stars.values.toList())
    }
}
