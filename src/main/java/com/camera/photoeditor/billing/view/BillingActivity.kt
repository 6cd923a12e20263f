/*
 * Hosts the billing screen. onCreate copies the launch extras into the activity-scoped
 * BillingViewModel, chooses BillingFeaturePage, BillingPage or BillingNewStylePage from the
 * entrance string, and places it in fragment_container. The companion's launch builds the intent
 * carrying the entrance name and billing mode that onCreate reads back, and EntranceType supplies
 * the name strings both sides compare. Fragments share state with the activity through that view
 * model. A loading-state observer on BillingRepository shows a success dialog each time it emits
 * true.
 */
package com.camera.photoeditor.billing.view

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.billing.BillingRepository
import app.billing.BillingViewModel
import app.billing.binding.BillingItem
import billing.popup.SuccessDialogDismissListener
import app.databinding.FrameContainerBinding2
import com.camera.photoeditor.PhotoApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import photo.collage.cn.R

class BillingActivity : AppCompatActivity() {

    /**
     * Scoped to this activity, so fragments that use activityViewModels get this same instance and
     * see the entrance and sku set in onCreate.
     */
    private val viewModel: BillingViewModel by viewModels()

    val billingViewModel: BillingViewModel
        get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: FrameContainerBinding2 = DataBindingUtil.setContentView(this, R.layout.activity_billing)

        // A missing extra becomes an empty string, which matches no EntranceType name and so
        // reaches the final else branch below.
        billingViewModel.entrance = intent.getStringExtra("entrance") ?: ""
        billingViewModel.selectedSku = intent.getStringExtra("flurryName")
        // A missing extra gives null, but a serializable that is not a HashMap fails here with
        // ClassCastException.
        billingViewModel.skuPrices = intent.getSerializableExtra("flurryParameter") as HashMap<String, String>?
        var mode = intent.getIntExtra(KEY_BILLING_MODE, -1)
        if (mode < 0) {
            mode = billingViewModel.defaultBillingMode
        }

        val fragment: Fragment

        // Recommendation entrances get the feature page, second-session and first-open get
        // BillingPage or the new-style page under the second_session name, and any other entrance
        // gets a BillingPage with only the mode argument.
        if ((billingViewModel.entrance == EntranceType.FilterRecommendationEntrance.name)
                || (billingViewModel.entrance == EntranceType.GlitchRecommendationEntrance.name)) {
            fragment = BillingFeaturePage()
        } else if (billingViewModel.entrance == EntranceType.SecondSessionEntrance.name) {
            val entrance = EntranceType.SecondSessionEntrance
            fragment = BillingPage.newInstance(entrance.name, mode)
        } else if (billingViewModel.entrance == EntranceType.FirstOpenEntrance.name) {
            // isFirstOpenBillingPage in the view model decides between the new-style page and
            // BillingPage, and each branch logs its own show event before passing on the
            // second_session entrance name.
            if (billingViewModel.isFirstOpenBillingPage()) {
                BillingItem.BindingHelpers.trackEvent("pro_page_show_firstopen_2", emptyMap())
                val entrance = EntranceType.SecondSessionEntrance
                fragment = BillingNewStylePage().apply {
                    val bundle = Bundle()
                    bundle.putString("entrance", entrance.name)
                    arguments = bundle
                }
            } else {
                BillingItem.BindingHelpers.trackEvent("pro_page_show_firstopen_1", emptyMap())
                val entrance = EntranceType.SecondSessionEntrance
                // Mode is fixed at 7 here instead of the mode resolved from the intent.
                fragment = BillingPage.newInstance(entrance.name, 7)
            }

        } else {
            fragment = BillingPage().apply {
                val bundle = Bundle()
                bundle.putInt(KEY_BILLING_MODE, mode)
                arguments = bundle
            }
        }

        // replace runs on every onCreate, including recreation, so any fragment restored into the
        // container is swapped for a fresh one.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()

