/*
 * Shows the result screen after an edit: it starts saving the edited picture, shows a preview, and
 * offers sharing of the saved file. In onResume the save or storage-permission request is queued
 * once per edit as a disposable action. Progress comes back through saveViewModel.saveStatus,
 * which drives the loading view and turns on the back-press blocker. The activity-scoped
 * editViewModel holds the bitmap, the saved file and the hasSaved flag shared with the edit
 * screen. Sharing works only once savedFile is set, and branches by platform into a chooser intent
 * or an image request to the share provider's SDK.
 */
package com.camera.photoeditor.edit.ui.save

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import ad.express.view.ExpressAdView
import app.databinding.EditSaveBinding
import app.editor.save.RequestStoragePermissionAction
import app.editor.save.SavePictureAction
import app.editor.save.SaveStateViewModel
import app.permission.PermissionRequester
import app.share.ShareData
import app.share.SharePlatform
import app.share.SharePlatformRegistry
import app.share.ShareTarget
import app.share.ShareTargets
import app.share.WeChatInstallToaster
import app.share.ShareContent.DefaultShareContent
import app.share.link.ActivityShareData
import app.share.link.ContextShareProvider
import app.share.wechat.BitmapShareData
import app.share.wechat.WeChatShareProvider
import app.template.editstate.SaveBitmapViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.PhotoApplication
import com.flurry.android.FlurryAgent
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.umeng.analytics.MobclickAgent
import java.io.ByteArrayOutputStream
import photo.collage.cn.R

class EditSaveFragment : BaseFragment<EditSaveBinding>() {
    val editViewModel: SaveBitmapViewModel by activityViewModels()
    val saveViewModel: SaveStateViewModel by viewModels()
    /**
     * Time of the last accepted share tap in epoch milliseconds; -1 lets the first tap through the
     * 2-second throttle in shareTo.
     */
    var lastShareTime = -1L

    override fun getPageName(): String = "edit_save_page"

    override fun getLayoutId(): Int = R.layout.edit_save_fragment

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.fragment = this
        mBinding.setViewModel(saveViewModel)
        mBinding.uiState = editViewModel

        // Registered with this fragment as lifecycle owner, so the blocker goes away with the
        // fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // LOADING shows a spinning view, SUCCESS hides it, and ERROR keeps it visible but still,
        // showing the failure icon.
        saveViewModel.saveStatus.observe(this, Observer {
            when (it) {
                SaveStatus.SUCCESS -> {
                    mBinding.saveLoadingView.stopRotation()
                    mBinding.saveLoadingView.isGone = true
                }
                SaveStatus.LOADING -> {
                    mBinding.saveLoadingView.startRotation()
                    mBinding.saveLoadingView.isVisible = true
                }
                SaveStatus.ERROR -> {
                    mBinding.saveLoadingView.stopRotation()
                    mBinding.saveLoadingView.isVisible = true
                    mBinding.saveLoadingView.setImageResource(R.drawable.ic_failed)
                }
            }
            // Back presses are swallowed only while the status is LOADING; any other status hands
            // them back to the dispatcher.
            backPressedCallback.isEnabled = it == SaveStatus.LOADING
        })

