/*
 * Base for home template fragments. It creates a HomeViewModel scoped to the fragment with saved
 * state, and holds an adapter plus item and template lists for subclasses to fill. It handles
 * template actions by starting the template screen or the billing screen. Template use and click
 * both start TemplateActivity with the template's element name, differing only in the mode string.
 * onDestroyView forwards to onViewDestroyed, which subclasses can override.
 */
package com.camera.photoeditor.ui.home.template

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.edit.adapter.TypedListAdapter
import app.home.HomeViewModel
import app.home.template.TemplateActionListener
import app.bitmap.TemplateEvent
import app.bitmap.TemplateStats
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.billing.view.BillingActivity
import com.camera.photoeditor.edit.bean.TemplateInfo
import com.camera.photoeditor.ui.template.TemplateActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eu.davidea.flexibleadapter.items.IFlexible

abstract class BaseTemplateFragment<T : ViewDataBinding> : BaseFragment<T>(), TemplateActionListener {

  // 集合
  lateinit var viewModel: HomeViewModel
  @JvmField
  var adapter = TypedListAdapter(ArrayList<IFlexible<*>>())
  var items = ArrayList<IFlexible<*>>()
  @JvmField
  var templates = ArrayList<TemplateInfo>()
  override fun getPageName(): String
    = "templates_page"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Needs an attached activity, because activity!! throws otherwise; the factory takes the
    // fragment's arguments as default saved state.
    viewModel = ViewModelProvider(
        this, SavedStateViewModelFactory(activity!!.application, this, arguments)
    ).get(HomeViewModel::class.java)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Runs the hook after the base teardown; its body here is empty, so cleanup belongs in
    // subclass overrides.
    onViewDestroyed()
  }

  override fun onViewDestroyed() {}

  fun openProBilling() {
    mapOf("from" to "pro_banner")
    // Opens billing marked as the home float entrance.
    BillingActivity.launch(this.activity!!, BillingActivity.Launcher.EntranceType.HomeFloatEntrance, -1)
  }

  fun openTemplateBilling() {
    BillingActivity.launch(this.activity!!, BillingActivity.Launcher.EntranceType.TemplateEntrance, -1)
  }

  fun trackSettingsVisit() {
    mapOf("from" to "settings")
    CoroutineScope(Dispatchers.Main).launch {
      PhotoApplication.getInstance()
    }
  }

  override fun onTemplateUse(templateInfo: TemplateInfo) {
    // Starts the template screen in "photo" mode for this template's element name.
    TemplateActivity.start(activity!!, templateInfo.elementName, "photo", null)
    templateInfo.buildTrackingParams().plus("click_mode" to "pic")
    mapOf("from" to "photo")
  }

  /**
   * 模板试一下.
   */
  override fun onTemplateClick(templateInfo: TemplateInfo) {
    // Same as onTemplateUse but starts in "try" mode.
    TemplateActivity.start(activity!!, templateInfo.elementName, "try", null)
    templateInfo.buildTrackingParams().plus("click_mode" to "trynow")
    mapOf("from" to "try")
  }

  /**
   * Builds tracking fields for a template: its name, a first-use status for the click event from
   * TemplateStats, and fixed order and mode values.
   */
  fun TemplateInfo.buildTrackingParams(): Map<String, String> {
    return mapOf(
        "name" to elementName, "status" to TemplateStats.getFirstUseTag(this, TemplateEvent.TEMPLATE_CLICK),
        "order" to "fix", "mode" to "small"
    )
  }


}
