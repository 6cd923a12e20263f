/*
 * Drives a download dialog's progress bar from a ValueAnimator, so each animation frame's Int
 * value becomes the bar's progress.
 */
package app.dialog

import android.animation.ValueAnimator
import android.widget.ProgressBar
import com.camera.photoeditor.ui.dialog.DownloadProcessDialog
import photo.collage.cn.R

/**
 * 下载更新进度监听
 * 
 * @property dialog 下载进度对话框
 */
class DownloadProgressListener(val dialog: DownloadProcessDialog) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values; any other type makes this cast throw.
        val progress = animation.animatedValue as Int
        val progressBar = dialog.getCachedView(R.id.download_dialog_progress) as ProgressBar?
        progressBar?.progress = progress
    }
}
