/*
 * Shows a dimmed dialog pinned to the bottom of the screen with a banner of three drawable images,
 * and stores false under the pref_post_introduce_fragment_show key in DialogPrefs.mmkvStore.
 * onActivityCreated styles the window once the base class has built the dialog, initView fills the
 * banner and writes the flag, and onDestroy destroys the banner.
 */
package com.camera.photoeditor.edit.ui.post

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.dialog.DialogPrefs
import app.databinding.PostIntroduceBinding
import com.camera.photoeditor.BaseFullScreenDialogFragment
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import photo.collage.cn.R

class PostIntroduceFragment : BaseFullScreenDialogFragment<PostIntroduceBinding>() {

    private val images = arrayListOf(
        R.drawable.pic_business,
        R.drawable.pic_dating,
        R.drawable.pic_social
    )

    override fun getLayoutId(): Int = R.layout.fragment_post_introduce

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The title bar is already off: BaseFullScreenDialogFragment requests it as the dialog is
        // made; requesting a window feature here, after the content, throws.
        super.onActivityCreated(savedInstanceState)
        dialog!!.window?.apply {
            // A transparent background and zero decor padding leave the layout's own shape drawn
            // edge to edge, with no default dialog frame or inset.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            setDimAmount(0.8f)
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
            setWindowAnimations(R.style.bottomDialog)
        }
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding.fragment = this
        binding.banner.adapter = BannerAdapter(images)
        // The flag is written when the view is first set up, so simply opening the dialog clears
        // it, whatever the user then does.
        DialogPrefs.mmkvStore.putBoolean("pref_post_introduce_fragment_show", false)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.banner.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class BannerAdapter(list: List<Int>) : BannerImageAdapter<Int?>(list) {

        override fun onBindView(holder: BannerImageHolder?, data: Int?, position: Int, size: Int) {
            // Each value is one of the drawable ids from images; a null id or holder leaves that
            // page unbound.
            data?.let { holder?.imageView?.setImageResource(it) }
        }
    }
}
