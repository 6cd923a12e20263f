/*
 * Shows a dialog that lets the user unlock a downloadable item, either by watching a rewarded
 * video or by opening the billing screen, and then starts the item's download. newInstance packs
 * the item, preview URI, info text and layout style into arguments. onCreateView unpacks them,
 * finds a preview bitmap, styles the window, preloads a rewarded ad and inflates the center or the
 * bottom layout. Success is detected in two places: in onResume when CollageGiftSource already
 * holds the item, or when BillingRepository's loadingState turns true. onUnlockSucceeded then
 * dismisses the dialog and opens DownloadProcessDialog. Only the binding matching dialogType is
 * inflated, so the helpers that touch views branch on dialogType first.
 */
package com.camera.photoeditor.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.ads.core.ComponentRegistry
import app.ads.core.callback.RewardVideoAdCallback
import app.ads.core.AdTypeBase
import app.ads.runner.RewardVideoAdLoadListener
import app.ads.runner.RewardVideoAdRunner
import app.billing.BillingRepository
import app.billing.binding.BillingItem
import com.camera.photoeditor.billing.view.BillingActivity
import com.camera.photoeditor.billing.view.BillingActivity.Launcher
import com.camera.photoeditor.bitmap.BitmapResourceTarget
import app.dialog.DownloadCallback
import app.databinding.DialogBottomUnlockBinding
import app.databinding.DialogUnlockBinding
import app.collage3.CollageGiftSource
import app.collage3.ElementData
import app.collage3.GroupElementData
import app.download.DownloadManager2
import com.camera.photoeditor.download.Downloadable
import com.camera.photoeditor.edit.bean.BackgroundInfo
import com.camera.photoeditor.edit.bean.FilterInfo
import com.camera.photoeditor.edit.bean.FontInfo
import com.camera.photoeditor.edit.bean.FrameInfo
import com.camera.photoeditor.edit.bean.GlitchInfo
import com.camera.photoeditor.edit.bean.StickerInfo
import app.gift.PreviewableGift
import com.camera.photoeditor.utils.CacheBitmapUtils
import io.reactivex.disposables.CompositeDisposable
import net.vallara.AcbAds
import photo.collage.cn.R

class UnlockDialog : DialogFragment() {
    companion object {
        /**
         * Argument keys. KEY_DOWNLOAD_OBJ, KEY_BITMAP_URI and KEY_BITMAP_UUID are reused for the
         * arguments handed to DownloadProcessDialog in onUnlockSucceeded.
         */
        private const val KEY_DOWNLOAD_OBJ = "key_download_obj"
        private const val KEY_BITMAP_URI = "key_bitmap_uri"
        private const val KEY_BITMAP_UUID = "key_bitmap_uuid"
        private const val KEY_INFO_TEXT = "key_info_text"
        private const val KEY_TYPE = "key_type"

        private val preferences by lazy(PreferencesProvider)
        /**
         * Shared failure path for the ad callbacks and dismissRunnable. It restores the button
         * text, disposes pending subscriptions and removes the timeout, then toasts a message. The
         * dialog is not dismissed, so the user can try again or choose billing. The view must
         * already be inflated, because showText and cancelTimeout read the lateinit bindings.
         */
        private fun handleUnlockFailure(unlockDialog: UnlockDialog) {
            unlockDialog.showText();
            unlockDialog.disposables.dispose()
            unlockDialog.cancelTimeout()
            val context = unlockDialog.context
            // Skipped when the fragment is detached, since the toasts need a context.
            if (context != null) {
                // isAvailable(-1) returning false selects the no-network toast; true selects the
                // generic request-failed toast.
                if (!DownloadManager2.getInstance().isAvailable(-1)) {
                    Toast.makeText(
                        unlockDialog.context,
                        R.string.unlock_toast_text_failed_no_net,
                        Toast.LENGTH_SHORT
                    ).show()
                    val downloadable = unlockDialog.downloadable
                    mapOf(
                        Pair("effects_type", downloadable!!.downloadType),
                        Pair("reason", "network_error")
                    )
                } else {
                    Toast.makeText(
                        unlockDialog.context,
                        R.string.unlock_toast_text_failed_other,
                        Toast.LENGTH_SHORT
                    ).show()
                    val downloadable = unlockDialog.downloadable
                    mapOf(
                        Pair("effects_type", downloadable!!.downloadType),
                        Pair("reason", "request_failed")
                    )
                }
            }
        }

        /**
         * Only stores the values; nothing is read until onCreateView. The type is stored as a
         * Parcelable, and onCreateView falls back to DialogCenter if it cannot be read.
         */
        fun newInstance(
            downloadable: Downloadable,
            bitmapUri: String,
            infoText: String?,
            type: UnlockDialogType
        ): UnlockDialog {

            return UnlockDialog().apply {
                val bundle: Bundle = Bundle().apply {
                    putParcelable(KEY_DOWNLOAD_OBJ, downloadable)
                    putString(KEY_BITMAP_URI, bitmapUri)
                    putString(KEY_INFO_TEXT, infoText)
                    putParcelable(KEY_TYPE, type)
                }
                setArguments(bundle)
            }
        }
    }

