/*
 * Shows a two-page, non-cancelable dialog that offers a gift and starts its download. onCreateView
 * inflates a root frame and both pages, reads a Downloadable and a cached bitmap from the
 * arguments, and may swap the page texts for configured ones. onActivityCreated wraps each page in
 * a Scene over the root's frame, fades in the first page, and wires the buttons. Confirming on the
 * first page switches to the second, queues the gift for download, and records in prefs that the
 * second page was shown. Every close button goes through dismiss().
 */
package com.camera.photoeditor.ui.dialog.lucky

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.TransitionManager
import app.dialog.ConfigHelper
import app.dialog.DialogPrefs
import app.databinding.FrameBindingBase
import app.databinding.RoundTextBinding
import app.databinding.RoundedTextBinding
import app.download.DownloadManager2
import app.collage3.CollageGiftSource
import app.gift.PreviewableGift
import com.camera.photoeditor.download.Downloadable
import com.camera.photoeditor.utils.CacheBitmapUtils
import photo.collage.cn.R

class LuckySevenDialogFragment : DialogFragment() {

    private lateinit var luckySevenBinding: FrameBindingBase
    private lateinit var firstBinding: RoundedTextBinding
    private lateinit var secondBinding: RoundTextBinding

    /**
     * Becomes true only after the first page's confirm button switches to the second page;
     * dismiss() reads it.
     */
    private var secondPageShown: Boolean = false

    private var downloadable: Downloadable? = null
    private var bitmap: Bitmap? = null

    /**
     * Must run before onActivityCreated, because that method builds its scenes from the three
     * bindings and the bitmap set here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        luckySevenBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dialog_root, container, false)
        firstBinding = DataBindingUtil.inflate(inflater, R.layout.layout_lucky_seven_first, container, true)
        secondBinding = DataBindingUtil.inflate(inflater, R.layout.layout_lucky_seven_second, container, true)

        arguments?.also {
            // The !! calls throw if arguments exist but lack either key; if there are no arguments
            // at all, downloadable and bitmap stay null and no image is shown.
            downloadable = it.getParcelable<Downloadable>(DOWNLOADABLE_OBJ_KEY)!!
            val bitmapKey = it.getString(BITMAP_KEY)!!
            bitmap = CacheBitmapUtils.fetchBitmap(bitmapKey)
        }

        // Replace the layout texts with remotely configured ones, falling back to the current text
        if (ConfigHelper.TOPIC_IMPROVE_SECOND == 1) {
            // Each text uses its current layout value as the fallback, so a missing config entry
            // leaves the layout text unchanged.
            firstBinding.tvTitle.text = ConfigHelper.getConfigValue("Lucky7_first", "title", firstBinding.tvTitle.text.toString())
            firstBinding.tvContent.text = ConfigHelper.getConfigValue("Lucky7_first", "body", firstBinding.tvContent.text.toString())
            firstBinding.btnConfirm.text = ConfigHelper.getConfigValue("Lucky7_first", "button", firstBinding.btnConfirm.text.toString())
            secondBinding.tvTitle.text = ConfigHelper.getConfigValue("Lucky7_second", "title", secondBinding.tvTitle.text.toString())
            secondBinding.tvContent.text = ConfigHelper.getConfigValue("Lucky7_second", "body", secondBinding.tvContent.text.toString())
            secondBinding.btnConfirm.text = ConfigHelper.getConfigValue("Lucky7_second", "button_first", secondBinding.btnConfirm.text.toString())
            secondBinding.btnNope.text = ConfigHelper.getConfigValue("Lucky7_second", "button_second", secondBinding.btnNope.text.toString())
        }

        return luckySevenBinding.root
    }

    override fun dismiss() {
        super.dismiss()
        if (secondPageShown) {
            downloadable?.let { }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both scenes share frameContainer as their root, so entering one replaces the other
        // page's view inside it.
        val scene = Scene(luckySevenBinding.frameContainer, firstBinding.root)
        val giftScene = Scene(luckySevenBinding.frameContainer, secondBinding.root)

        bitmap?.also {
            firstBinding.imageView.setImageBitmap(it)
            secondBinding.roundImage.setImageBitmap(it)
        }

        // Only the first entry fades in; the later switch at the click passes a null transition
        // and swaps pages with no animation.
        TransitionManager.go(scene, Fade())

        // The download starts only when the Downloadable is also a PreviewableGift: it is added to
        // the gift source first, then handed to the download manager. The flag and the pref are
        // set in every case.
        firstBinding.btnConfirm.setOnClickListener {
            TransitionManager.go(giftScene, null)
            downloadable?.also {
                if (it is PreviewableGift) {
                    CollageGiftSource.getInstance().add(it)
                    DownloadManager2.getInstance().download(it)
                }
            }
            this.secondPageShown = true

            DialogPrefs.INSTANCE.putBoolean2("pref_key_lucky_seven_second_page_has_show", true)
        }

        firstBinding.iconView.setOnClickListener {
            dismiss()
        }

        secondBinding.btnConfirm.setOnClickListener {
            dismiss()
        }

        secondBinding.btnNope.setOnClickListener {
            mapOf("button_click" to "cancel")
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called here, before the dialog is created in onCreateDialog, for the
        // style and no-title setting to apply.
        setStyle(STYLE_NO_TITLE, R.style.RateAlertDialogLucky)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features can only be requested before the dialog's content view is set, which
        // DialogFragment does once the view exists.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // With touch-outside, cancel and the back key all blocked, the dialog closes only through
        // the three buttons that call dismiss().
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        // Swallow the back key so the dialog cannot be dismissed with it
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK
            && event.action == KeyEvent.ACTION_DOWN })
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Argument keys; the caller must store a parcelable Downloadable and a String cache key
         * under these names.
         */
        private const val DOWNLOADABLE_OBJ_KEY = "key_download_obj"
        private const val BITMAP_KEY = "bitmap_key"
    }

}
