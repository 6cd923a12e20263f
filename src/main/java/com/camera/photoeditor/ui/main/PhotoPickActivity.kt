/*
 * Hosts the photo-picking navigation graph around a CollageViewModel. The view model is built by
 * SavedStateViewModelFactory with the launch intent's extras as its default arguments, so the
 * extras written by the companion launchers reach it through its saved state. A RESULT_OK for
 * request 103 is routed by view-model flags: it either returns the picked path to the caller,
 * marks a collage load as pending, or opens EditActivity. In every case, a non-null path is also
 * sent to the media scanner. onResume may show a discard-reason survey dialog when the activity
 * was opened after an edit was discarded, limited by counters kept in DialogPrefs.
 */
package com.camera.photoeditor.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.collage2.CollageViewModel
import app.databinding.BaseFrameBinding
import app.dialog.DialogPrefs
import app.edit.menu.effect.MenuType
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.ui.dialog.edit.EditDiscardDialogFragment
import com.tormerio.app.framework.activity.HSAppCompatActivity
import java.io.File
import java.util.concurrent.TimeUnit
import app.config.remote.RemoteConfigs
import photo.collage.cn.R
import app.ad.express.JsonObject2

class PhotoPickActivity : HSAppCompatActivity() {
    private lateinit var viewModel: CollageViewModel
    private lateinit var dataBinding: BaseFrameBinding
    private lateinit var navHostFragment : NavHostFragment

