/*
 * Shows a full-screen dialog with a preview image and a progress bar while one Downloadable is
 * fetched. onCreateView reads the item and its preview from the arguments. onViewCreated then
 * shows either the downloaded state or the downloading state, and in the second case starts the
 * download through DownloadManager2 with this dialog as the listener. Download callbacks are
 * posted as messages to a handler, which runs on the looper of the thread that created the dialog
 * and passes progress to updateProgress. progressStartTime is shared by updateProgress, the state
 * methods and ButtonClickListener.
 */
package com.camera.photoeditor.ui.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.request.RequestOptions
import com.camera.photoeditor.download.Downloadable
import com.camera.photoeditor.utils.CacheBitmapUtils
import java.util.HashMap
import app.helpers.AppHelpers
import app.download.DownloadCallback
import app.download.DownloadManager2
import app.collage3.ElementData
import app.collage3.ElementSourceRegistry
import lib.photo.editor.stats.record.DownloadTracker
import com.camera.photoeditor.bitmap.BitmapResourceTarget
import app.dialog.DownloadAnimListener
import app.dialog.DownloadProgressListener

class DownloadProcessDialog : DialogFragment(), DownloadCallback {

    /**
     * Set from the arguments in onCreateView; later methods dereference it with !!, so it must be
     * present by then.
     */
    var downloadable: Downloadable? = null
    private var bitmap: Bitmap? = null

    /**
     * Maps view ids to views found under the fragment's root; it is cleared in onDestroyView, so
     * views from a destroyed hierarchy are not returned.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Time of the first progress update since the last state change, or -1 when none has arrived;
     * each state method resets it.
     */
    @JvmField
    var progressStartTime = -1L

    /**
     * Minimum time in milliseconds the progress is shown before completion; the final animation
     * fills whatever remains of it.
     */
    val minDisplayTime = 4000L
    /**
     * Set on the first progress update below 100 and not reset anywhere in this class.
     */
    private var firstUpdateTime = -1L
    /**
     * Progress is capped at 99 here, so only the finished message takes the 100 path in
     * updateProgress; returning true marks every message as handled.
     */
    private val handler = Handler(Handler.Callback { msg ->

        when (msg.what) {
            WHAT_DOWNLOAD_ERROR -> {
                showDefaultState()
            }

            WHAT_DOWNLOAD_PROGRESS_UPDATE -> {
                updateProgress(this, msg.data.getInt(KEY_DOWNLOAD_PROGRESS).coerceAtMost(99))
            }

            WHAT_DOWNLOAD_FINISHED -> {
                updateProgress(this, 100)
            }
        }
        true
    })

    /**
     * Creates the cache lazily. Before the fragment has a view it returns null and stores nothing;
     * an id that is not found stores null, so the next call looks it up again.
     */
    fun getCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing download object throws here. The preview comes first from CacheBitmapUtils by
        // uuid; otherwise Glide loads it from the uri using only its caches, not the network, and
        // the image view is set when the bitmap arrives.
        arguments?.run {
            downloadable = getParcelable<Parcelable>(KEY_DOWNLOAD_OBJ)!! as Downloadable
            this.getString(KEY_BITMAP_UUID)?.run {
                bitmap = CacheBitmapUtils.fetchBitmap(this)
            }

            if (bitmap == null) {
                AppHelpers.loadBitmap(context!!, getString(KEY_BITMAP_URI, "")).apply(
                    RequestOptions().onlyRetrieveFromCache(
                        true
                    )
                ).into(BitmapResourceTarget { newBitmap ->
                    this@DownloadProcessDialog.bitmap = newBitmap
                    (this@DownloadProcessDialog.getCachedView(photo.collage.cn.R.id.download_dialog_image) as ImageView?)?.setImageBitmap(
                        newBitmap
                    )
                })
            }
        }
        // The title feature is requested here, before the content view is set, and then the window
        // is made transparent, dimmed and full screen with no padding.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window?.apply {
            setBackgroundDrawable(ColorDrawable(0))
            setDimAmount(0.88f)
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        return inflater.inflate(photo.collage.cn.R.layout.dialog_download_process, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (getCachedView(photo.collage.cn.R.id.download_dialog_close_btn) as Button).postDelayed(
            {
                getCachedView(photo.collage.cn.R.id.download_dialog_close_btn)?.visibility =
                    View.VISIBLE
            }, 1000L
        )
        (getCachedView(photo.collage.cn.R.id.download_dialog_close_btn) as Button).setOnClickListener(
            ButtonClickListener(
                0,
                this
            )
        )
        (getCachedView(photo.collage.cn.R.id.download_dialog_op_btn) as Button).setOnClickListener(
            ButtonClickListener(
                1,
                this
            )
        )
        // The bitmap may already be set by the uuid lookup in onCreateView; a bitmap loaded by
        // Glide later sets the image itself.
        if (bitmap != null) {
            (getCachedView(photo.collage.cn.R.id.download_dialog_image) as ImageView).setImageBitmap(
                bitmap
            )
        }
        // An item that is already stored goes straight to the apply state; otherwise downloading
        // starts at once.
        if (DownloadManager2.getInstance().getStatus(downloadable!!) == STATUS_DOWNLOADED) {
            showDownloadedState()
        } else {
            showDownloadingState()
            reportDownloadStart()
        }
        super.onViewCreated(view, savedInstanceState)
        DownloadTracker.track(downloadable!!)
    }

