package com.camera.photoeditor.community.inspiration

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.community.inspiration.adapter.InspirationPlaceholderAdapter
import app.databinding.InspirationHomeBinding
import app.feed.network.PagingNetworkState
import com.camera.photoeditor.MainActivity
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.ui.home.HomeABFragment
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import photo.collage.cn.R
import standin.CommunityHandler
import standin.StandInServer
import standin.WindowTap

/** The home's community tab, opened as a community push opens it, against the community server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CommunityTabTest {

    @Before
    fun setUp() {
        CommunityHandler.reset()
        CommunityHandler.register()
        StandInServer.start()
        System.setProperty("community.base.url", CommunityHandler.baseUrl())
        MMKV.mmkvWithID("user_local_store").clearAll()
    }

    @After
    fun serverBack() {
        StandInServer.start()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun openTab(): CommunityInspirationHomeFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("to_community_tab", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val nav = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val home = nav.childFragmentManager.primaryNavigationFragment as HomeABFragment
        shadowOf(Looper.getMainLooper()).idle()
        return home.childFragmentManager.fragments.filterIsInstance<CommunityInspirationHomeFragment>().single()
    }

    @Test
    fun bothCardsOfAnotherUserShowWithTheTopAuthorsName() {
        val ann = CommunityHandler.addUser("ann")
        CommunityHandler.addPost(ann, "http://127.0.0.1/a1.webp", "http://127.0.0.1/a2.webp")
        CommunityHandler.addPost(ann, "http://127.0.0.1/b1.webp", "http://127.0.0.1/b2.webp")
        val tab = openTab()
        val binding = tab.binding as InspirationHomeBinding

        waitFor { binding.recyclerView.adapter === tab.postAdapter && tab.postAdapter.itemCount == 2 && binding.tvUser.text == "ann" }
        assertEquals(2, binding.recyclerView.adapter!!.itemCount)
        assertEquals("ann", binding.tvUser.text.toString())

        // The like button throws the top card out to the right: the server records the like.
        val me = CommunityHandler.userByToken(PhotoApplication.instance.appComponent.userLocalServiceProvider.get().loadUserInfo().token)
        val top = tab.getUserPostByPosition(0)!!.id
        WindowTap.tap(binding.btnLike)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitFor { CommunityHandler.post(top).likedBy.contains(me.id) }
        assertTrue(CommunityHandler.post(top).likedBy.contains(me.id))
        // With one card left, skip only says there is no more (the buttons take one tap in 800 ms).
        waitFor { tab.postAdapter.itemCount == 1 }
        Thread.sleep(800)
        WindowTap.tap(binding.btnSkip)
        assertEquals(tab.getString(R.string.community_no_more), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withTheServerStoppedTheTabKeepsItsPlaceholderCards() {
        StandInServer.stop()
        val tab = openTab()
        waitFor { tab.viewModel.allPostsResult.value?.state == PagingNetworkState.Status.FAILED }
        assertEquals(PagingNetworkState.Status.FAILED, tab.viewModel.allPostsResult.value?.state)

        val list = (tab.binding as InspirationHomeBinding).recyclerView
        assertTrue(list.adapter is InspirationPlaceholderAdapter)
        assertEquals(3, list.adapter!!.itemCount)
    }
}