        // A new ad view is added each time initView runs.
        mBinding.adContent.addView(ExpressAdView(requireContext(), "Express_EditSave", "Express_EditSave"))
    }

    override fun onResume() {
        super.onResume()
        // hasSaved is also kept in savedState, so the save starts once per edit rather than on
        // every resume. Later resumes show SUCCESS once a file was saved, and otherwise keep the
        // status as it is.
        if (!editViewModel.hasSaved) {
            // Without storage permission the request action runs first; with it, the save action
            // starts at once.
            val permissionRequester = PermissionRequester(this)
            if (!permissionRequester.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                addDisposable(RequestStoragePermissionAction(this))
            } else {
                addDisposable(SavePictureAction(this))
            }
            // The flag is set as soon as the action is queued, before its outcome is known, so a
            // later resume never queues a second request.
            editViewModel.hasSaved = true
            editViewModel.savedState["HAS_SAVED_KEY"] = true
        } else if (editViewModel.savedFile != null) {
            saveViewModel.saveStatus.value = SaveStatus.SUCCESS
        }
    }

    /**
     * Starts enabled, but the saveStatus observer resets isEnabled on every status change.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Swallows back presses; enabled only while saving is in progress
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val options = RequestOptions().transform(
            MultiTransformation<Bitmap>(
                FitCenter(),
                RoundedCorners(resources.getDimensionPixelOffset(R.dimen.save_image_rounded_corner))
            )
        )
        // The preview is fitted inside homeIcon and then given rounded corners from the dimension
        // resource.
        Glide.with(this).load(editViewModel.saveBitmap).apply(options).into(mBinding.homeIcon)

        // The same event and "from" parameter go to both analytics SDKs.
        val params = mapOf("from" to editViewModel.flurryKey)
        FlurryAgent.logEvent("pic_save_page_show", params)
        MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "pic_save_page_show", params)
    }

    /**
     * Called from the layout through the bound fragment; it builds platform-specific share data
     * and reports the tapped button.
     */
    fun shareTo(sharePlatform: ShareTarget) {
        val now = System.currentTimeMillis()
        // Taps closer than 2000 ms to the last accepted one are ignored, as are taps before a file
        // is saved. For example, taps at 10000 and 11500 ms give 1500, so the second does nothing,
        // while one at 12001 ms passes. Ignored taps also log no analytics.
        if (now - lastShareTime > 2000 && editViewModel.savedFile != null) {
            lastShareTime = now

            // The authority is the package name plus ".provider", so it must match the
            // FileProvider declared in the manifest.
            val uriForFile = FileProvider.getUriForFile(
                context!!,
                context?.packageName.toString() + ".provider",
                editViewModel.savedFile!!
            )
            val bitmap = editViewModel.getBitmap()
            if (bitmap != null && activity != null) {
                var shareData: ShareData? = null
                // Session targets send the bitmap, with the target's requestCode as the scene.
                // Timeline targets send the file URI. Any other platform leaves shareData null, so
                // nothing is shared, but the click is still logged.
                when (sharePlatform.platform) {
                    is SharePlatform.SessionPlatform -> shareData = BitmapShareData(
                        DefaultShareContent.INSTANCE, sharePlatform.requestCode, bitmap
                    )
                    is SharePlatform.TimelinePlatform -> shareData = ActivityShareData(
                        activity!!, DefaultShareContent.INSTANCE, uriForFile
                    )
                }

                // Only session shares get a toaster, and only the bitmap branch uses it.
                var toaster: WeChatInstallToaster? = null
                if (sharePlatform.platform is SharePlatform.SessionPlatform) {
                    toaster = WeChatInstallToaster()
                }

                shareData?.let { data ->
                    when (data) {
                        is ActivityShareData -> {
                            val provider =
                                SharePlatformRegistry.getProvider(SharePlatform.TimelinePlatform.INSTANCE) as ContextShareProvider
                            // Only the default content is handled; other content sends nothing.
                            if (data.content == DefaultShareContent.INSTANCE) {
                                // If the reference no longer yields an activity, no chooser is
                                // started.
                                val target = data.activityRef.get()
                                if (target != null) {
                                    val bundle = Bundle()
                                    bundle.putParcelable(Intent.EXTRA_STREAM, data.uri)
                                    val intent = Intent()
                                    intent.action = Intent.ACTION_SEND
                                    intent.putExtras(bundle)
                                    intent.type = "image/*"
                                    target.startActivity(Intent.createChooser(intent, data.title))
                                }
                            }
                        }
                        is BitmapShareData -> {
                            // A scene of -1 means no send target, so the request is skipped.
                            if (data.scene != -1) {
                                val provider =
                                    SharePlatformRegistry.getProvider(SharePlatform.SessionPlatform.INSTANCE) as WeChatShareProvider
                                // When the app is not installed, an install tip is shown instead
                                // of sending.
                                if (provider.api.isWXAppInstalled) {
                                    if (data.content == DefaultShareContent.INSTANCE) {
                                        val source = data.bitmap
                                        val imageObject = WXImageObject(source)
                                        val message = WXMediaMessage()
                                        message.mediaObject = imageObject
                                        val thumbSize = data.thumbSize
                                        // Width and height are both thumbSize, so the thumbnail is
                                        // square whatever the source's aspect ratio. For example,
                                        // a thumbSize of 150 gives 150×150.
                                        val thumb = Bitmap.createScaledBitmap(source, thumbSize, thumbSize, true)!!
                                        // PNG-encode the scaled copy as the message thumbnail
                                        val stream = ByteArrayOutputStream()
                                        thumb.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                        val result = stream.toByteArray()
                                        try {
                                            stream.close()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        message.thumbData = result
                                        // Recycling happens only after both the image object and
                                        // the thumbnail have been built from the source.
                                        if (data.recycle) {
                                            source.recycle()
                                        }
                                        val req = SendMessageToWX.Req()
                                        // The timestamp suffix gives each request its own
                                        // transaction id, down to the millisecond.
                                        req.transaction = "img" + System.currentTimeMillis()
                                        req.message = message
                                        req.scene = data.scene
                                        provider.api.sendReq(req)
                                    }
                                } else {
                                    toaster?.showInstallTip()
                                }
                            }
                        }
                    }
                }
            }

            // The two well-known targets are labelled by identity, and every other target is
            // reported as "others".
            val params = mapOf(
                "button" to when (sharePlatform) {
                    ShareTargets.FIRST_TARGET -> "wx_session"
                    ShareTargets.SECOND_TARGET -> "wx_timeline"
                    else -> "others"
                }
            )
            FlurryAgent.logEvent("share_button_click", params)
            MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "share_button_click", params)
        }
    }

    override fun onViewDestroyed() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
