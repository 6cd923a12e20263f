/*
 * A settings screen that shows setting rows, reacts to taps on them and keeps the list in step
 * with premium state, login state and remote config broadcasts. initView binds the fragment and
 * view model into the layout, makes the fragment the adapter's click listener and registers
 * configReceiver. onActivityCreated attaches the one adapter to both lists and wires observers
 * that all write viewModel.items, whose own observer pushes each non-empty list into the adapter.
 * Taps go through onItemClick, which debounces and then dispatches by URL and configType.textCopy
 * to handleSettingItem. The receiver registered in initView is unregistered in onDestroyView, so
 * the two calls must stay paired.
 */
package com.camera.photoeditor.ui.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration

import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.billing.view.BillingActivity
import com.camera.photoeditor.community.login.LoginDialogFragment
import com.camera.photoeditor.community.repository.UserInfo
import com.camera.photoeditor.ui.web.WebViewActivity

import java.util.ArrayList
import java.util.Objects

import javax.inject.Inject

import app.config.remote.RemoteConfigs
import app.billing.BillingRepository
import app.billing.RestoreToastHandler
import u0.a.i.analytics.Analytics
import app.ui.toast.ToastHelper
import app.community.FlurryData
import app.databinding.SettingsBinding
import app.di.ComponentMarker
import app.edit.adapter.TypedListAdapter
import app.editor.core.common.util.click.ClickDebounce
import app.home.ABTestHelper
import app.settings.LogoutClickListener
import app.settings.NoOpClickListener
import app.settings.TextPair
import app.settings.SettingsViewModel
import app.settings.item.SettingDataItem
import app.settings.item.SettingRow
import app.core.common.ui.settings.item.SignUpItem
import app.utils.ResourceUtils

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

import photo.collage.cn.R

class SettingsFragment : BaseFragment<SettingsBinding>(), FlexibleAdapter.OnItemClickListener, ComponentMarker {

    /**
     * Injected fields must be set before initView runs, since viewModel's delegate reads factory
     * the first time viewModel is touched.
     */
    @Inject
    lateinit var liveUserInfo: LiveData<UserInfo>

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var flurryData: FlurryData

    /**
     * One adapter instance backs both languageList and menuList, so both RecyclerViews show the
     * same data set.
     */
    val adapter = TypedListAdapter<IFlexible<*>>(ArrayList())

    val viewModel: SettingsViewModel by viewModels { factory }

    override fun onViewDestroyed() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_settings

    /**
     * Set by a feedback tap in handleSettingItem and cleared again in onResume.
     */
    var feedbackClicked = false
    @JvmField
    var ready = true

    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding.settingsFragment = this
        binding.settingsItem = viewModel

        adapter.addListener(this)