    /**
     * The action button becomes "apply" with its own background; progress timing is cleared.
     */
    fun showDownloadedState() {
        (getCachedView(photo.collage.cn.R.id.download_dialog_status_info) as TextView?)?.setText(photo.collage.cn.R.string.download_dialog_downloaded)
        getCachedView(photo.collage.cn.R.id.download_dialog_progress)?.visibility = View.INVISIBLE
        getCachedView(photo.collage.cn.R.id.download_dialog_close_btn)?.visibility = View.VISIBLE
        getCachedView(photo.collage.cn.R.id.download_dialog_op_btn)?.visibility = View.VISIBLE
        (getCachedView(photo.collage.cn.R.id.download_dialog_op_btn) as Button?)?.setText(photo.collage.cn.R.string.download_dialog_op_apply)
        getCachedView(photo.collage.cn.R.id.download_dialog_op_btn)?.setBackgroundResource(
            photo.collage.cn.R.drawable.bg_download_dailog_op_apply_btn
        )
        progressStartTime = -1L
    }

    /**
     * Resets the bar to 0 and hides the action button; clearing progressStartTime makes the next
     * update restart the timing.
     */
    fun showDownloadingState() {
        (getCachedView(photo.collage.cn.R.id.download_dialog_status_info) as TextView?)?.setText(photo.collage.cn.R.string.download_dialog_downloading)
        getCachedView(photo.collage.cn.R.id.download_dialog_progress)?.visibility = View.VISIBLE
        (getCachedView(photo.collage.cn.R.id.download_dialog_progress) as ProgressBar?)?.progress = 0
        getCachedView(photo.collage.cn.R.id.download_dialog_op_btn)?.visibility = View.GONE
        progressStartTime = -1L
    }

    /**
     * Attaches BackKeyListener, so the back key's down event is consumed before the dialog sees
     * it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener(BackKeyListener())
        return dialog
    }

    /**
     * Binds this dialog as the listener for the item and then starts the download; the callbacks
     * below receive its events.
     */
    fun reportDownloadStart() {
        DownloadManager2.getInstance().bindListener(this, downloadable!!)
        DownloadManager2.getInstance().startDownload(downloadable!!)
        if (downloadable!! is ElementData && ElementSourceRegistry.instance.isAvailable(downloadable as ElementData)) {
            // Effect-type parameters; the map is not used further
            mapOf(
                KEY_EFFECTS_TYPE to downloadable!!.downloadType
            )
        }
    }

    override fun onDestroy() {
        // Unbinds this dialog so that no further download callbacks post to its handler.
        DownloadManager2.getInstance().removeListener(this)
        super.onDestroy()
    }

    override fun onDownloadWillStart(downloadable: Downloadable?) {
    }

    /**
     * Success is posted as the finished message; failure is posted as the error message, which
     * shows the retry state.
     */
    override fun onDownloadFinish(downloadable: Downloadable?, success: Boolean) {
        handler.sendMessage(Message().apply {
            what = if (success) WHAT_DOWNLOAD_FINISHED else WHAT_DOWNLOAD_ERROR
        })
    }

