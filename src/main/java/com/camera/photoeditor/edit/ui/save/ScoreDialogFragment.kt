/*
 * Shows a full-screen, dimmed dialog with a score number and a button that closes it. The score
 * comes from the "key_score" argument.
 */
package com.camera.photoeditor.edit.ui.save

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import photo.collage.cn.R

class ScoreDialogFragment : DialogFragment() {
    /**
     * Shown when no "key_score" argument is supplied.
     */
    private var score: Int = 98

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            score = it.getInt("key_score", score)
        }
        // Must run before the dialog content is set, because window features cannot change after
        // that.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent background, zero padding and MATCH_PARENT sizes make the layout fill the
        // screen over a 0.88 dim.
        dialog!!.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0.88f)
            window.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
        }
        return inflater.inflate(R.layout.dialog_score, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_score).text = score.toString()
        // Dismissing while allowing state loss avoids an exception if the tap comes after the
        // state was saved.
        requireView().findViewById<TextView>(R.id.btn_bottom).setOnClickListener { dismissAllowingStateLoss() }
        super.onViewCreated(view, savedInstanceState)
    }
}