        // configReceiver is a property initialised with the fragment, so it already exists here;
        // onDestroyView must unregister this same object.
        requireContext().registerReceiver(
                configReceiver, IntentFilter("hs.commons.config.CONFIG_CHANGED"))
    }

    /**
     * Items without a configType are dropped. Others are tracked first, then dispatched by
     * textCopy, and any other value, such as privacy or feedback, falls through to the web view
     * branch that opens the item's url.
     */
    fun handleSettingItem(settingDataItem: SettingDataItem) {
        if (settingDataItem.configType == null) {
            return
        }
        when (settingDataItem.configType?.textCopy) {
            "facebookfansgroup" -> trackOperate("facebookgroup")
            "privacy" -> trackOperate("privacy")
            "feedback" -> {
                feedbackClicked = true
                trackOperate("feedback")
            }
            "terms" -> trackOperate("trems")
        }
        if (settingDataItem.configType?.textCopy == "facebookfansgroup") {
            // activity!! throws if the fragment is no longer attached when a row is handled.
            val hostActivity: Context = activity!!
            val facebookIntent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("fb://facewebmodal/f?href=" + settingDataItem.url))

            hostActivity.packageManager.queryIntentActivities(facebookIntent, 0)
        } else if (settingDataItem.configType?.textCopy == "logout") {

            trackOperate("sign_out")
            val builder = AlertDialog.Builder(context!!)

            // With setCancelable(false) a back press or outside tap does not close the dialog;
            // only YES, handled by LogoutClickListener, or CANCEL does.
            builder.setMessage("Are you sure you want to sign out?")
                    .setCancelable(false)
                    .setPositiveButton("YES", LogoutClickListener(this))
                    .setNegativeButton("CANCEL", NoOpClickListener.instance)
                    .create()
                    .show()
        } else if (settingDataItem.configType?.textCopy == "super_pro") {
            mapOf("type" to "click")

            BillingRepository.getInstance().launchBillingFlowWithCallback(activity!!, "photoeditora.buyredeemcode.once4999", this) {
                if (it == BillingRepository.PurchaseResult.SUCCESS) {
                    mapOf("type" to "success")
                }
            }
        } else if (settingDataItem.configType?.textCopy == "version") {
            val commitSha = RemoteConfigs.getString("commitsha")
            // The first seven characters of the commit string are shown, so a1b2c3d4e5 becomes
            // a1b2c3d, while anything shorter than seven characters shows none.
            ToastHelper.showToast(this, "Config version: ${commitSha.takeIf { it.length >= 7 }?.substring(0, 7) ?: "none"}")
        } else {
            WebViewActivity.start(activity!!, settingDataItem.url, settingDataItem.needMargin)
        }
    }

    /**
     * Builds a one-entry map under the key operate for the given value.
     */
    fun trackOperate(value: String) {
        mapOf("operate" to value)
    }

    /**
     * Always returns true, whether the click is dropped by the debounce or handled.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        // ignore clicks that come within 500 ms of the previous one
        val isFastClick: Boolean
        // The timestamp only moves on an accepted click, so the window runs from the last accepted
        // one. With accepted clicks at 1000 ms, clicks at 1300 are dropped and one at 1600 is
        // taken. ClickDebounce.lastClickTime is shared by every caller of that field.
        if (System.currentTimeMillis() - ClickDebounce.lastClickTime >= 500) {
            ClickDebounce.lastClickTime = System.currentTimeMillis()
            isFastClick = false
        } else {
            isFastClick = true
        }
        if (isFastClick) {
            return true
        }
        val baseItem = adapter.getItem(position)
        if (baseItem is SettingRow) {
            val settingRow = baseItem as SettingRow
            if (settingRow.item.url == "restore://") {
                trackOperate("restore")
                Objects.requireNonNull(BillingRepository.getInstance())
                RestoreToastHandler.INSTANCE
            } else if (settingRow.item.url != "") {
                handleSettingItem(settingRow.item)
            }
            // Logout and super_pro rows are checked apart from the url test, so a row with an
            // empty url can still reach handleSettingItem through these checks.
            if (settingRow.item.configType?.textCopy == "logout") {
                handleSettingItem(settingRow.item)
            }
            if (settingRow.item.configType?.textCopy == "super_pro") {
                handleSettingItem(settingRow.item)
            }
        }
        // Sign-up taps open the login dialog as a child fragment and record settings as the login
        // entry point in flurryData.
        if (baseItem is SignUpItem) {
            trackOperate("sign_up")
            LoginDialogFragment().show(childFragmentManager, "")
            mapOf("from" to "settings")
            flurryData.loginUploadParams = "settings"
        }
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.languageList.apply {
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            decoration.setDrawable(resources.getDrawable(R.drawable.setting_divider))
            addItemDecoration(decoration)
            adapter = this@SettingsFragment.adapter
        }

        binding.menuList.apply {
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            decoration.setDrawable(resources.getDrawable(R.drawable.setting_divider))
            addItemDecoration(decoration)
            adapter = this@SettingsFragment.adapter
        }

        // Each billing loading state change copies the value into isPremium and rebuilds the list,
        // so rows that depend on premium status refresh.
        BillingRepository.getInstance().loadingState.observe(this, Observer {
            viewModel.isPremium.value = it
            viewModel.items.value = viewModel.buildItems()
        })
        viewModel.items.observe(this, Observer {
            // An empty list is ignored, so the adapter keeps showing its previous rows.
            if (it.isNotEmpty()) {
                adapter.updateDataSet(it)
            }
        })
        // Only when the community test is on does login state change the list: logged-in users get
        // a logout row at the end, logged-out users get a SignUpItem at index 0.
        liveUserInfo.observe(this, Observer {
            Log.d("SettingsFragment", "onActivityCreated: $it")
            val settingsViewModel = viewModel
            val login = it.isLogin()
            Log.d("SettingViewModel", "uploadSettingList: $login")
            val list = settingsViewModel.buildItems().toMutableList()
            if (ABTestHelper.INSTANCE.isCommunityTestEnabled()) {
                if (login) {
                    list.add(SettingRow(SettingDataItem(ResourceUtils.getStringRes(R.string.community_sign_up), "", false,
                            TextPair("logout"), "", 20)))
                } else {
                    list.add(0, SignUpItem())
                }
            }
            settingsViewModel.items.value = list
        })
        with(binding) {
            // This button logs the pro click events and opens BillingActivity with the settings
            // entrance; activity?.let skips the launch if the fragment is detached.
            logoutButton.setOnClickListener {
                mapOf("entrance" to "Settings")
                Analytics.logEvent("Settings_Pro_Click", emptyMap())
                mapOf("entrance" to "Settings")
                Analytics.logEvent("Settings_Pro_Click", emptyMap())
                Analytics.logEvent("pro_settings_card_click", emptyMap())
                activity?.let {
                    BillingActivity.launch(it, BillingActivity.Launcher.EntranceType.SettingsEntrance, -1)
                }
            }
        }
        // The show event is logged unless loadingState holds true, so both false and a not-yet-set
        // null value log it.
        if (BillingRepository.getInstance().loadingState.value != true) {
            Analytics.logEvent("pro_settings_card_show", emptyMap())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registerReceiver call in initView.
        requireContext().unregisterReceiver(configReceiver)
    }

    /**
     * Every config-changed broadcast rebuilds the list from buildItems and hands it to the items
     * observer.
     */
    val configReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.items.value = viewModel.buildItems()
        }
    }

    companion object {
        const val defaultIndex = 0
    }

    override fun onResume() {
        super.onResume()
        // Resets the flag set by a feedback tap each time the fragment resumes.
        if (feedbackClicked) {
            feedbackClicked = false
        }
    }
}
