/*
 * Hosts the home screen, switching between a templates tab and an inspiration tab as hidden or
 * shown child fragments inside one container. initView picks the first tab, starts a hint
 * animation and installs a back handler. The back handler closes the bottom sheet first, then
 * returns from inspiration to templates, and otherwise exits only on a second press within two
 * seconds. showChildFragment tracks the visible child in currentFragment. Opening the templates
 * tab while offline shows a single no-network dialog, which is dismissed again when the view is
 * destroyed.
 */
package com.camera.photoeditor.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.di.ComponentMarker
import app.databinding.HomeABBinding
import app.download.DownloadManager2
import app.photo.album.TemplateGuideViewModel
import app.home.HomeEntryType
import app.home.HomeViewModel
import app.dialog.DialogPrefs
import app.bitmap.ConfirmClickListener
import app.bitmap.NavigationUtils.getStringRes
import app.ui.toast.ToastHelper
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.billing.view.BillingActivity
import com.camera.photoeditor.billing.view.BillingPage
import com.camera.photoeditor.community.inspiration.CommunityInspirationHomeFragment
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.ui.home.template.TemplatesFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import photo.collage.cn.R
import java.io.File

class HomeABFragment : BaseFragment<HomeABBinding>(), ComponentMarker {
    /**
     * Set in initView, so collapseBottomSheet called before initView would throw.
     */
    lateinit var behavior: BottomSheetBehavior<ConstraintLayout>
    private val sharedViewModel: TemplateGuideViewModel by activityViewModels()
    lateinit var viewModel: HomeViewModel
    /**
     * Time of the last back press that showed the exit toast; 0 means no such press yet.
     */
    private var lastBackPressTime = 0L

    /**
     * The child shown last, which is hidden on the next switch. It is null after recreation until
     * the first switch.
     */
    private var currentFragment: Fragment? = null
    private var noNetworkDialog: AlertDialog? = null

    /**
     * The lazy instances are only used when no child with the matching tag already exists in
     * childFragmentManager.
     */
    private val templatesFragment: TemplatesFragment by lazy { TemplatesFragment() }
    private val billingPage: BillingPage by lazy {
        BillingPage.newInstance(BillingActivity.Launcher.EntranceType.HomeEntrance.name, 99)
    }
    private val inspirationFragment: CommunityInspirationHomeFragment by lazy {
        CommunityInspirationHomeFragment()
    }

    override fun getPageName(): String
        = "home_ab_page"