        // Observed with the activity as lifecycle owner; each true emission builds and shows a new
        // success dialog, and inside apply this is the dialog, so the dismiss listener wraps that
        // dialog.
        BillingRepository.getInstance().loadingState.observe(this, Observer { isLoading ->
            if (isLoading) {
                BillingSuccessDialog().apply {
                    dismissListener = SuccessDialogDismissListener(this)
                    show(supportFragmentManager, "")
                }
                if (this@BillingActivity.billingViewModel.selectedSku != null) {
                    val skuPrices = this@BillingActivity.billingViewModel.skuPrices
                }
            }
        })
    }


    companion object Launcher {

        /**
         * Created when the companion first initializes, which reads PhotoApplication.instance, so
         * the application instance must already be set by then.
         */
        private val preferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(PhotoApplication.instance.baseContext)

        /**
         * Evaluated once at companion initialization: true when today's string differs from the
         * stored AppOpenDate, including when nothing is stored (null); the key is only read here.
         */
        private val isFirstLaunchToday: Boolean = with(preferences) {
            val key = "AppOpenDate"

            val oldValue = getString(key, null)
            val todayInstance: String
            // From API 24 the locale's default date format is used; older versions build
            // year-month-day by hand, so the two branches give differently shaped strings.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                todayInstance = SimpleDateFormat.getDateInstance().format(Date())
            } else {
                val calendar = Calendar.getInstance()
                // Calendar.MONTH is zero-based, so January contributes 0, and no part is
                // zero-padded.
                todayInstance = calendar.get(Calendar.YEAR).toString() + "-" +
                        calendar.get(Calendar.MONTH).toString() + "-" +
                        calendar.get(Calendar.DAY_OF_MONTH).toString()
            }

            !TextUtils.equals(todayInstance, oldValue)
        }


        /**
         * Key shared by the intent extra and the fragment argument bundle for the billing mode.
         */
        const val KEY_BILLING_MODE = "key_billing_mode"

        /**
         * Only the entrance name and mode are sent; the flurryName and flurryParameter extras read
         * in onCreate stay unset, leaving selectedSku and skuPrices null.
         */
        fun launch(
                activity: Activity,
                entrance: EntranceType,
                mode: Int
        ) {
            activity.startActivity(Intent(activity, BillingActivity::class.java).apply {
                putExtra("entrance", entrance.name)
                putExtra(KEY_BILLING_MODE, mode)
            })
        }


        /**
         * Each object's name is the string sent as the entrance extra and compared in onCreate and
         * onWindowFocusChanged.
         */
        sealed class EntranceType(val name: String) {


            /**
             * Each singleton object keeps its own extras map for the life of the process, in
             * insertion order.
             */
            val extras: MutableMap<String, String> = LinkedHashMap()

            object FilterEntrance : EntranceType("Filter")

            object AdjustEntrance : EntranceType("Adjust")

            object SizeEntrance : EntranceType("Size")

            object WhitenEntrance : EntranceType("Whiten")

            object HomeEntrance : EntranceType("Home")

            object RewardvideoEntrance : EntranceType("Rewardvideo")

            object RewardvideoFilterEntrance : EntranceType("Rewardvideo_Filter")

            object RewardvideoStickerEntrance : EntranceType("Rewardvideo_Sticker")

            object RewardvideoFontEntrance : EntranceType("Rewardvideo_Font")

            object RewardvideoFitEntrance : EntranceType("Rewardvideo_Fit")

            object RewardvideoFrameEntrance : EntranceType("Rewardvideo_Frame")

            object RewardvideoGlitchEntrance : EntranceType("Rewardvideo_Glitch")

            object NoneEntrance : EntranceType("none")

            object RatealertEntrance : EntranceType("Ratealert")

            object FilterRecommendationEntrance : EntranceType("FilterRecommendation")

            object GlitchRecommendationEntrance : EntranceType("GlitchRecommendation")

            object HomeFloatEntrance : EntranceType("home-float")

            object HomeIconEntrance : EntranceType("home-icon")

            object TemplateEntrance : EntranceType("Template")

            object SecondSessionEntrance : EntranceType("second_session")

            object SettingsEntrance : EntranceType("settings")

            object FirstOpenEntrance : EntranceType("firstopen")

            object CutoutEntrance : EntranceType("Cutout")
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The recommendation pages keep the system bars visible
        if (
                (billingViewModel.entrance != EntranceType.FilterRecommendationEntrance.name)
                && (billingViewModel.entrance != EntranceType.GlitchRecommendationEntrance.name)
        ) {
            // Reapplied on each focus change because user interaction clears the hide-navigation
            // flags; the layout flags let content draw behind the bars, and sticky immersive lets
            // a swipe show them briefly.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
