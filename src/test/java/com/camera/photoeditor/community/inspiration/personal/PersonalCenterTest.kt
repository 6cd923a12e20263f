package com.camera.photoeditor.community.inspiration.personal

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.databinding.LoginDialogBinding2
import app.databinding.PersonalCenterBinding
import app.databinding.PersonalChangeNameBinding
import app.databinding.PersonalLikeBinding
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.community.login.LoginDialogFragment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import photo.collage.cn.R
import standin.CommunityHandler
import standin.SocialSignIn
import standin.StandInServer
import standin.WindowTap

/** The personal center (nav_community_personal) against the community server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PersonalCenterTest {

    @Before
    fun setUp() {
        CommunityHandler.reset()
        CommunityHandler.register()
        StandInServer.start()
        System.setProperty("community.base.url", CommunityHandler.baseUrl())
        MMKV.mmkvWithID("user_local_store").clearAll()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun shown(host: NavHostFragment): Fragment? = host.childFragmentManager.fragments.lastOrNull { it.isResumed }

    private fun open(): NavHostFragment {
        val activity = Robolectric.buildActivity(PersonalCenterActivity::class.java).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.nav_container) as NavHostFragment
    }

    private fun token(): String? = PhotoApplication.instance.appComponent.userLocalServiceProvider.get().loadUserInfo().token

    @Test
    fun aCancelledSignInLeavesTheUserOutAndAGoogleSignInLogsTheAccountInOnTheServer() {
        val center = shown(open()) as PersonalCenterFragment
        var isLogin: Boolean? = null
        center.userViewModel.isLogin.observeForever { isLogin = it }
        waitFor { !token().isNullOrEmpty() } // the anonymous account of the first start

        // A logged-out user's tap on the avatar asks to sign in first; no name row shows.
        val page = center.binding as PersonalCenterBinding
        assertFalse(center.requireView().findViewById<View>(R.id.iv_edit).isShown)
        WindowTap.tap(page.backgroundView)
        var dialog = center.childFragmentManager.findFragmentByTag("login") as LoginDialogFragment
        SocialSignIn.cancelNext = true
        WindowTap.tap((dialog.binding as LoginDialogBinding2).secondaryButton) // Google
        waitFor { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        assertEquals(false, isLogin)

        WindowTap.tap(page.backgroundView)
        dialog = center.childFragmentManager.findFragmentByTag("login") as LoginDialogFragment
        WindowTap.tap((dialog.binding as LoginDialogBinding2).secondaryButton)
        waitFor { isLogin == true }
        assertEquals(true, isLogin)
        assertTrue(CommunityHandler.userByToken(token()).socialAccounts.containsKey("google"))
    }

    /** A signed-in user on this device: only those post (and see their posts). */
    private fun signedIn(): CommunityHandler.User {
        val me = CommunityHandler.addUser("me")
        me.socialAccounts["google"] = "g-1"
        MMKV.mmkvWithID("user_local_store").encode("user_info", "{\"user_id\":\"${me.id}\",\"user_name\":\"me\"," +
            "\"user_portrait\":\"\",\"user_token\":\"${me.token}\",\"social_accounts\":[{\"platform\":\"google\",\"id\":\"g-1\"}]}")
        return me
    }

    @Test
    fun aNewNicknameReachesTheServer() {
        val me = signedIn()
        val center = shown(open()) as PersonalCenterFragment
        WindowTap.tap((center.binding as PersonalCenterBinding).headerLayout)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = center.childFragmentManager.findFragmentByTag("changeName") as PersonalChangeNameFragment
        val name = dialog.binding as PersonalChangeNameBinding
        name.tvInput.setText("Neo")
        WindowTap.tap(name.saveButton)
        waitFor { me.name == "Neo" }
        assertEquals("Neo", me.name)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun myPostShowsInTheGridAndItsDetailDeletesItOnTheServer() {
        val me = signedIn()
        val post = CommunityHandler.addPost(me, "http://127.0.0.1/m1.webp", "http://127.0.0.1/m2.webp")
        val host = open()
        val center = shown(host) as PersonalCenterFragment
        val grid = (center.binding as PersonalCenterBinding).recyclerView
        waitFor { grid.adapter === center.postClickListener && center.postClickListener.itemCount == 1 }
        assertEquals(1, grid.adapter!!.itemCount)
        assertEquals("1 " + center.getString(R.string.community_personal_post), (center.binding as PersonalCenterBinding).countText.text.toString())

        WindowTap.tap(grid.getChildAt(0))
        waitFor { shown(host) is PersonalLikeFragment }
        WindowTap.tap(((shown(host) as PersonalLikeFragment).binding as PersonalLikeBinding).emptyView) // Delete post
        WindowTap.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor { CommunityHandler.post(post.id) == null }
        assertNull(CommunityHandler.post(post.id))
        assertTrue(shown(host) is PersonalCenterFragment)
    }
}
