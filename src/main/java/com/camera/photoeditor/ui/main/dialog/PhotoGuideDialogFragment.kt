/*
 * Shows a full-screen guide dialog that loops a video bundled as a raw resource. initView records
 * a start time and points the video view at an android.resource URI built from the package name
 * and raw id. Playback begins only once the player reports it is prepared, and onDestroyView stops
 * it.
 */
package com.camera.photoeditor.ui.main.dialog

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.databinding.PhotoGuideBinding
import com.camera.photoeditor.BaseFullScreenDialogFragment
import photo.collage.cn.R

class PhotoGuideDialogFragment : BaseFullScreenDialogFragment<PhotoGuideBinding>() {

    @JvmField
    var startTime = 0L

    override fun getLayoutId(): Int = R.layout.fragment_dialog_photo_guide

    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding.fragment = this
        startTime = System.currentTimeMillis()

        val videoPath = "android.resource://" + requireContext().packageName + "/" + R.raw.guide_photo_pick
        binding.videoView.setVideoPath(Uri.parse(videoPath).toString())
        binding.videoView.setZOrderOnTop(true)
        binding.videoView.setOnPreparedListener(LoopingPreparedListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // startTime stays 0 unless initView ran, so only a video view that was set up gets
        // stopped.
        if (startTime != 0L) {
            binding.videoView.stopPlayback()
        }
    }

    override fun onViewDestroyed() {
    }

    private object LoopingPreparedListener : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer) {
            mp.start()
            mp.isLooping = true
        }
    }
}
