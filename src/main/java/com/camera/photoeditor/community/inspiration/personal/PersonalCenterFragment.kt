/*
 * Shows the signed-in user's profile: a three-column grid of posts plus user info, both observed
 * from view models shared with the host activity. Tapping the avatar (which needs login) or a post
 * slot opens the photo picker. state records which tap started the pick, so onActivityResult can
 * either load the picked image as the avatar or open it in the editor. Tapping a grid item, or a
 * post through postClickListener, navigates to the like fragment. Back press finishes the whole
 * activity.
 */
package com.camera.photoeditor.community.inspiration.personal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.bitmap.NavigationUtils
import app.community.FlurryData
import app.community.UserViewModel
import app.community.inspiration.personal.PersonalAvatarLoader
import app.community.inspiration.personal.PersonalCenterAdapter
import app.community.inspiration.personal.PersonalPostsObserver
import app.community.inspiration.personal.PersonalViewModel
import app.community.inspiration.personal.UserInfoObserver
import app.community.inspiration.personal.item.PostItem
import app.databinding.PersonalCenterBinding
import app.di.ComponentMarker
import app.edit.adapter.TypedListAdapter
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.community.login.LoginDialogFragment
import com.camera.photoeditor.community.repository.Post
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.ui.main.PhotoPickActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eu.davidea.flexibleadapter.FlexibleAdapter
import photo.collage.cn.R

class PersonalCenterFragment : BaseFragment<PersonalCenterBinding>(), ComponentMarker, FlexibleAdapter.OnItemClickListener {

    val postViewModel by activityViewModels<UserViewModel>()
    val userViewModel by activityViewModels<PersonalViewModel>()

    @Inject
    lateinit var flurryData: FlurryData


   /**
    * Set by onStateChanged and read by onActivityResult to decide what to do with the picked
    * photo. It defaults to CLICKUSER.
    */
   var state = ProfileState.CLICKUSER

    // Twenty empty post items handed to the adapter up front
   val items: List<PostItem> = MutableList(20) { PostItem() }
   /**
    * The adapter is filled with the twenty placeholder items as soon as it is built.
    */
   var adapter: TypedListAdapter<PostItem> = TypedListAdapter<PostItem>(ArrayList()).apply { updateDataSet(items) }

    /**
     * Puts the clicked Post into a bundle under the key "post" and routes along the action to
     * personalLikeFragment.
     */
    @JvmField
    val postClickListener = PersonalCenterAdapter { post: Post ->
        val bundle = Bundle()
        bundle.putParcelable("post", post)
        NavigationUtils.routeToEditor(
                this,
                R.id.action_personalCenterFragment_to_personalLikeFragment,
                bundle
        )
    }

    override fun getLayoutId() = R.layout.fragment_personal_center

    override fun initView(root: View, savedInstanceState: Bundle?) {

        mBinding.fragment = this
        mBinding.userState = userViewModel

        mBinding.recyclerView.adapter = adapter

        // context!! throws if the fragment is detached. The same layout manager instance is handed
        // to PersonalPostsObserver below.
        val layoutManager = DisableScrollLayoutManger(context!!, 3)
        mBinding.recyclerView.layoutManager = layoutManager

        postViewModel.userPostsPaged.observe(this, PersonalPostsObserver<Any>(this, layoutManager))

        userViewModel.liveUserInfo.observe(this, UserInfoObserver<Any>(this))

    }

    /**
     * A null login value counts as logged out. When logged out, CLICKUSER shows the login dialog
     * and leaves state unchanged, while CLICKPOST still opens the picker. When logged in, both
     * open it.
     */
    fun onStateChanged(newState: ProfileState) {
        val isLogin = userViewModel.isLogin.value ?: false
        if (!isLogin && newState == ProfileState.CLICKUSER) {
            showLoginDialog()
            return
        }

        when (newState) {
            ProfileState.CLICKUSER -> {
                mapOf(
                    "information" to "portrait"
                )
            }
            ProfileState.CLICKPOST -> {
                mapOf(
                    "from" to "com_page"
                )

            }
        }
        PhotoPickActivity.launchForResult(this, "", "my_page")

        // state is assigned after the picker launches, but the result arrives later, so
        // onActivityResult sees the new value.
        state = newState
    }

    fun showLoginDialog() {
        LoginDialogFragment().show(childFragmentManager, "login")
        mapOf(
            "from" to "my_page"
        )

        // Records "my_page" as the login source on the shared FlurryData.
        flurryData.loginUploadParams = "my_page"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val path = data?.getStringExtra("key_file_get_pic_path")
        // A result without the path extra, such as a picker closed with no data, gives a null path
        // and is ignored.
        if (requestCode == 103 && path!=null){
            if (state == ProfileState.CLICKUSER) {
                // For an avatar pick, the image is loaded in a main-thread coroutine and the
                // method returns. Otherwise the photo opens in EditActivity.
                CoroutineScope(Dispatchers.Main).launch { PersonalAvatarLoader.load(this@PersonalCenterFragment, path) }
                return
            }
            with(requireActivity()) {
                EditActivity.start(
                    this, path,
                    "from_community",
                    "my_page_blank",
                    null, "")
            }
            // Records "my_page_blank" as the editor-save source.
            flurryData.editSaveUploadParams = "my_page_blank"
            mapOf(
                "from" to "my_page"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle. While it is active, back finishes the
        // activity instead of popping the navigation stack.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            requireActivity().finish()
        }
    }

    override fun onViewDestroyed() {}
    override fun onDestroyView() {
        super.onDestroyView()
    }

    enum class ProfileState {
        CLICKUSER, CLICKPOST
    }

    /**
     * A grid layout manager whose vertical scrolling can be switched off. While scrollEnabled is
     * false, canScrollVertically returns false, so the RecyclerView ignores vertical scroll
     * gestures.
     */
    class DisableScrollLayoutManger(context: Context, spanCount: Int) :
        GridLayoutManager(context, spanCount) {
        @JvmField
        var scrollEnabled = true
        override fun canScrollVertically(): Boolean {
            return scrollEnabled
        }
    }

    /**
     * Every item routes to the like fragment without a bundle, whatever the position. Returning
     * true reports the click as handled.
     */
    override fun onItemClick(view: View?, position: Int):Boolean {
        NavigationUtils.routeToEditor(
                this,
                R.id.action_personalCenterFragment_to_personalLikeFragment
        )
        return true
    }

}
