/*
 * Hosts the app's home navigation graph and does start-up work for the main screen. `initView`
 * registers the activity in `ActivityStack`, marks a dialog session as started, builds
 * `MainViewModel` from the launching intent's extras, logs a `homepage_show` event to Flurry and
 * Umeng, and preloads short video. `initNavigation` then puts the `NavHostFragment` into the
 * container. `onNewIntent` swaps in the new intent and touches `viewModel`, so `initView` must
 * already have run.
 */
package photo.collage.cn.main

import android.content.Intent
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.databinding.ShapeFrameBinding
import app.dialog.DialogPrefs
import app.timeline.viewmodel.MainViewModel
import ad.core.ActivityStack
import com.camera.photoeditor.PhotoApplication
import com.flurry.android.FlurryAgent
import com.umeng.analytics.MobclickAgent
import com.draralio.sdk.ui.little.YLLittleVideoFragment
import net.vallara.AcbAds
import photo.collage.cn.R
import photo.collage.cn.base.BaseNavigationActivity

class MainActivity : BaseNavigationActivity<ShapeFrameBinding>() {

    /**
     * Built on first access, which is the replace in `initNavigation`, and then reused for the
     * life of this activity.
     */
    private val navHostFragment: NavHostFragment by lazy {
        NavHostFragment.create(R.navigation.nav_domestic_main).apply {
            onPrimaryNavigationFragmentChanged(true)
        }
    }

    lateinit var viewModel: MainViewModel

    override fun initView() {
        AcbAds.getInstance()
        // The `contains` check keeps this instance from being added twice if `initView` runs
        // again.
        if(!ActivityStack.createdActivities.contains(this)) {
            ActivityStack.createdActivities.add(this)
        }
        DialogPrefs.INSTANCE.markSessionStarted()
        // The intent extras become the default arguments for `MainViewModel`'s `SavedStateHandle`,
        // and the provider hands back the same instance after configuration changes.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(
            application, this, this.intent.extras
        )).get(MainViewModel::class.java)

        intent.getStringExtra("extra_from")
        FlurryAgent.logEvent("homepage_show", emptyMap<String, String>())
        MobclickAgent.onEvent(PhotoApplication.instance.applicationContext, "homepage_show", emptyMap<String, String>())
        YLLittleVideoFragment.preloadVideo()
    }

    override fun initNavigation() {
        // Replace initial Fragment
        supportFragmentManager.beginTransaction().replace(R.id.container, navHostFragment)
            .commitNow()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without `setIntent`, later `getIntent` calls would still return the intent that first
        // launched the activity.
        setIntent(intent)
        // Fails if the view model has not been initialized yet
        viewModel
        intent?.getStringExtra("extra_from")
    }

    override fun getLayoutId(): Int = R.layout.main_activity

}
