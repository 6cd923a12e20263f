package app.post.repository

import android.os.Looper
import app.di.RemoteServiceProvider
import app.di.RepositoryModule
import app.feed.network.RetrofitProvider
import com.tencent.mmkv.MMKV
import javax.inject.Provider
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.CommunityHandler
import standin.StandInServer

/** The "rate my photo" posts' session: an anonymous account, fetched once and kept. */
@RunWith(RobolectricTestRunner::class)
class PostRepositoryTest {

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

    @Test
    fun anonymousTokenIsFetchedOnceAndKeptAcrossStarts() {
        CommunityHandler.reset()
        CommunityHandler.register()
        StandInServer.start()
        System.setProperty("community.base.url", CommunityHandler.baseUrl())
        MMKV.mmkvWithID("edit_post_local_store").clearAll()
        val api = Provider { RemoteServiceProvider(RepositoryModule(), Provider { RetrofitProvider() }).get() }
        val factory = UserInfoStoreFactory(api, Provider { LocalUserInfoStoreProvider().get() as UserInfoStore })

        // The repository logs in by itself when it is created.
        factory.get()
        val store = LocalUserInfoStoreProvider().get() as UserInfoStore
        val deadline = System.currentTimeMillis() + 10000
        while (store.loadUserInfo().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val token = store.loadUserInfo().token
        assertNotNull(CommunityHandler.userByToken(token))

        // A new start (a new repository) reuses the stored account instead of logging in again.
        val again = run { (factory.get() as PostRepository).getUserToken() }
        assertEquals(token, again)
    }

    @Test
    fun requestsDuringTheFirstLoginShareItsAccount() {
        CommunityHandler.reset()
        CommunityHandler.register()
        StandInServer.start()
        System.setProperty("community.base.url", CommunityHandler.baseUrl())
        MMKV.mmkvWithID("edit_post_local_store").clearAll()
        val api = Provider { RemoteServiceProvider(RepositoryModule(), Provider { RetrofitProvider() }).get() }
        val repository = UserInfoStoreFactory(api, Provider { LocalUserInfoStoreProvider().get() as UserInfoStore }).get() as PostRepository

        // Two requests made while the repository's own first login is still running.
        val tokens = run { coroutineScope { List(2) { async { repository.getUserToken() } }.awaitAll() } }
        assertEquals(tokens[0], tokens[1])
        assertEquals((LocalUserInfoStoreProvider().get() as UserInfoStore).loadUserInfo().token, tokens[0])
    }
}
