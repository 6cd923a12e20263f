/*
 * Decides at launch whether to go straight to MainActivity or to show a splash ad. On a first
 * session, a permission dialog is shown first, and dismissing it continues into showSplashAd;
 * otherwise showSplashAd runs at once. showSplashAd loads the splash placement config and builds a
 * SplashAdLoader. It may schedule a timed show runnable, then starts the waterfall fetch.
 */
package photo.collage.cn.splash

import android.content.Intent
import android.util.Log
import androidx.activity.viewModels
import app.editor.core.config.prefs.LaunchPrefs
import app.databinding.FrameBinding
import photo.collage.cn.R
import photo.collage.cn.base.BaseActivity
import app.ui.dialog.Dismissable
import app.model.SplashAdListener2
import photo.collage.cn.dialog.DomesticPermissionDialog
import photo.collage.cn.main.MainActivity

class SplashActivity : BaseActivity<FrameBinding>() {

    /**
     * True only when the splash_type extra equals "background_back". Elvis binds tighter than ==,
     * so a missing extra compares "" and yields false.
     */
    private var isBackgroundBack = false

    override fun getLayoutId(): Int = R.layout.activity_splash

    companion object {
        const val DEFAULT_INT = 0

        // The last loaded "splash" placement config; kept when a later load gives none.
        var splashConfig: Map<String, *>? = null
    }

    private val model by viewModels<SplashViewModel>()

    override fun initView() {
        isBackgroundBack = intent.getStringExtra("splash_type") ?: "" == "background_back"
        Log.d("SplashActivity", "initViewAndData: isBackgroudBack: ${isBackgroundBack}  ${intent.getStringExtra("splash_type")}")
        if (LaunchPrefs.isFirstSession()) {
            val permissionDialog = DomesticPermissionDialog()
            permissionDialog.callback = object : Dismissable {
                override fun dismiss() {
                    showSplashAd()
                }

            }
            permissionDialog.show(supportFragmentManager, "permission")
        } else {
            showSplashAd()
        }
    }

    private fun showSplashAd() {
        Log.d("SplashActivity", "showSplashAdIfNeed: is first open : ${LaunchPrefs.isFirstSession()}")
        // A first session skips the ad entirely unless the activity was reopened from the
        // background.
        if (LaunchPrefs.isFirstSession() && !isBackgroundBack) {
            jumpToMain()
        } else {
            Log.d("SplashActivity", "show Splash request: ===>")
            val container = binding.frameLayout
            val listener = SplashAdListener2(this)
            // Load the "splash" placement config (bundled in res/raw) and register the placement
            val remoteConfig = app.common.CommonUtils.loadCachedConfig(ad.tracking.event.GlobalState.context, "splash")
            val config = app.common.CommonUtils.loadConfig(ad.tracking.event.GlobalState.context, "splash", R.raw.splash, ad.tracking.event.Logger.isDebuggable(), remoteConfig)
            // A null load leaves the previous splashConfig in place, so the companion value
            // carries over between activity instances.
            if (config != null) {
                splashConfig = config
            }
            ad.tracking.event.ThreadHelper.Holder.instance.runOnMain(app.ads.util.AdChanceTask("Splash", "SPLASH"))
            val placementConfig = splashConfig
            // Both maps come from the same config; the adAdapter map is written into the shared
            // CommonUtils.configs field.
            val splashAds = app.common.CommonUtils.getMap(placementConfig, "splashAds", "Splash")
            app.common.CommonUtils.configs = app.common.CommonUtils.getMap(placementConfig, "adAdapter")
            val placement = ad.placement.PlacementConfig.create("SPLASH", "Splash", splashAds)
            val loader = ads.splash.SplashAdLoader(this, "Splash", container, placement, listener)
            loader.title = null
            loader.desc = null
            // The ad flow runs only with a built placement, a current waterfall and a non-empty
            // placement list; otherwise the loader finishes at once with the error info for code
            // 2.
            if (placement != null && loader.currentWaterfall != null && !loader.placements.isEmpty()) {
                if (loader.currentWaterfall.getLoadTimeoutMillis() > 0) {
                    val chance = loader.waterfallRequest
                    // The delay is 200 less than loader.currentWaterfall.getLoadTimeoutMillis(). For example, 3000 gives 2800.
                    // Values under 200 give a negative delay, which is not applied.
                    val delay = loader.currentWaterfall.getLoadTimeoutMillis() - 200
                    // The shortened timeout is applied only when the request's
                    // adServerTimeoutMillis is negative.
                    if (chance.config.adServerTimeoutMillis < 0 && delay >= 0) {
                        chance.timeoutMs = delay
                        chance.hasFixedTimeout = false
                    }
                    // The show runnable is posted for the full load timeout, 200 after the request
                    // timeout set above: with 3000, the request gets 2800 and the runnable is
                    // delayed 3000.
                    loader.timer = app.progress.DelayedTask()
                    val current = loader.waterfallRequest
                    // The bid id and load count are read now, so the runnable holds the request's
                    // values at scheduling time.
                    val tag = current.bidId
                    val count = current.getLoadCount()
                    loader.timer.postDelayed(ads.splash.DelayedShowRunnable(loader, tag, count), loader.currentWaterfall.getLoadTimeoutMillis().toLong())
                }
                loader.waterfallRequest.fetchStrategy()
            } else {
                loader.finish(app.common.CommonUtils.createErrorInfo(2))
            }
        }
    }

    fun jumpToMain() {
        // When reopened from the background, this only finishes the activity and does not start
        // MainActivity.
        if (!isBackgroundBack) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("extra_from", "home_page")
            startActivity(intent)
        }
        finish()
    }
}
