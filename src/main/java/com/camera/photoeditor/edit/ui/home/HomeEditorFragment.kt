/*
 * Home screen of the editor: it shows the current bitmap in fourthImage, lists the editing tools
 * and routes to each tool's editor fragment. initView builds the menu adapter from the fragment's
 * MenuViewModel items sized to the screen width. It observes the activity's current bitmap to
 * redraw the image and to run a one-time auto route stored under "AutoRoute" in savedState, and it
 * logs a page-show event. A menu click maps the item's MenuType to a navigation id through
 * getDestinationId, adds per-type arguments, navigates and then resets the image matrix. onShow
 * either opens the post-edit preview or launches the save activity, then logs one save event per
 * applied step.
 */
package com.camera.photoeditor.edit.ui.home

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.transition.Slide
import app.billing.BillingRepository
import app.billing.binding.BillingItem.BindingHelpers
import app.home.ABTestHelper
import app.dialog.DialogPrefs
import app.databinding.HomeEditorBinding
import app.bitmap.ScreenMetrics
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.edit.adapter.EditorItem
import app.edit.adapter.TypedListAdapter
import app.edit.menu.effect.MenuType
import app.editor.menu.HomeMatrixSync
import app.editor.menu.MenuViewModel
import com.camera.photoeditor.ui.save.SavePhotoActivity
import com.camera.photoeditor.utils.CacheBitmapUtils
import app.loading.morph.ImageMatrixController
import app.config.remote.RemoteConfigs
import com.flurry.android.FlurryAgent
import java.util.Objects
import java.util.concurrent.TimeUnit
import app.ad.express.JsonObject2
import eu.davidea.flexibleadapter.FlexibleAdapter
import kotlinx.coroutines.CoroutineScope
import photo.collage.cn.R

