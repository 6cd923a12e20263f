package photo.collage.cn.splash

import android.content.Intent
import android.util.Log
import androidx.activity.viewModels
import app.editor.core.config.prefs.LaunchPrefs
import app.databinding.FrameBinding
import photo.collage.cn.R
import photo.collage.cn.base.BaseActivity
import app.ui.dialog.Dismissable
import photo.collage.cn.dialog.DomesticPermissionDialog
import photo.collage.cn.main.MainActivity

class SplashActivity : BaseActivity<FrameBinding>() {

    private var isBackgroundBack = false

    override fun getLayoutId2(): Int = R.layout.activity_splash

    companion object {
        const val DEFAULT_INT = 0
    }

    private val model by viewModels<SplashViewModel>()

    override fun initView() {
        // Elvis binds tighter than ==, so a missing extra compares as the empty string and gives
        // false.
        isBackgroundBack = intent.getStringExtra("splash_type") ?: "" == "background_back"
        Log.d("SplashActivity", "initViewAndData: isBackgroudBack: ${isBackgroundBack}  ${intent.getStringExtra("splash_type")}")
        // On the first session, the ad flow waits until the permission dialog reports dismissal.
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
        // A first session goes straight to main unless this launch is a return from background.
        if (LaunchPrefs.isFirstSession() && !isBackgroundBack) {
            jumpToMain()
        } else {
            Log.d("SplashActivity", "show Splash request: ===>")
            val container = binding.frameLayout
            val listener = SplashAdListener2(this)
            // Load the "splash" placement config (bundled in res/raw) and register the placement
            val remoteConfig = u0.a.j.a.i.a(u0.a.g.g.i.b.a, "splash")
            val config = u0.a.i.c.e.p0(u0.a.g.g.i.b.a, "splash", R.raw.splash, u0.a.g.g.i.h.a(), remoteConfig)
            // A null result keeps whatever placement config was already stored.
            if (config != null) {
                u0.a.g.f.r0.b.d = config
            }
            u0.a.g.g.i.e.b.a.a(u0.a.g.f.p0.b("Splash", "SPLASH"))
            val placementConfig = u0.a.g.f.r0.b.d
            val splashAds = u0.a.g.b.H(placementConfig, "splashAds", "Splash")
            u0.a.g.b.a = u0.a.g.b.H(placementConfig, "adAdapter")
            val placement = u0.a.g.k.f.a("SPLASH", "Splash", splashAds)
            val loader = u0.a.g.n.d(this, "Splash", container, placement, listener)
            loader.k = null
            loader.l = null
            if (placement != null && loader.b != null && !loader.c.isEmpty()) {
                if (loader.b.a() > 0) {
                    val chance = loader.j
                    // The delay is 200 less than loader.b.a(). For example, 3000 gives 2800.
                    // Values under 200 give a negative delay, which is not applied.
                    val delay = loader.b.a() - 200
                    if (chance.b.h < 0 && delay >= 0) {
                        chance.g = delay
                        chance.h = false
                    }
                    loader.i = u0.a.g.g.c.f()
                    val current = loader.j
                    val tag = current.k
                    val count = current.d()
                    loader.i.c(u0.a.g.n.b(loader, tag, count), loader.b.a())
                }
                loader.j.h()
            } else {
                loader.d(u0.a.g.b.m(2))
            }
        }
    }

    private fun jumpToMain() {
        // On a return from background, MainActivity is not started again; the splash only
        // finishes.
        if (!isBackgroundBack) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("extra_from", "home_page")
            startActivity(intent)
        }
        finish()
    }
}
