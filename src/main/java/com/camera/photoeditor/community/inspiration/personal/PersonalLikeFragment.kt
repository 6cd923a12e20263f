/*
 * Shows one post taken from the arguments: its like count and its original and retouched pictures.
 * The two pictures load separately and are handed together to the picture view once both have
 * arrived. The post read in initView is kept in a field that showDeleteDialog uses later, so
 * initView must run first. Confirming deletion asks the activity-scoped UserViewModel to delete
 * the post by id, sets a flag on the injected FlurryData and navigates up; cancelling does
 * nothing.
 */
package com.camera.photoeditor.community.inspiration.personal

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels

import app.community.FlurryData
import app.community.UserViewModel
import app.databinding.PersonalLikeBinding
import app.di.ComponentMarker
import app.bitmap.BitmapCallbackTarget
import app.bitmap.NavigationUtils

import com.bumptech.glide.Glide
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.community.repository.Post

import javax.inject.Inject

import photo.collage.cn.R

class PersonalLikeFragment : BaseFragment<PersonalLikeBinding>(), ComponentMarker {

    /**
     * Null until initView runs, and stays null if the arguments hold no "post" entry; then no
     * pictures load and deleting only navigates up.
     */
    private var post: Post? = null

    /**
     * Scoped to the activity, so deletion goes through the same instance that other fragments of
     * that activity get.
     */
    private val viewModel by activityViewModels<UserViewModel>()

    @Inject
    lateinit var flurryData: FlurryData

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.fragment = this
        post = arguments?.getParcelable<Post>("post")
        Log.d("PersonalLikeFragment", "initRootView: $post")
        mBinding.pictureView.setImageBackgroundColor(Color.parseColor("#efeef0"))
        post?.run {
            // A likeCount of 12, for example, gives "12 " followed by the likes string.
            mBinding.likesCount.text = "${likeCount} ${getString(R.string.text_likes)}"
            val onInitialized = { before: Bitmap, after: Bitmap ->
                mBinding.pictureView.startAnimation(before, after, 0f)
                Unit
            }
            var originalBitmap: Bitmap? = null
            var retouchedBitmap: Bitmap? = null
            // Both images are shown only once each of them has been loaded
            Glide.with(context!!).asBitmap().load(originalUrl)
                .into(BitmapCallbackTarget { bitmap ->
                    originalBitmap = bitmap
                    // Whichever load finishes second makes the call, always passing the original
                    // first and the retouched second; if either load never delivers, nothing is
                    // shown.
                    retouchedBitmap?.let { onInitialized(bitmap, it) }
                })
            Glide.with(context!!).asBitmap().load(retouchedUrl)
                .into(BitmapCallbackTarget { bitmap ->
                    retouchedBitmap = bitmap
                    originalBitmap?.let { onInitialized(it, bitmap) }
                })
        }
    }

    override fun getLayoutId() = R.layout.fragment_personal_like

    fun showDeleteDialog() {
        AlertDialog.Builder(context!!)
            .setMessage(getString(R.string.community_personal_delete_post))
            .setCancelable(false)
            .setPositiveButton(
                getString(R.string.yes_uppercase),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        mapOf("from" to "my_page")
                        post?.let { post ->
                            viewModel.deletePost(post.id)
                            flurryData.shouldNotifyFirst = true
                        }
                        // Runs whether or not a post was present.
                        NavigationUtils.navigateUp2(this@PersonalLikeFragment)
                    }
                })
            .setNegativeButton(
                getString(R.string.cancel_uppercase),
                NoOpCancelListener
            )
            .create()
            .show()
    }
}