class HomeEditorFragment : BaseEditorFragment<HomeEditorBinding>(),
        FlexibleAdapter.OnItemClickListener {

    /**
     * Scoped to this fragment by viewModels(); homeViewModel exposes the same instance.
     */
    private val viewModel: MenuViewModel by viewModels()

    /**
     * Pixel width of one menu cell, computed in initView before the adapter items are created.
     */
    private var itemWidth = 0f

    private var adapter : TypedListAdapter<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>> = TypedListAdapter(mutableListOf())

    /**
     * Lazily built fit-center matrix for fourthImage, so binding must already be inflated when it
     * is first read.
     */
    @JvmField
    val showImageBitmap = lazy {
        BindingHelpers.fitCenterMatrix(binding.fourthImage)
    }

    @JvmField
    var imageLoader = ImageMatrixController()

    val homeViewModel: MenuViewModel
        get() = viewModel

    override fun getLayoutId(): Int = photo.collage.cn.R.layout.editor_home_view
    override fun getPageName(): String = "home_editor"

    override fun onShow() {
        // Rate alert eligibility is evaluated, but both outcomes take the same route below.
        val canShowRateAlert = !DialogPrefs.INSTANCE.getBoolean2("pref_key_first_save_photo", true)
                && System.currentTimeMillis() - DialogPrefs.INSTANCE.getLong2("pref_key_is_first_session_time") > TimeUnit.DAYS.toMillis(2L)
                && DialogPrefs.INSTANCE.getBoolean2("pref_key_rate_alert_has_first_show", false)
                && DialogPrefs.INSTANCE.getBoolean2("pref_key_rate_alert_first_show_click_later", false)
                && !DialogPrefs.INSTANCE.hasRated()
                && DialogPrefs.INSTANCE.getInt2("pref_key_save_photo_num", 0) > 2
                && !DialogPrefs.INSTANCE.getBoolean2("perf_key_is_first_rate_has_click_five_star", false)
        // With the community test on, the user goes to the post-edit preview; otherwise the save
        // activity is launched at once through showInterstitialThenSave.
        if (ABTestHelper.INSTANCE.isCommunityTestEnabled()) {
            routeToEditor(R.id.action_homeEditorFragment_to_postEditPreviewFragment)
        } else {
            showInterstitialThenSave()
        }


        // Walks steps 0..currentIndex inclusive, so a currentIndex of 2 reads three bitmapInfos
        // entries. The !! throws if currentIndex holds no value. Each step whose editType is not
        // "none" logs one pic_save_click event carrying that type.
        val currentIndex = activityViewModel.currentIndex.value!!
            (0..currentIndex).forEach {
                val info = activityViewModel.bitmapInfos[it]
                val type = info.editType
                if (type != "none") {
                    Log.d(
                        "EditActivityViewModel",
                        "doSaveEvent: ${info.editFeatureOperation}"
                    )
                    FlurryAgent.logEvent(
                        "pic_save_click",
                        mapOf("feature" to type)
                    )
                }
            }
        activityViewModel.ready = true
    }

    /**
     * The back-press callback registered in initView also calls this, so leaving the home screen
     * finishes the whole activity.
     */
    override fun onHide() {
        activityViewModel.ready = true
        requireActivity().finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding.fragment = this
        binding.item = activityViewModel
        // With more than four items the screen width is divided by 4.5, so four and a half cells
        // fit across; 1080px with 6 items gives 240px per cell, and with 3 items gives 360px.
        itemWidth = ScreenMetrics.screenWidth / ( if (homeViewModel.menuItems.size > 4) 4.5f else homeViewModel.menuItems.size.toFloat())
        adapter = TypedListAdapter(homeViewModel.menuItems.map { menuItem ->
            EditorItem(menuItem).apply {
                width = itemWidth.toInt()
            }
        }, this@HomeEditorFragment)
        binding.recyclerView.adapter = adapter
        adapter.addListener(this)

        // A pending auto route hides the home view until the bitmap observer below has navigated,
        // and that observer makes it visible again.
        activityViewModel.savedState.get<MenuType?>("AutoRoute")
            ?.let {
                binding.root.visibility = View.GONE
            }

        // Each new bitmap redraws fourthImage and schedules a matrix sync. The AutoRoute key is
        // cleared before navigating, so a stored route fires only once.
        activityViewModel.currentBitmap.observe(this, Observer<Bitmap> { bitmap ->

            activityViewModel.savedState.get<MenuType?>("AutoRoute")
                ?.let { type ->
                    activityViewModel.savedState.set("AutoRoute", null)
                    val extra = FragmentNavigatorExtras(
                        binding.recyclerView to getString(R.string.recycler_transition_name)
                    )

                    val bundle = bundleOf("from" to "homepage").apply {
                        putString(
                            "extra_template_name",
                            activityViewModel.templateName
                        )
                        // Only the portrait tool gets the current bitmap cached through
                        // CacheBitmapUtils, and the value returned by that call is passed as an
                        // argument.
                        if (type == MenuType.MENU_PORTRAIT) {
                            putString(
                                "extra_is_for_get_pic_path",
                                CacheBitmapUtils.putBitmap(activityViewModel.currentBitmap.value!!, null)
                            )
                        }
                    }

                    routeToEditor(getDestinationId(type), bundle, extras = extra)
                    binding.root.visibility = View.VISIBLE
                }

            binding.fourthImage.setImageBitmap(bitmap)
            // The matrix update waits until the fragment is resumed.
            lifecycleScope.launchWhenResumed(HomeMatrixSync(this@HomeEditorFragment, null) as suspend CoroutineScope.() -> Unit)
        })
        // Registered with this fragment as the lifecycle owner, so it intercepts back only while
        // the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) {
            onHide()
        }

        // The page-show event is skipped when returning from the inspiration screen; a missing
        // argument counts as not returning.
        if (arguments?.getBoolean("is_back_from_inspiration", false) != true) {
            val fromValue = activityViewModel.flurryFrom

            val flurryMap = RemoteConfigs.getMap("ABTest")

            // The list name comes from the FeatureListTest object inside the remote ABTest map and
            // falls back to "Default" when ListName is absent.
            val featureListTest = JsonObject2(flurryMap).getJsonObject("FeatureListTest")
            val listName = if (featureListTest.containsKey("ListName")) {
                featureListTest.getString("ListName")
            }else {
                "Default"
            }

            val map = mapOf("from" to fromValue, "list" to listName)
            FlurryAgent.logEvent("edit_page_show", map)
            val ditType = mapOf("dit_type" to ("single"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewDestroyed() {
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        val extras = FragmentNavigatorExtras(
            binding.recyclerView to getString(R.string.recycler_transition_name)
        )

        // The cast relies on every adapter item being an EditorItem, which holds for the list
        // built in initView.
        val feature = adapter.getItem(position) as EditorItem
        val action = getDestinationId(feature.menuItem.type)

        val args = Bundle()

        if (feature.menuItem.type == MenuType.MENU_ADD_PHOTO) {
            args.putString("from", "homeEditor")
        }

        if (feature.menuItem.type == MenuType.MENU_PORTRAIT) {
            args.putString(
                "extra_is_for_get_pic_path",
                CacheBitmapUtils.putBitmap(activityViewModel.currentBitmap.value!!, null)
            )
        }

        // The feature name is lowercased and its spaces are removed, so "Add Photo" would be
        // logged as "addphoto".
        val map = mapOf(
            "feature" to feature.menuItem.flurryString.lowercase().replace(" ", "")
        )
        FlurryAgent.logEvent("feature_button_click", map)

        if (BillingRepository.getInstance().loadingState.value == true) {
            val basicEditor = mapOf(
                "Feature" to feature.menuItem.flurryString
            )
        }
        // Navigation is requested before resetImage, so the matrix reset runs on this fragment's
        // image after the destination is chosen. Returning false tells FlexibleAdapter not to
        // activate the clicked item.
        routeToEditor(action, args, extras = extras)

        when (feature.menuItem.type) {
            MenuType.MENU_TEMPLATE_DETAIL -> {
                Objects.requireNonNull(activityViewModel)
            }
            else -> {}
        }

        resetImage()


        return false
    }

    /**
     * stepNames and saveBitmap are read before the activity check, and the method returns silently
     * when the fragment is detached. The output is png when a cutout edit exists, which keeps
     * transparency, and jpg otherwise. Afterwards the edit is marked as unmodified.
     */
    override fun showInterstitialThenSave() {
        val stepNames = activityViewModel.stepNames
        val saveBitmap = activityViewModel.currentInfo.saveBitmap
        val activity = activity ?: return
        BindingHelpers.trackEvent("edit_save_click", emptyMap())
        SavePhotoActivity.launchWithDefaults(
            activity,
            activityViewModel.currentBitmap.value!!,
            activityViewModel.lastBitmap,
            saveBitmap,
            activityViewModel.flurryFrom,
            type = if (activityViewModel.hasCutoutEdit()) "png" else "jpg"
        )
        activityViewModel.setModified(false)
    }

    override fun onResume() {
        super.onResume()
        // The cast throws if the host activity is not an EditActivity.
        val editActivity = activity as EditActivity
        ScreenMetrics.dpToPx(48.0f)
        editActivity.addBannerAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // One top Slide fills all four transition slots and targets only the toolbar buttons and
        // the top container, so the rest of the layout does not slide.
        val transition = Slide(Gravity.TOP).apply {
            addTarget(R.id.home_save)
            addTarget(R.id.home_exit)
            addTarget(R.id.home_undo)
            addTarget(R.id.home_redo)
            addTarget(R.id.home_top_container)
        }
        enterTransition = transition
        exitTransition = transition
        reenterTransition = transition
        returnTransition = transition
    }

    /**
     * Maps each MenuType to a navigation id. The when has no else branch, so every MenuType must
     * have a case here. Both template entries also set activityViewModel.startTime as a side
     * effect of the lookup.
     */
    fun getDestinationId(menuType: MenuType): Int {
        return when (menuType) {
            MenuType.MENU_FILTER -> R.id.action_homeEditorFragment_to_filterDetailFragment
            MenuType.MENU_CROP -> R.id.action_homeEditorFragment_to_cropEditorFragment
            MenuType.MENU_ADJUST -> R.id.action_homeEditorFragment_to_adjustEditorFragment
            MenuType.MENU_BEAUTY -> R.id.action_homeEditorFragment_to_beautyEditorFragment
            MenuType.MENU_ADD_PHOTO -> R.id.action_homeEditorFragment_to_addPhotoEditorFragment
            MenuType.MENU_BLUR -> R.id.action_homeEditorFragment_to_blurEditorFragment
            MenuType.MENU_GLITCH -> R.id.action_homeEditorFragment_to_glitchEditorFragment
            MenuType.MENU_STICKER -> R.id.action_homeEditorFragment_to_stickerEditorFragment
            MenuType.MENU_TEXT -> R.id.action_homeEditorFragment_to_textEditorFragment
            MenuType.MENU_FIT -> R.id.action_homeEditorFragment_to_backgroundEditorFragment
            MenuType.MENU_CUTOUT -> R.id.action_homeEditorFragment_to_cutoutEditorFragment
            MenuType.MENU_BRUSH -> R.id.action_homeEditorFragment_to_brushEditorFragment
            MenuType.MENU_FRAME -> R.id.action_homeEditorFragment_to_borderEditorFragment
            // The paint editor is the remove (inpaint) tool.
            MenuType.MENU_REMOVE -> R.id.action_homeEditorFragment_to_paintEditorFragment
            MenuType.MENU_TEMPLATE_DETAIL -> {
                activityViewModel.startTime = System.currentTimeMillis()
                R.id.action_homeEditorFragment_to_inspirationEditorFragment
            }
            MenuType.MENU_TEMPLATE -> {
                activityViewModel.startTime = System.currentTimeMillis()
                // A named template (the template tab's "Make") opens in the detail editor; with none
                // named, the template list comes first (its pick opens the detail, its back comes home).
                if (activityViewModel.templateName.isNullOrEmpty()) R.id.templateListEditorFragment
                else R.id.homeEditorFragment_to_templateDetailEditorFragment
            }
            MenuType.MENU_PORTRAIT -> R.id.action_homeEditorFragment_to_inspirationPortraitFragment
        }
    }

    /**
     * Both the touch matrix and the saved matrix are reset before updateImage, so the image is
     * redrawn from the identity matrix (applyMatrix with lastMatrix).
     */
    fun resetImage() {
        // touchProcessor may be null, and in that case only lastMatrix is reset.
        imageLoader.touchProcessor?.viewMatrix?.reset()
        imageLoader.lastMatrix.reset()
        imageLoader.applyMatrix(binding.fourthImage, imageLoader.lastMatrix)
    }

}