    companion object PhotoPickCompanion {
        @JvmStatic
        @JvmOverloads
        fun launch(
            context: Context,
            from: String,
            flurryFrom: String = "",
            autoRoute: MenuType? = null,
            showCamera: Boolean = true,
            fromDiscard: Boolean = false,
            templateName: String = "",
            adChance: String = ""
        ) {
            val intent = Intent(context, PhotoPickActivity::class.java).apply {
                putExtra("extra_from", from)
                putExtra("extra_flurry_from", flurryFrom)
                putExtra("auto_route", autoRoute)
                putExtra("Extra_FROM_DISCARD", fromDiscard)
                putExtra("extra_show_camera", showCamera)
                putExtra("extra_template_name", templateName)
                putExtra("extra_ad_chance", adChance)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchForResult(
            fragment: Fragment,
            from: String,
            fromFlurry: String
        ) {
            // A fragment that is not added has no context or activity to start from, so the call
            // is dropped silently.
            if (!fragment.isAdded) return
            val intent = Intent(fragment.context, PhotoPickActivity::class.java).apply {
                putExtra("extra_from", from)
                putExtra("extra_flurry_from", fromFlurry)
                putExtra("extra_is_for_get_pic_path", true)
            }
            fragment.startActivityForResult(intent, 103)
            // The slide-up animation is applied to the host activity, matching the slide-out that
            // finish() plays only for the "camera" source.
            fragment.activity!!.overridePendingTransition(
                R.anim.translate_bottom_in,
                R.anim.translate_hold
            )
        }

        @JvmStatic
        fun launchForResult(activity: Activity, from: String, fromFlurry: String) {
            val intent = Intent(activity, PhotoPickActivity::class.java).apply {
                putExtra("extra_from", from)
                putExtra("extra_flurry_from", fromFlurry)
                putExtra("extra_is_for_get_pic_path", true)
            }
            // This variant sets the same extras as the fragment one but plays no custom
            // transition.
            activity.startActivityForResult(intent, 103)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_photo_pick)
        // Passing intent.extras as default arguments is what fills the view model's saved state
        // with the launch parameters.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this, intent.extras)
        ).get(CollageViewModel::class.java)
        dataBinding.setItem(viewModel)
        dataBinding.lifecycleOwner = this

        navHostFragment = NavHostFragment.create(R.navigation.nav_photo)
        navHostFragment.onPrimaryNavigationFragmentChanged(true)
        // commitNow attaches the host synchronously, so navController is ready for later calls
        // such as navigateUp in onNewIntent.
        supportFragmentManager.beginTransaction().replace(R.id.container, navHostFragment).commitNow()
    }

    override fun finish() {
        super.finish()
        // The transition is overridden after super.finish() so that it replaces the default exit
        // animation.
        if ("camera" == viewModel.fromSource) {
            overridePendingTransition(R.anim.translate_hold, R.anim.translate_bottom_out)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // An intent without a non-empty "extra_from" is ignored. Otherwise the activity goes back
        // one destination and empties the selection, then updateCounter is called with the
        // now-empty list. The new intent's other extras are not read here.
        if (intent?.getStringExtra("extra_from").isNullOrEmpty()) return
            navHostFragment.navController.navigateUp()
            viewModel.selectedItems.value!!.clear()
            viewModel.updateCounter(viewModel.selectedItems.value!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            103 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // isForGetPicPath is checked first. The path goes back with result code 103,
                    // not RESULT_OK, and the activity only finishes when a path exists.
                    if (viewModel.isForGetPicPath) {
                        viewModel.imagePath.also {
                            if (it != null) {
                                val resultIntent = Intent().apply { putExtra("key_file_get_pic_path", it) }
                                setResult(103, resultIntent)
                                finish()
                            }
                        }
                    } else if (viewModel.isCollage) {
                        // The collage branch only sets a flag and loads nothing here; the pending
                        // load is picked up through the view model.
                        viewModel.hasPendingLoad = true
                    } else {
                        viewModel.imagePath.let {
                            if (it != null) {
                                val flurryFrom = viewModel.flurryFrom
                                val autoRoute = viewModel.autoRoute
                                // Every photo opened here goes to the editor tagged "home_photo"
                                // with an empty template name.
                                val editIntent = Intent(this, EditActivity::class.java).apply {
                                    putExtra("FilePath", it)
                                    putExtra("EditFrom", "home_photo")
                                    putExtra("FlurryFrom", flurryFrom)
                                    putExtra("AutoRoute", autoRoute)
                                    putExtra("extra_template_name", "")
                                }
                                startActivity(editIntent)
                            }
                        }
                    }

                    /**
                     * 扫描单张图片
                     */
                    viewModel.imagePath.let {
                        // The scan runs after all three branches, including the one that called
                        // finish(), because finish() does not stop this method.
                        if (it != null) {
                            sendBroadcast(
                                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(it)))
                            )
                        }
                    }

                }

                val flurryMap = mapOf("from" to (viewModel.fromSource))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first return after a discard only records the preference, and later returns may show
        // the dialog. For example, with 4 survey options and a chance count of 1, the dialog shows
        // if it was never shown or last shown more than 14 days ago. The count then becomes 2,
        // which blocks any further showing.
        if (viewModel.fromDiscard && DialogPrefs.INSTANCE.getBoolean2("pref_key_home_edit_discard_has_show", false)) {
            val adChance =
                DialogPrefs.INSTANCE.getInt2("pref_key_edit_discard_dialog_chance", 0)
            val levelConfig = JsonObject2(RemoteConfigs.getMap("Survey")).getJsonObject("DiscardReason")
            val size = levelConfig.getJsonArray("Options").size
            // The dialog needs at least three survey options, and at most two showings ever happen
            // because the count must be below 2.
            if (size >= 3 && adChance < 2) {
                if (!DialogPrefs.INSTANCE.hasShownDiscardDialog()
                    || System.currentTimeMillis() - DialogPrefs.INSTANCE.getLong2("pref_key_edit_discard_dialog_has_show_time") > TimeUnit.DAYS.toMillis(
                        14
                    )
                ) {
                    EditDiscardDialogFragment().show(supportFragmentManager, "discard")
                    DialogPrefs.INSTANCE.getPrefs().edit().putInt("pref_key_edit_discard_dialog_chance", adChance + 1).apply()
                }
            }
        } else if (viewModel.fromDiscard) {
            DialogPrefs.INSTANCE.putBoolean2("pref_key_home_edit_discard_has_show", true)
        }
        // Clearing the flag keeps later resumes, such as after the dialog closes, from running
        // this check again.
        viewModel.fromDiscard = false
    }
}