    /**
     * Only one of these two bindings is inflated, chosen by dialogType. Reading the other throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var centerStyleBinding: DialogUnlockBinding
    private lateinit var bottomStyleBinding: DialogBottomUnlockBinding
    /**
     * Set from the arguments in onCreateView. Several methods dereference it with !!, so they must
     * not run before the view is created.
     */
    var downloadable: Downloadable? = null
    /**
     * Preview of the item, fetched from CacheBitmapUtils by key or filled later from Glide's
     * cache. onUnlockSucceeded requires it to be non-null when bitmapUri is null or empty.
     */
    private var previewBitmap: Bitmap? = null
    private var dialogType = UnlockDialogType.DialogCenter
    private val disposables = CompositeDisposable()
    /**
     * Optional host hook. It is told that the download starts and asked whether the download
     * dialog may be shown.
     */
    var downloadCallback: DownloadCallback? = null
    /**
     * Stays null when a cached bitmap was found by key. Otherwise it holds the argument value, or
     * an empty string when none was passed.
     */
    private var bitmapUri: String? = null
    /**
     * Records how the unlock was started. startRewardVideo sets it to reward_video. cleanup clears
     * only that value, onResume clears any other value, and onUnlockSucceeded clears it
     * unconditionally.
     */
    private var unlockWay: String? = null
    /**
     * Timeout action that reports failure. cancelTimeout removes it from cardSecond or bottomView,
     * whichever belongs to the active layout.
     */
    private val dismissRunnable = Runnable {
        handleUnlockFailure(
            this@UnlockDialog
        )
    }


    /**
     * downloadable must already be set, or the !! throws before dismiss is reached.
     */
    fun logAndDismiss() {
        mapOf(
            Pair("effects_type", downloadable!!.downloadType)
        )
        dismiss()
    }