    override fun getLayoutId(): Int {
        return R.layout.home_ab_fragment
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.setFragment(this)
        mBinding.setModel(viewModel)
        behavior = BottomSheetBehavior.from(mBinding.bottomSheet)

        // After recreation the fragment manager restores the children itself, so a tab is only
        // chosen when none exist; otherwise the same fragment would be added twice.
        if (childFragmentManager.fragments.isEmpty()) {
            if (requireActivity().intent.getBooleanExtra("to_community_tab", false)) {
                showInspiration()
            } else {
                showTemplates()
            }
        }

        // The hint animation keeps playing on each view creation until this preference is true.
        if (!DialogPrefs.INSTANCE.getBoolean2("pref_key_home_has_add_button_click", false)) {
            mBinding.animationFirst.post {
                mBinding.animationFirst.playAnimation()
            }
        }

        // The callback is tied to this fragment's lifecycle, so it stops handling back presses
        // once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (viewModel.floatVisible.value == true) {
                collapseBottomSheet()
            } else {
                // If currentFragment is null, for example after recreation, the first visible
                // child decides which tab is open.
                if ((currentFragment ?: childFragmentManager.fragments.firstOrNull { !it.isHidden }) is CommunityInspirationHomeFragment) {
                    showTemplates()
                    mapOf("from" to "templates")
                } else if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                    requireActivity().finish()
                } else {
                    ToastHelper.showToast(this@HomeABFragment, getString(R.string.toast_exit_app))
                    lastBackPressTime = System.currentTimeMillis()
                }
            }

        }

    }

    fun collapseBottomSheet() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        viewModel.floatVisible.value = false
    }

    fun showTemplates() {
        showChildFragment(HomeEntryType.TEMPLATE)
        mBinding.setFlag(true)
        mBinding.animationThird.playAnimation()
        // The network check runs after the tab switch, so the templates tab is shown even when
        // offline.
        if (!DownloadManager2.getInstance().isNetworkAvailable(-1)) {
            val context: Context? = context
            val title = getStringRes(R.string.community_toast_no_internet)
            val buttonText = getStringRes(R.string.yes_uppercase)

            // Skip the dialog when the host is a fragment that lost its activity
            if ((context as Any?) is Fragment) {
                val activity = (context as Fragment).activity ?: return
                if (activity.isDestroyed) return
            }

            if (context != null) {
                // Any earlier dialog is dismissed first, so repeated switches do not stack
                // dialogs.
                noNetworkDialog?.dismiss()
                noNetworkDialog = AlertDialog.Builder(context).setMessage(title).setCancelable(false)
                    .setPositiveButton(
                        buttonText,
                        ConfirmClickListener(title, buttonText, null)
                    ).create().also { it.show() }
            }
        }
    }


    fun showInspiration() {
        showChildFragment(HomeEntryType.INSPIRATION)
        mBinding.setFlag(false)
        // The animation starts 100 ms after the call.
        mBinding.animationSecond.postDelayed(
            { mBinding.animationSecond.playAnimation() },
            100
        )
    }


    fun showChildFragment(type: HomeEntryType) {
        // The enum name doubles as the fragment tag, which is how an existing child is found again
        // after recreation.
        val tag = type.name
        val fragment = childFragmentManager.findFragmentByTag(tag)
            ?: when (type) {
                HomeEntryType.PRO -> billingPage
                    HomeEntryType.TEMPLATE -> templatesFragment
                    HomeEntryType.INSPIRATION -> inspirationFragment
            }

        val ft = childFragmentManager.beginTransaction()

        currentFragment?.let {
            ft.hide(it)
        }

        // The fragment is added only when it is not yet attached. Otherwise every other child is
        // hidden, not just currentFragment, which also covers restored children that
        // currentFragment does not know about.
        if (!childFragmentManager.fragments.contains(fragment) && !fragment.isAdded && fragment.tag == null) {
            ft.add(R.id.container, fragment, tag)
        } else {
            childFragmentManager.fragments.filter { it != fragment }
                .forEach {
                    ft.hide(it)
                }
            ft.show(fragment)
        }
        // This still commits after state has been saved, but changes made then can be lost if the
        // activity is restored.
        ft.commitAllowingStateLoss()

        when (type) {
            else -> {}
        }

        currentFragment = fragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Photo taken through the home camera entry
            103 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // If the view model has no stored camera path, nothing is opened or broadcast.
                    viewModel.getCameraImagePath()?.let { path ->
                        EditActivity.start(
                            activity!!,
                            path,
                            "home_camera",
                            "home camera",
                            null,
                            ""
                        )
                        // Asks the media scanner to index the new file so it appears in media
                        // listings.
                        activity!!.sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(File(path))
                            )
                        )
                    }
                }
                mapOf("from" to "home")
            }
        }
    }

    override fun onViewDestroyed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is built here with the fragment arguments as its default saved state, and
        // it must be assigned before initView reads it.
        viewModel =
            ViewModelProvider(this, SavedStateViewModelFactory(activity!!.application, this, arguments))[HomeViewModel::class.java]
        val fragments = childFragmentManager.fragments
        Log.d("HomeABFragment", "onCreate: ${fragments}")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view it was shown for.
        noNetworkDialog?.dismiss()
        noNetworkDialog = null
        super.onDestroyView()
    }
}
