package com.camera.photoeditor.billing.unlock

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ad.core.RewardedAd
import ad.tracking.event.ErrorInfo
import ad.tracking.event.ThreadHelper
import ads.rewarded.RewardedAdManager
import ads.rewarded.RewardedLoadRunnable
import ads.rewarded.RewardedRequest
import app.ads.core.AdTypeBase
import app.ads.core.ComponentRegistry
import app.ads.core.callback.RewardVideoAdCallback
import app.ads.runner.RewardVideoAdLoadListener
import app.ads.runner.RewardVideoAdRunner
import app.billing.binding.BillingItem
import app.collage3.CollageGiftSource
import app.gift.PreviewableGift
import com.camera.photoeditor.download.Downloadable
import kotlinx.coroutines.suspendCancellableCoroutine
import net.vallara.AcbAds
import kotlin.coroutines.resume

/**
 * Unlocks an item by a reward video, as UnlockDialog does: the reward stores the item in
 * CollageGiftSource and sends "template_unlock".
 */
object UnlockManager {

    /** Shows the "RewardVideo" placement in the top activity; true once the reward was granted. */
    suspend fun requestUnlock(downloadable: Downloadable): Boolean = suspendCancellableCoroutine { continuation ->
        val activity = AcbAds.getInstance().getTopActivity()
        if (activity == null) {
            continuation.resume(false)
            return@suspendCancellableCoroutine
        }
        var rewarded = false
        val finish = { unlocked: Boolean ->
            if (continuation.isActive) {
                continuation.resume(unlocked)
            }
        }
        val callback = object : RewardVideoAdCallback {
            override fun onReward(rewardItem: Int) {
                rewarded = true
                if (downloadable is PreviewableGift) {
                    CollageGiftSource.getInstance().add(downloadable)
                }
                LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("template_unlock"))
            }

            override fun onAdClosed() = finish(rewarded)

            override fun onVideoComplete() {}

            override fun onAdClicked() {}

            override fun onAdUnavailable() = finish(false)

            override fun onError(errorInfo: ErrorInfo?) = finish(false)
        }
        val adChance = "RV_Unlock_" + BillingItem.BindingHelpers.typeName(downloadable)
        val runner = ComponentRegistry.getFactory<RewardVideoAdRunner>(AdTypeBase.NormalAdType.INSTANCE)
        AcbAds.getInstance().h(activity)
        val ads = RewardedAdManager.getInstance().fetchAds<RewardedAd>("RewardVideo", 1)
        if (ads.isNotEmpty()) {
            runner.showAd(activity, ads[0], adChance, callback)
        } else {
            val listener = RewardVideoAdLoadListener(runner, activity, adChance, callback)
            ThreadHelper.Holder.instance.runOnMain(RewardedLoadRunnable(RewardedRequest("RewardVideo"), listener, 1))
        }
    }
}
