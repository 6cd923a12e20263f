/*
 * Hosts the photo editing screen: the launcher puts the file path, entry source, analytics source,
 * optional menu route and template name into the intent, and the activity passes those extras to a
 * saved-state EditViewModel. The view model's loadStatus drives the screen. Status 2 installs the
 * navigation host, and status 1 shows a blocking dialog. On destroy the activity resets shared
 * analytics fields and winds down the view model's face detector thread. addBannerAd swaps a
 * banner ad into the bound frame.
 */
package com.camera.photoeditor.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.community.FlurryData
import app.databinding.FrameConstraintBinding
import app.edit.menu.EditViewModel
import app.edit.menu.ExitClickListener
import app.edit.menu.ExpressAdListener
import app.edit.menu.effect.MenuType
import dagger.android.AndroidInjection
import app.facedetect.DetectorWarmupTask
import ad.express.view.ExpressAdView
import com.camera.photoeditor.facedetect.ILFaceDetector
import com.tormerio.app.framework.activity.HSAppCompatActivity
import javax.inject.Inject
import photo.collage.cn.R

class EditActivity : HSAppCompatActivity() {

    companion object Launcher {
        /**
         * These keys reach EditViewModel as its default saved state through the factory created in
         * onCreate; a null autoRoute is stored as a null extra.
         */
        fun start(activity: Activity, path: String, editFrom: String, flurryFrom: String, autoRoute: MenuType?, templateName: String) {
            val intent = Intent(activity, EditActivity::class.java)
            intent.putExtra("FilePath", path)
            intent.putExtra("EditFrom", editFrom)
            intent.putExtra("FlurryFrom", flurryFrom)
            intent.putExtra("AutoRoute", autoRoute)
            intent.putExtra("extra_template_name", templateName)

            activity.startActivity(intent)
        }
    }

    lateinit var viewModel: EditViewModel

    @Inject
    lateinit var communityFlurryData: FlurryData

    lateinit var dataBinding: FrameConstraintBinding
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so communityFlurryData is already set when restored
        // fragments attach to the activity.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Passing intent.extras as defaults seeds the view model's SavedStateHandle with the
        // launcher extras, and the activity-scoped provider returns the same instance across
        // configuration changes.
        viewModel = ViewModelProvider(
            this,
            SavedStateViewModelFactory(application, this, intent.extras)
        ).get(EditViewModel::class.java)

        viewModel.loadStatus.observe(this, Observer<Any?> { status ->
            when (status) {
                2 -> {
                    supportFragmentManager.let {
                        // The empty check keeps a repeated status 2, or a fragment manager
                        // restored after recreation, from adding a second navigation host.
                        if (it.fragments.isEmpty()) {
                            val navHostFragment = NavHostFragment.create(R.navigation.nav_graph)
                            navHostFragment.onPrimaryNavigationFragmentChanged(true)
                            // commitNow applies the replacement synchronously instead of queueing
                            // it.
                            it.beginTransaction()
                                .replace(
                                    R.id.nav_host_fragment,
                                    navHostFragment
                                )
                                .commitNow()
                        }
                    }
                }
                // The dialog cannot be dismissed by back or outside taps, so the OK button with
                // ExitClickListener is the only way out; status values other than 1 and 2 are
                // ignored.
                1 -> AlertDialog.Builder(this@EditActivity)
                    .setMessage(getString(R.string.edit_dialog_bitmap_loading))
                    .setCancelable(false)
                    .setPositiveButton(
                        getString(R.string.ok_uppercase), ExitClickListener(this@EditActivity)
                    )
                    .create()
                    .show()
            }
        })
        // LiveData delivers values only once the activity is started, so the observer above cannot
        // run before this layout with the nav_host_fragment container exists.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.acivity_edit)
        dataBinding.lifecycleOwner = this
        dataBinding.setData(viewModel)
    }

    public override fun onResume() {
        super.onResume()
        // Accessing the shared detector triggers its initialization
        ILFaceDetector
    }

    public override fun onDestroy() {
        super.onDestroy()

        // These shared analytics fields are reset every time this activity is destroyed, including
        // on configuration changes.
        communityFlurryData.editSaveUploadParams = "edit_save"
        communityFlurryData.loginUploadParams = "my_page"
        communityFlurryData.shouldNotifyFirst = false

        val detector = viewModel.faceDetector
        // The task is posted before quitSafely so it is already queued; quitSafely still runs
        // messages that are due, while a post made after quitting would not be delivered.
        detector.handler.post(DetectorWarmupTask.INSTANCE)
        detector.thread.quitSafely()
    }

    fun addBannerAd() {
        val bannerView = ExpressAdView(this, "EditBanner", "EditBanner")
        bannerView.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER)
        bannerView.setAutoSwitchAd(3)// 设置自动刷新
        bannerView.setExpressAdViewListener(ExpressAdListener())
        // Clearing the frame first keeps at most one banner in it when this is called again.
        dataBinding.frameLayout.removeAllViews()
        dataBinding.frameLayout.addView(bannerView)
    }
}