    /**
     * Starts the rewarded-video unlock. It marks unlockWay, swaps the video label for a progress
     * bar, then shows a cached rewarded ad or loads one. Reward and click both grant the item:
     * they add it to CollageGiftSource and broadcast template_unlock. The unlock itself is
     * completed later by onResume's gift check. Unavailable or failed ads go through
     * handleUnlockFailure.
     */
    fun startRewardVideo() {
        unlockWay = "reward_video"
        mapOf(
            Pair("effects_type", downloadable!!.downloadType)
        )
        downloadable?.let { downloadable ->
            when (downloadable) {
                is GroupElementData -> {
                    "reward_video_xxx_alert_unlock_click".replace("xxx", downloadable.downloadType)
                    mapOf(
                        Pair("type", downloadable.elementGroupName),
                        Pair("item_name", downloadable.elementName)
                    )
                }

                is ElementData -> {
                    "reward_video_xxx_alert_unlock_click".replace("xxx", downloadable.downloadType)
                    mapOf(
                        Pair("type", downloadable.elementName),
                        Pair("item_name", downloadable.elementName)
                    )
                }
            }
        }

        when (dialogType) {
            UnlockDialogType.DialogCenter -> {
                centerStyleBinding.unlockDialogVideoProgressbar.visibility = View.VISIBLE
                centerStyleBinding.unlockDialogVideoText.visibility  = View.GONE
            }

            UnlockDialogType.DialogBottom -> {
                bottomStyleBinding.unlockDialogVideoProgressbar.visibility = View.VISIBLE
                bottomStyleBinding.unlockDialogVideoText.visibility  = View.GONE
            }
        }

        // The placement name passed to the runner is RV_Unlock_ followed by BillingItem's type
        // name for this item.
        val adChance = StringBuilder("RV_Unlock_")
            .append(BillingItem.BindingHelpers.typeName(downloadable!!)).toString()
        // Without a host activity no ad is fetched or loaded.
        activity?.let { activity ->
            val runner = ComponentRegistry.getFactory<RewardVideoAdRunner>(AdTypeBase.NormalAdType.INSTANCE)
            val callback = object : RewardVideoAdCallback {
                override fun onAdClosed() {
                    showText();
                }

                override fun onVideoComplete() {

                }

                // Only PreviewableGift items are recorded in CollageGiftSource, and onResume only
                // recognises those. Other types get just the broadcast and the restored label.
                override fun onReward(rewardItem: Int) {
                    if (downloadable is PreviewableGift) {
                        CollageGiftSource.getInstance().add(downloadable as PreviewableGift)
                    }
                    context?.let {
                        // A LocalBroadcastManager broadcast reaches only receivers registered with
                        // it inside this process.
                        LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("template_unlock"))
                    }
                    showText();
                }

                override fun onAdClicked() {
                    if (downloadable is PreviewableGift) {
                        CollageGiftSource.getInstance().add(downloadable as PreviewableGift)
                    }
                    context?.let {
                        LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("template_unlock"))
                    }
                    showText();
                }

                override fun onAdUnavailable() {
                    handleUnlockFailure(this@UnlockDialog)
                }

                override fun onError(error: ad.tracking.event.ErrorInfo?) {
                    handleUnlockFailure(this@UnlockDialog)
                }

            }
            Log.d("RewardVideoAdRunner", "showAd: adChance: " + adChance)
            AcbAds.getInstance().h(activity)
            Log.d("RewardVideoAdRunner", "fetchAd: ")
            // Asks the rewarded ad manager for ads already cached under the RewardVideo placement;
            // an empty result falls through to loading.
            val fetchAds = ads.rewarded.RewardedAdManager.getInstance().fetchAds<ad.core.RewardedAd>("RewardVideo", 1)
            Log.d("RewardVideoAdRunner", "fetch_ad: ad size: " + fetchAds.size)
            if (fetchAds.size > 0) {
                runner.showAd(activity, fetchAds[0], adChance, callback)
            } else {
                // no cached ad: request one and show it once loaded
                Log.d("RewardVideoAdRunner", "showAd: load ad ====>")
                val request = ads.rewarded.RewardedRequest("RewardVideo")
                val loadListener = RewardVideoAdLoadListener(runner, activity, adChance, callback)
                // The load is scheduled through runOnMain. The listener receives the same runner,
                // activity, placement and callback as the direct showAd path.
                ad.tracking.event.ThreadHelper.Holder.instance.runOnMain(ads.rewarded.RewardedLoadRunnable(request, loadListener, 1))
            }
        }
    }


    /**
     * Switches to paid unlocking. cleanup first stops any video flow, then BillingActivity opens
     * with an entrance chosen by the item's class. Types are checked in the order Glitch, Filter,
     * Font, Background, Sticker, Frame, with the generic entrance otherwise. Requires an attached
     * activity because of the !!. A completed purchase is picked up through loadingState in
     * onViewCreated.
     */
    fun unlockWithBilling() {
        cleanup()
        val launcher = BillingActivity.Launcher
        val hostActivity = activity!!
        // The first matching type wins, which only matters if an item implements several of these
        // classes.
        launcher.launch(hostActivity, (
            if (downloadable is GlitchInfo) Launcher.EntranceType.RewardvideoGlitchEntrance
            else if (downloadable  is FilterInfo)  Launcher.EntranceType.RewardvideoFilterEntrance
            else if (downloadable  is FontInfo) Launcher.EntranceType.RewardvideoFontEntrance
            else if (downloadable  is BackgroundInfo) Launcher.EntranceType.RewardvideoFitEntrance
            else if (downloadable  is StickerInfo) Launcher.EntranceType.RewardvideoStickerEntrance
            else if (downloadable  is FrameInfo) Launcher.EntranceType.RewardvideoFrameEntrance
            else Launcher.EntranceType.RewardvideoEntrance
            ), -1)
            if (dialogType == UnlockDialogType.DialogBottom) {

            }
    }

    /**
     * 解锁成功
     */
    private fun onUnlockSucceeded() {
        unlockWay?.let { uw ->
            downloadable.apply {
                mapOf(
                    Pair("effects_type", downloadable!!.downloadType),
                    Pair("unlock_way", uw)
                )

                when (this) {
                    is GroupElementData -> {
                        "reward_video_xxx_unlock_succeed".replace("xxx", this.downloadType)
                        mapOf(
                            Pair("type", this.elementGroupName),
                            Pair("item_name", this.elementName),
                            Pair("unlock_way", uw)
                        )
                    }
                    is ElementData -> {
                        "reward_video_xxx_unlock_succeed".replace("xxx", this.downloadType)
                        mapOf(
                            Pair("type", this.elementName),
                            Pair("item_name", this.elementName),
                            Pair("unlock_way", uw)
                        )
                    }
                }
            }
        }
        // Cleared before dismissing, so a later onResume or cleanup sees no pending unlock way.
        unlockWay = null
        // dismissAllowingStateLoss does not throw when the fragment's state is already saved.
        // Fields stay readable afterwards, which the download steps below rely on.
        dismissAllowingStateLoss()
        Toast.makeText(
            context,
            R.string.unlock_toast_text_success,
            Toast.LENGTH_SHORT
        ).show()

        // The callback is told first. A canDownload result of false suppresses the download
        // dialog, while null (no callback) or true shows it.
        downloadCallback?.startDownload(downloadable!!)
        val allowStartDownload = downloadCallback?.canDownload(downloadable!!)
        if (allowStartDownload == null || allowStartDownload != false) {
            DownloadProcessDialog().apply {
                // The URI is passed when it is non-empty. Otherwise the in-memory preview is
                // stored in CacheBitmapUtils, and its returned key goes under KEY_BITMAP_UUID.
                // That branch requires previewBitmap, for example when Glide's cache held the
                // image, or the !! throws.
                arguments = if (bitmapUri != null && bitmapUri!!.isNotEmpty()) {
                    Bundle().apply {
                        putParcelable(KEY_DOWNLOAD_OBJ, downloadable!!)
                        putString(KEY_BITMAP_URI, bitmapUri!!)
                    }
                } else {
                    Bundle().apply {
                        putParcelable(KEY_DOWNLOAD_OBJ, downloadable!!)
                        previewBitmap!!.let {
                            putString(KEY_BITMAP_UUID, CacheBitmapUtils.putBitmap(it ,null))
                        }
                    }
                }
            }.show(fragmentManager ?: return, "unlock")
        }
    }



    /**
     * Reads the arguments first, because dialogType and the preview come from them. It then
     * configures the window of the dialog from onCreateDialog and preloads a rewarded ad, so
     * startRewardVideo may find one cached. Each binding is inflated at most once and reused if
     * the view is created again.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        this.arguments?.apply {
            getString(KEY_INFO_TEXT, null)

            // A missing parcel, or one that is not a Downloadable, throws here.
            downloadable = getParcelable<Parcelable>(KEY_DOWNLOAD_OBJ)!! as Downloadable
            // A bitmap key in the arguments takes priority over the URI. When the cache returns
            // nothing, the URI path below runs.
            val string = getString(KEY_BITMAP_UUID)
            string?.let {
                previewBitmap = CacheBitmapUtils.fetchBitmap(it)
            }

            if (previewBitmap == null) {
                bitmapUri = getString(KEY_BITMAP_URI, "")
                // onlyRetrieveFromCache keeps Glide off the network, so a preview appears only if
                // the image was loaded before. The target may fire before or after the view
                // exists. The view check covers the later case, and onViewCreated applies a bitmap
                // that arrived earlier.
                Glide.with(context!!).asBitmap().load(bitmapUri!!).apply(
                    RequestOptions().onlyRetrieveFromCache(true)
                ).into(
                    BitmapResourceTarget {
                        previewBitmap = it
                        if (view != null && dialogType == UnlockDialogType.DialogCenter) {
                            centerStyleBinding.imageSecond.setImageBitmap(it)
                        }
                    }
                )
            }
            // Must be set before the window setup and layout choice below, which both depend on
            // it.
            dialogType =
                getParcelable<UnlockDialogType>(KEY_TYPE) ?: UnlockDialogType.DialogCenter
        }

        dialog!!.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The transparent background and dimmed screen leave all drawing to the layout,
                // and MATCH_PARENT lets the layout position its own content.
                setDimAmount(0.88f)
                decorView.setPadding(0, 0, 0, 0)
                val layoutParams = attributes
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                attributes = layoutParams
                if (dialogType == UnlockDialogType.DialogBottom) {
                    setWindowAnimations(R.style.bottomDialog)// 添加动画
                }
            }
        }
        // Preloading here gives startRewardVideo a chance to find an ad already cached instead of
        // loading one on click.
        activity?.let {
            ComponentRegistry.getFactory<RewardVideoAdRunner>(AdTypeBase.NormalAdType.INSTANCE)
            Log.d("RewardVideoAdRunner", "preloadAd:  ======")
            AcbAds.getInstance().h(it)
            ads.rewarded.RewardedAdManager.getInstance().preloadAds(1, "RewardVideo")
        }
        return when (dialogType) {
            UnlockDialogType.DialogCenter -> {
                // The isInitialized guard keeps the first binding when onCreateView runs again.
                if (!::centerStyleBinding.isInitialized) {
                    centerStyleBinding = DataBindingUtil.inflate<DialogUnlockBinding>(
                        layoutInflater,
                        R.layout.dialog_unlock,
                        viewGroup,
                        false
                    ).apply {
                        lifecycleOwner = this@UnlockDialog
                        setDialog(this@UnlockDialog)
                    }
                }
                centerStyleBinding.root
            }

            UnlockDialogType.DialogBottom -> {
                if (!::bottomStyleBinding.isInitialized) {
                    bottomStyleBinding = DataBindingUtil.inflate<DialogBottomUnlockBinding>(
                        layoutInflater,
                        R.layout.dialog_bottom_unlock,
                        viewGroup,
                        false
                    ).apply {
                        lifecycleOwner = this@UnlockDialog
                        setUnlockDialog(this@UnlockDialog)
                    }
                }
                bottomStyleBinding.root
            }

        }
    }

    /**
     * Every dismissal, including the one from onUnlockSucceeded, runs cleanup before the framework
     * handles it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        cleanup()
        super.onDismiss(dialog)
    }


    /**
     * Returning from the ad or another screen lands here. If the item is already in
     * CollageGiftSource, the unlock completes at once and the rest is skipped.
     */
    override fun onResume() {
        super.onResume()
        if (downloadable is PreviewableGift &&
            CollageGiftSource.getInstance().contains2(downloadable as PreviewableGift)) {
            onUnlockSucceeded()
            return
        }
        mapOf(
            Pair("effects_type", downloadable!!.downloadType)
        )
        downloadable?.let { downloadable ->
            when (downloadable) {
                is GroupElementData -> {
                    "reward_video_xxx_alert_show".replace("xxx", downloadable.downloadType)

                    mapOf(
                        Pair("type", downloadable.elementGroupName),
                        Pair("item_name", downloadable.elementName)
                    )
                }

                is ElementData -> {
                    "reward_video_xxx_alert_show".replace("xxx", downloadable.downloadType)
                    mapOf(
                        Pair("type", downloadable.elementName),
                        Pair("item_name", downloadable.elementName)
                    )
                }
            }
        }


        // Only a pending video unlock survives a resume, so a stale non-video value never reaches
        // onUnlockSucceeded.
        if (unlockWay != "reward_video") {
            unlockWay = null
        }
    }

    /**
     * Applies a preview that arrived before the view existed, then observes loadingState with this
     * fragment as owner. LiveData delivers the latest value once the observer is active, so a
     * value that is already true completes the unlock as soon as the dialog starts. The observer
     * is removed when the fragment is destroyed.
     */
    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        if (dialogType == UnlockDialogType.DialogCenter) {
            previewBitmap?.let {
                centerStyleBinding.imageSecond.setImageBitmap(it)
            }
        }

        BillingRepository.getInstance().loadingState.observe(this, Observer {
            if (it) {
                onUnlockSucceeded()
                dismissAllowingStateLoss()
            }
        })

        super.onViewCreated(view, bundle)
    }

    /**
     * Shared by unlockWithBilling and onDismiss. Once a CompositeDisposable is disposed, anything
     * added to it later is disposed immediately. Only a reward_video unlockWay is reset here.
     */
    private fun cleanup() {
        disposables.dispose()
        cancelTimeout()
        showText();
        if (this.unlockWay == "reward_video") {
            this.unlockWay = null
        }
    }

    /**
     * Hides the progress bar and shows the video label, reversing what startRewardVideo does. The
     * binding for dialogType must already be inflated.
     */
    private fun showText (){
        when (dialogType) {
            UnlockDialogType.DialogCenter -> {
                centerStyleBinding.unlockDialogVideoProgressbar.visibility = View.GONE
                centerStyleBinding.unlockDialogVideoText.visibility  = View.VISIBLE
            }

            UnlockDialogType.DialogBottom -> {
                bottomStyleBinding.unlockDialogVideoProgressbar.visibility = View.GONE
                bottomStyleBinding.unlockDialogVideoText.visibility  = View.VISIBLE
            }
        }
    }

    /**
     * removeCallbacks does nothing if dismissRunnable was never posted to that view.
     */
    private fun cancelTimeout() {
        when (dialogType) {
            UnlockDialogType.DialogCenter -> centerStyleBinding.cardSecond.removeCallbacks(
                dismissRunnable
            )

            UnlockDialogType.DialogBottom -> bottomStyleBinding.bottomView.removeCallbacks(
                dismissRunnable
            )

        }
    }

    /**
     * Adds a key listener that reacts to the back key's down event. Returning false leaves the
     * press unconsumed, so the dialog's normal back handling still applies.
     */
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val onCreateDialog = super.onCreateDialog(bundle)
        onCreateDialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                when (event!!.action) {
                    KeyEvent.ACTION_DOWN -> {
                        mapOf(
                            Pair("effects_type", downloadable!!.downloadType)
                        )
                    }
                }
            }
            false
        }

        return onCreateDialog
    }

    override fun onDestroyView() {


        super.onDestroyView()

    }

}
