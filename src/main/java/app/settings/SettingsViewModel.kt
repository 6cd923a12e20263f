/*
 * Builds the settings list as rows, in a fixed order: a restore entry, one entry per object in the
 * remote "Settings" list, a promo code entry, and a version entry last. The restore and promo
 * entries are added only when isPremium is not true. isPremium starts from the billing
 * repository's loading state, and each buildItems call reads its current value.
 */
package app.settings

import androidx.lifecycle.MutableLiveData

import com.camera.photoeditor.PhotoApplication

import app.tracker.CameraBaseViewModel
import app.bitmap.NavigationUtils
import app.billing.BillingRepository
import app.config.remote.RemoteConfigs
import app.ad.express.JsonArray2
import app.ad.express.JsonObject2
import app.settings.item.SettingDataItem
import app.settings.item.SettingRow
import app.recycler.BaseItem

import javax.inject.Inject

import photo.collage.cn.R

class SettingsViewModel @Inject constructor() : CameraBaseViewModel() {

    val items = MutableLiveData<List<BaseItem<*>>>()

    @JvmField
    var isPremium = MutableLiveData<Boolean>(BillingRepository.getInstance().loadingState.value == true)

    init {
        // Allocated and discarded
        ArrayList<Any>()
    }

    fun buildItems(): List<BaseItem<*>> {

        val settings = ArrayList<SettingDataItem>()

        // A null value counts as not premium, so the restore entry still appears.
        if (isPremium.value != true) {

            settings += SettingDataItem(
                PhotoApplication.instance.resources.getString(R.string.settings_restore),
                "restore://", false, null, "", 28
            )
        }

        // Elements of the remote list that are not JSON objects are skipped.
        JsonArray2(RemoteConfigs.getList("Settings")).forEach { item ->

            if (item is JsonObject2) {

                val data = item

                // The "Name" field selects the title, and the "Url" field becomes the entry's
                // target.
                val action = data.getString("Name")

                val name = data.getString("Url")

                // Matching ignores case, so "Privacy" lowercases to "privacy" and gets the
                // localized privacy policy title; unknown names fall back to the remote "ShowName"
                // text.
                val title = when (action.lowercase()) {
                    "facebookfansgroup" -> NavigationUtils.getStringRes(R.string.settings_facebook_fans_group)

                    "privacy" -> NavigationUtils.getStringRes(R.string.settings_privacy_policy)

                    "feedback" -> NavigationUtils.getStringRes(R.string.settings_feedback)

                    "terms" -> NavigationUtils.getStringRes(R.string.settings_terms_of_service)

                    else -> data.getString("ShowName")
                }

                settings += SettingDataItem(
                    title,
                    name, false,
                    TextPair(action.lowercase()), "", 20
                )
            }
        }

        if (isPremium.value != true) {
            settings += SettingDataItem(
                NavigationUtils.getStringRes(R.string.setting_promo_code),
                "", false,
                TextPair("super_pro"), "", 20
            )
        }

        // The version text is the fixed string "1.0.2", and it is not read from the package.
        settings += SettingDataItem(
            NavigationUtils.getStringRes(R.string.settings_version),
            "version", false,
            TextPair("version"),
            "1.0.2", 4
        )

        // Each data item is wrapped in its own SettingRow, keeping the order built above.
        return settings.map { SettingRow(it) }
    }


}
