/*
 * Shows a full-screen dialog from the dialog_post_delete layout and sets itself as the binding's
 * dialog variable, so the layout's bindings can reach this fragment and the presenter that callers
 * set.
 */
package com.camera.photoeditor.edit.ui.post.dialog

import android.os.Bundle
import android.view.View
import app.databinding.PostDeleteDialogBinding
import k.a.a.f.b.post.listener.EvaluationDoneListener
import com.camera.photoeditor.BaseFullScreenDialogFragment
import photo.collage.cn.R

class PostDeleteDialog : BaseFullScreenDialogFragment<PostDeleteDialogBinding>() {
    var presenter: EvaluationDoneListener? = null
    override fun getLayoutId(): Int = R.layout.dialog_post_delete
    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding.dialog = this
    }

    override fun onViewDestroyed() {
    }
}