    /**
     * The raw progress travels in the message bundle; the handler caps it at 99.
     */
    override fun onDownloadProgressUpdate(downloadable: Downloadable?, progress: Int) {
        val bundle = Bundle()
        bundle.putInt(KEY_DOWNLOAD_PROGRESS, progress)
        handler.sendMessage(Message().apply {
            what = WHAT_DOWNLOAD_PROGRESS_UPDATE
            data = bundle
        })
    }

    /**
     * The action button becomes "retry"; the progress is hidden and reset, and a toast reports the
     * failure.
     */
    private fun showDefaultState() {
        (getCachedView(photo.collage.cn.R.id.download_dialog_status_info) as TextView?)?.setText(photo.collage.cn.R.string.download_dialog_download_failed)
        (getCachedView(photo.collage.cn.R.id.download_dialog_progress) as ProgressBar?)?.progress = 0
        getCachedView(photo.collage.cn.R.id.download_dialog_progress)?.visibility = View.INVISIBLE
        getCachedView(photo.collage.cn.R.id.download_dialog_close_btn)?.visibility = View.VISIBLE
        getCachedView(photo.collage.cn.R.id.download_dialog_op_btn)?.visibility = View.VISIBLE
        (getCachedView(photo.collage.cn.R.id.download_dialog_op_btn) as Button?)?.setText(photo.collage.cn.R.string.download_dialog_op_retry)
        getCachedView(photo.collage.cn.R.id.download_dialog_op_btn)?.setBackgroundResource(
            photo.collage.cn.R.drawable.bg_download_dailog_op_btn
        )
        progressStartTime = -1L
        Toast.makeText(context, photo.collage.cn.R.string.unlock_toast_text_failed_no_net, Toast.LENGTH_SHORT)
            .show()
    }

    companion object {

        // Download status reported by the download manager once the item is stored
        const val STATUS_DOWNLOADED = 2

        /**
         * Argument keys; KEY_DOWNLOAD_PROGRESS is also the key in the progress message bundle.
         */
        private const val KEY_DOWNLOAD_OBJ = "key_download_obj"
        private const val KEY_BITMAP_UUID = "key_bitmap_uuid"
        private const val KEY_BITMAP_URI = "key_bitmap_uri"
        private const val KEY_DOWNLOAD_PROGRESS = "progress"
        private const val KEY_EFFECTS_TYPE = "effects_type"

        /**
         * Message codes sent to the handler by the download callbacks.
         */
        private const val WHAT_DOWNLOAD_ERROR = -1
        private const val WHAT_DOWNLOAD_PROGRESS_UPDATE = 0
        private const val WHAT_DOWNLOAD_FINISHED = 1

        /**
         * Below 100, progress is scaled into 0..95 by integer math; for example 99 gives 94, and
         * the first such update starts the timer. At 100, the bar animates from 95 to 100 over the
         * rest of minDisplayTime. Example: a start 1500 ms ago gives 2500 ms. If no update has
         * started the timer, progressStartTime is -1, so stayDur is negative and the animation
         * lasts 1 ms.
         */
        private fun updateProgress(dialog: DownloadProcessDialog, progress: Int) {
            if (progress < 100) {
                if (dialog.progressStartTime < 0) {
                    dialog.progressStartTime = System.currentTimeMillis()
                }
                if (dialog.firstUpdateTime < 0) {
                    dialog.firstUpdateTime = System.currentTimeMillis()
                }
                (dialog.getCachedView(photo.collage.cn.R.id.download_dialog_progress) as ProgressBar?)?.progress = progress * 95 / 100
            } else {
                val stayDur = dialog.minDisplayTime - (System.currentTimeMillis() - dialog.progressStartTime)
                animateProgress(
                    dialog,
                    progress - 5,
                    duration = if (stayDur > 0L) stayDur else 1L
                )
            }
        }

        /**
         * Animates integer progress from startProgress to endProgress over duration; each frame
         * and the animation's events are passed to listeners that hold the dialog.
         */
        private fun animateProgress(
            dialog: DownloadProcessDialog,
            startProgress: Int,
            endProgress: Int = 100,
            duration: Long
        ) {
            val valueAnimator = ValueAnimator.ofInt(
                startProgress,
                endProgress
            )
            valueAnimator.duration = duration
            valueAnimator.addUpdateListener(DownloadProgressListener(dialog))
            valueAnimator.addListener(
                DownloadAnimListener(
                    dialog
                )
            )
            valueAnimator.start()
        }
    }
}
