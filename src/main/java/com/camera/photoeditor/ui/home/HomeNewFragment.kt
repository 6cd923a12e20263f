/*
 * Hosts the newer home screen, showing one child page at a time in a container and warning with a
 * dialog when the network is unavailable. onCreate creates the HomeViewModel, initView binds it
 * with the fragment, and setupContent selects the template tab and sets the loading flag before
 * the network check. switchTab hides the tracked page, or after recreation the other container
 * children, and then shows or adds the target tagged with its type name. A camera result for
 * request code 103 opens the editor on the captured path and asks the media scanner to index it.
 */
package com.camera.photoeditor.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.di.ComponentMarker
import app.databinding.HomeNewBinding
import app.download.DownloadManager2
import app.photo.album.TemplateGuideViewModel
import app.home.HomeEntryType
import app.home.HomeViewModel
import app.bitmap.NavigationUtils
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.billing.view.BillingActivity
import com.camera.photoeditor.billing.view.BillingPage
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.ui.home.template.TemplatesNewFragment
import photo.collage.cn.R
import java.io.File
import java.util.Collections

class HomeNewFragment : BaseFragment<HomeNewBinding>(), ComponentMarker {
    /**
     * Set in onCreate, before initView binds it.
     */
    lateinit var viewModel: HomeViewModel
    private val viewModelLazy by activityViewModels<TemplateGuideViewModel>()
    /**
     * Single lazily created template page, used only when the manager has no child tagged
     * TEMPLATE.
     */
    private val templatesFragment by lazy {
        TemplatesNewFragment()
    }
    /**
     * Page for every HomeEntryType other than TEMPLATE.
     */
    private val billingPage by lazy {
        BillingPage.newInstance(BillingActivity.Launcher.EntranceType.HomeEntrance.name, 99)
    }
    /**
     * Tracks the visible child; null means no switch has happened in this instance yet.
     */
    var currentFragment: Fragment? = null
    /**
     * Held so onDestroyView can dismiss it.
     */
    private var noNetworkDialog: AlertDialog? = null

    override fun getLayoutId() = R.layout.fragment_home_new

    override fun initView(root: View, savedInstanceState: Bundle?) {

        mBinding.fragment = this
        mBinding.viewModel = this.viewModel
        // setupContent does all the work that depends on the bound layout, so it runs after both
        // fields are set.
        setupContent()
    }

    fun setupContent() {

        // Switching first means the template page is present even if the no-network dialog is
        // shown.
        switchTab(HomeEntryType.TEMPLATE)

        mBinding.loading = true
        // 需要网络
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
            // Built without cancelling, so only the positive button closes it.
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
        // A restored child keeps its type.name tag, so it is found here instead of a fresh
        // instance being created.
        var targetFragment = childFragmentManager.findFragmentByTag(type.name)
        val ft = childFragmentManager.beginTransaction()
        // Reselecting the current page returns without committing the started transaction.
        if (currentFragment != null && targetFragment == currentFragment) {
            return
        }
        if (currentFragment != null) {
            ft.hide(currentFragment!!)
        } else {
            // After recreation, hide any restored tab child other than the target.
            for (child in childFragmentManager.fragments) {
                // Compared by identity with the found target, so only the page being switched to
                // stays visible; when no target was found, every container child is hidden.
                if (child != targetFragment && child.id == R.id.container) {
                    ft.hide(child)
                }
            }
        }
        // No tagged child exists, so the lazy instance for this type is used.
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
        // Showing an already attached fragment avoids the IllegalStateException a second add would
        // throw. Example: switching to TEMPLATE for the first time adds templatesFragment with tag
        // "TEMPLATE"; a later switch back finds it by tag and shows it.
        if (childFragmentManager.fragments.contains(targetFragment)
            || targetFragment.isAdded
            || targetFragment.tag != null
        ) {
            ft.show(targetFragment)
        } else {
            ft.add(R.id.container, targetFragment, type.name)
        }
        // Tolerates running after onSaveInstanceState, at the risk of the change not being
        // restored.
        ft.commitAllowingStateLoss()
        // Recorded at once, although the transaction executes later.
        currentFragment = targetFragment
    }

    override fun getPageName() = "home_page"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (103 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // The path was stored in the view model before the camera started; the Intent data
                // is not read.
                val cameraPath = viewModel.getCameraImagePath()
                if (cameraPath != null) {
                    EditActivity.start(
                        activity!!,
                        cameraPath,
                        "home_camera",
                        "home camera",
                        null,
                        ""
                    )
                    // Tells the media scanner about the new file so other apps can see it.
                    activity!!.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(File(cameraPath))
                        )
                    )
                }
            }

            val map = Collections.singletonMap("from", "home")
        }
    }

    override fun onViewDestroyed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SavedStateViewModelFactory uses the fragment arguments as the model's default state.
        viewModel = ViewModelProvider(
            this,
            SavedStateViewModelFactory(activity!!.application, this, arguments)
        ).get(HomeViewModel::class.java)
    }

    override fun onDestroyView() {
        // Dismissing here keeps the dialog from outliving the fragment's view.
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
