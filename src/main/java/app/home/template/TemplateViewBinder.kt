/*
 * Shared helpers that bind template list items: the free label, the pro badge and the thumbnail.
 * bindTemplateVisibility picks between the label and the badge from TemplateDataManager state and
 * the current VIP value. bindTextVisibility toggles only the label. loadTemplateImage loads a
 * thumbnail through Glide as a bitmap, with the template's preview drawable as the placeholder. A
 * custom target sets every image itself and logs how long loading took.
 */
package app.home.template

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.bitmap.TemplateEvent
import app.bitmap.TemplateStats
import app.billing.BillingRepository
import app.collage3.TemplateDataManager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.photoeditor.edit.bean.TemplateInfo

/**
 * 模板视图的公共绑定方法。
 */
object TemplateViewBinder {

    /**
     * 统一控制pro以及free标签的显示。
     */
    @JvmStatic
    fun bindTemplateVisibility(view: TextView, proImageView: ImageView, templateInfo: TemplateInfo) {
        val templateDataManager = TemplateDataManager
        val isFree = templateDataManager.isFree(templateInfo)
        val isLock = templateDataManager.isLocked(templateInfo)
        // 1 when the template's elementName has an entry in rewardVideoTemplates, otherwise 0.
        val isReward = if (templateDataManager.rewardVideoTemplates[templateInfo.elementName] != null) {
            1
        } else 0
        // Takes the VIP value as it is right now and treats null as not VIP. A later change in VIP
        // state does not rebind the views by itself.
        val isVip = BillingRepository.getInstance().isVip.value ?: false
        // A reward template that is not free shows the label for a VIP user. For a non-VIP user it
        // falls to the else branch, where the badge shows only if the template is locked.
        if (isFree || (isVip && isReward == 1)) {
            view.visibility = View.VISIBLE
            proImageView.visibility = View.GONE
        } else {
            view.visibility = View.GONE
            if (isLock) {
                proImageView.visibility = View.VISIBLE
            } else {
                proImageView.visibility = View.GONE
            }
        }
    }

    /**
     * 仅控制标签文字的显示。
     */
    @JvmStatic
    fun bindTextVisibility(view: TextView, templateInfo: TemplateInfo) {
        view.visibility = if (TemplateDataManager.isFree(templateInfo)) View.VISIBLE else View.GONE
    }

    /**
     * 自定义加载机制
     */
    @JvmStatic
    fun loadTemplateImage(
        templateInfo: TemplateInfo,
        imageView: ImageView
    ) {
        // Glide rejects loads started for a destroyed Activity, so the bind is skipped in that
        // case.
        if (imageView.context is Activity && (imageView.context as Activity).isDestroyed) {
            return
        }
        Glide.with(imageView.context).asBitmap()
            .load(TemplateDataManager.thumbnailUrlOf(templateInfo))
            .encodeFormat(Bitmap.CompressFormat.WEBP).placeholder(
                TemplateDataManager.previewDrawable(
                    templateInfo
                ))
            .priority(Priority.HIGH)
            .override(600, 800)
            .into(object : CustomViewTarget<ImageView, Bitmap>(imageView) {

                // Reset when loading starts, when the request is cleared and when it fails, so the
                // logged time runs from the latest of these.
                private var lastEventTime = System.currentTimeMillis()

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // CustomViewTarget does not set the image itself, so each callback updates the
                    // ImageView directly.
                    imageView.setImageBitmap(resource)
                    // The event parameters are built but not sent anywhere
                    mapOf(
                        "status" to TemplateStats.getFirstUseTag(
                            templateInfo, TemplateEvent.TEMPLATE_SHOW_SUCCESS
                        ),
                        "order" to "fix",
                        "name" to templateInfo.elementName,
                        "number" to (TemplateDataManager.templateList.indexOf(templateInfo) + 1).toString()
                    )
                    Log.d(
                        "setImageUri",
                        TemplateDataManager.thumbnailUrlOf(templateInfo) + " onResourceReady:" + (System.currentTimeMillis() - lastEventTime) + " "
                    )
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    lastEventTime = System.currentTimeMillis()
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    // Shows the placeholder again when Glide clears this request.
                    imageView.setImageDrawable(placeholder)
                    lastEventTime = System.currentTimeMillis()
                }

                override fun onResourceLoading(placeholder: Drawable?) {
                    lastEventTime = System.currentTimeMillis()
                    imageView.setImageDrawable(placeholder)
                }
            })
    }

}
