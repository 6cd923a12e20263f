/*
 * Lets the user pick a post category filter in a small transparent dialog. The saved mode is read
 * from DialogPrefs when the fragment is constructed and marked in initView. selectMode saves a new
 * choice by name, reports its label to the listener, and dismisses. onCreate sets a no-title
 * style, and onActivityCreated makes the window transparent, undimmed and pinned to the top-end
 * corner.
 */
package com.camera.photoeditor.edit.ui.post.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.dialog.DialogPrefs
import app.databinding.PostFilterBinding
import app.editor.post.PostCategory
import k.a.a.f.b.post.listener.EvaluationListener
import com.camera.photoeditor.BaseDialogFragment
import photo.collage.cn.R

class PostFilterDialog : BaseDialogFragment<PostFilterBinding>() {
    private var mode: PostCategory = DialogPrefs.INSTANCE.getPostCategoryMode()

    var listener: EvaluationListener? = null
    override fun getLayoutId(): Int = R.layout.dialog_post_filter

    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding.dialog = this
        updateCheckedState(mode)
    }

    private fun updateCheckedState(mode: PostCategory) {
        // Ordinals 0 to 3 map to All, Dating, Business and Social; any other ordinal leaves every
        // row unchecked.
        val checkbox = when (mode.ordinal) {
            0 -> binding.checkAll to binding.containerAll
            1 -> binding.checkDating to binding.containerDating
            2 -> binding.checkBuisness to binding.containerBusiness
            3 -> binding.checkSocial to binding.containerSocial
            else -> return
        }
        checkbox.first.isChecked = true
        checkbox.second.isSelected = true
    }

    fun selectMode(mode: PostCategory) {
        // Choosing the current mode closes the dialog without saving or calling the listener.
        if (mode == this.mode) {
            dismiss()
            return
        }
        DialogPrefs.mmkvStore.putString("pref_post_category_mode", mode.name)
        // ALL is reported as null, so the listener sees no filter; other modes send their label.
        listener?.onResult(if (mode == PostCategory.ALL) null else mode.label)
        updateCheckedState(mode)
        dismiss()
    }

    override fun onViewDestroyed() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The title bar is already off: STYLE_NO_TITLE (onCreate) requests it before the dialog's
        // content is added; requesting a window feature here, after the content, throws.
        super.onActivityCreated(savedInstanceState)
        // dialog!! throws if the fragment has no dialog; zero decor padding lets the content sit
        // flush in the corner.
        with(dialog!!.window) {
            this?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this?.setDimAmount(0f)
            this?.setGravity(Gravity.END or Gravity.TOP)
            this?.decorView?.setPadding(0, 0, 0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.RateAlertDialogLucky)
    }
}
