/*
 * Hosts the home screen, which shows one child page at a time in a container above a bottom sheet
 * and warns with a dialog when the network is unavailable. onCreate builds the HomeViewModel
 * before initView binds it to the layout, so the lateinit field is ready when it is first read.
 * initView calls checkNetwork, which always selects the template tab before it checks the network.
 * switchTab hides the tracked current child, then shows or adds the target under its type name as
 * tag. A camera result for request code 103 opens the editor on the captured file and asks the
 * media scanner to index it.
 */
package com.camera.photoeditor.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.databinding.HomeBinding
import app.download.DownloadManager2
import app.photo.album.TemplateGuideViewModel
import app.home.HomeEntryType
import app.home.HomeViewModel
import app.dialog.DialogPrefs
import app.bitmap.NavigationUtils
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.billing.view.BillingActivity
import com.camera.photoeditor.billing.view.BillingPage
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.ui.home.template.TemplatesNewFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import photo.collage.cn.R
import java.io.File
import java.util.Collections

class HomeFragment : BaseFragment<HomeBinding>() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: HomeViewModel
    private val viewModelLazy by activityViewModels<TemplateGuideViewModel>()
    /**
     * Built once per HomeFragment and used only when no child tagged TEMPLATE is found.
     */
    private val templatesFragment by lazy {
        TemplatesNewFragment()
    }
    /**
     * Used for every HomeEntryType other than TEMPLATE; created on first use.
     */
    private val billingPage by lazy {
        BillingPage.newInstance(BillingActivity.Launcher.EntranceType.HomeEntrance.name,
            99
        )
    }
    /**
     * Assigned in initView, so hideBottomSheet only works after the view is set up.
     */
    lateinit var behavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Null until the first switchTab call, which then hides restored children instead of a tracked
     * one.
     */
    var currentFragment: Fragment? = null
    /**
     * Kept so onDestroyView can dismiss the dialog together with the view.
     */
    private var noNetworkDialog: AlertDialog? = null

    override fun getLayoutId() = R.layout.fragment_home

    override fun initView(root: View, savedInstanceState: Bundle?) {

        mBinding.fragment = this
        mBinding.item = this.viewModel
        behavior = BottomSheetBehavior.from(mBinding.bottomSheet)
        checkNetwork()
        // With the default false, the animation plays on every view creation until the preference
        // is stored as true.
        if (!DialogPrefs.INSTANCE.getBoolean2("pref_key_home_has_add_button_click", false)) {
            requestAfterAnimator()
        }
    }

    private fun requestAfterAnimator() {
        // post runs playAnimation later on the view's message queue instead of inside initView.
        mBinding.animation.post {
            mBinding.animation.playAnimation()
        }
    }

    fun hideBottomSheet() {
        // floatVisible is cleared with the sheet so the bound views stay in step with the hidden
        // state.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        viewModel.floatVisible.value = false
    }

    fun checkNetwork() {
        // The tab is switched before the network check, so the template page is added even when
        // the dialog appears.
        switchTab(HomeEntryType.TEMPLATE)

        mBinding.enabled = true
        if (!DownloadManager2.getInstance().isNetworkAvailable(-1)) {
            val context = context
            val message = NavigationUtils.getStringRes(R.string.community_toast_no_internet)
            val positive = NavigationUtils.getStringRes(R.string.ok_uppercase)
            // A fragment host without a live activity cannot show the dialog
            val host: Any? = context
            if (host is Fragment) {
                if (host.activity == null) {
                    return
                }
                if (host.activity!!.isDestroyed) {
                    return
                }
            }
            // The dialog cannot be cancelled by back or outside taps, so only its button closes
            // it.
            if (context != null) {
                noNetworkDialog = AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(positive) { dialog, _ -> dialog?.cancel() }
                    .create()
                    .also { it.show() }
            }
        }
    }

    fun switchTab(type: HomeEntryType) {
        // Pages are added with type.name as tag, so this finds a page that survived recreation.
        var targetFragment = childFragmentManager.findFragmentByTag(type.name)
        val ft = childFragmentManager.beginTransaction()
        // Reselecting the page already shown returns before anything is committed.
        if (currentFragment != null && targetFragment == currentFragment) {
            return
        }
        if (currentFragment != null) {
            ft.hide(currentFragment!!)
        } else {
            // After recreation the restored children are not tracked yet, so hide the other pages.
            childFragmentManager.fragments
                .filter { it.id == R.id.container && it.tag != type.name }
                .forEach { ft.hide(it) }
        }
        if (targetFragment == null) {
            targetFragment = when (type) {
                HomeEntryType.TEMPLATE -> {
                    templatesFragment
                }
                else -> {
                    billingPage
                }
            }
        }
        // Any of these means the manager already holds the fragment, and adding it twice throws
        // IllegalStateException. Example: the first TEMPLATE switch finds no tag and an unadded
        // templatesFragment, so it is added as "TEMPLATE"; returning from the billing page later
        // finds that tag and only shows it.
        if (childFragmentManager.fragments.contains(targetFragment)
            || targetFragment.isAdded
            || targetFragment.tag != null
                ) {
            ft.show(targetFragment)
        } else {
            ft.add(R.id.container, targetFragment, type.name)
        }
        // Allows the switch after state has been saved, accepting that the change may be missing
        // after restore.
        ft.commitAllowingStateLoss()
        // Set right away although the commit runs later, so the next call compares against this
        // target.
        currentFragment = targetFragment

    }

    override fun getPageName() = "home_page"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (103 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The image path comes from the view model, not from the result Intent.
                val cameraPath = viewModel.getCameraImagePath()
                if (cameraPath != null) {
                    EditActivity.start(
                            activity!!, cameraPath,
                            "home_camera",
                            "home camera",
                            null,
                            "")
                    // The scan request lets the new photo show up in media queries.
                    activity!!.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(File(cameraPath))))
                }
            }

            val map = Collections.singletonMap("from", "home")
        }
    }

    override fun onViewDestroyed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is scoped to this fragment, with its arguments as the default saved state.
        viewModel = ViewModelProvider(
            this,
            SavedStateViewModelFactory(activity!!.application, this, arguments)
        ).get(HomeViewModel::class.java)
    }

    override fun onDestroyView() {
        // Dismissed before super so the dialog does not outlive the view.
        noNetworkDialog?.dismiss()
        noNetworkDialog = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
    }
}
