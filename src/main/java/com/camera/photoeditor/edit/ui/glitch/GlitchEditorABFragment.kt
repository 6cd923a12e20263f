/*
 * Previews a glitch effect on the photo being edited, lets three sliders tune it, and commits the
 * result. The view model lives in the parent fragment's store, and a glitch selection arriving
 * through glitchLiveData runs applyGlitchItem. That method wraps the glitch's ParamFilter in
 * glitchFilter and sets it on zoomImage. The sliders then write factor, offset and intensity into
 * those filters and save their values back on release. startTransition must run before the
 * fragment is unhidden, because onHiddenChanged starts fadeAnimatorSet, whose position animation
 * reads the holders that startTransition fills; onShow either opens an unlock dialog or logs the
 * result, applies it and navigates up.
 */
package com.camera.photoeditor.edit.ui.glitch

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.bean.GlitchInfo
import com.camera.photoeditor.edit.opengl.GLImageView
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import com.camera.photoeditor.ui.dialog.UnlockDialog
import com.camera.photoeditor.ui.dialog.UnlockDialogType
import com.flurry.android.FlurryAgent
import app.billing.binding.BillingItem
import app.databinding.BaseGlitchBinding
import app.edit.adapter.GlitchItem
import app.camera.frame.BitmapFrameSource
import app.frame.render.BlendFilter
import app.frame.render.ParamFilter
import app.photoeditor.glitch.GlitchAnimatorListener
import app.photoeditor.glitch.GlitchDownloadListener
import app.photoeditor.glitch.GlitchRectUpdater
import app.photoeditor.glitch.GlitchViewModel
import app.photoeditor.glitch.GlitchZoomListenerAB
import app.bitmap.NavigationUtils
import app.collage3.GlitchEffectManager
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import photo.collage.cn.R

class GlitchEditorABFragment : BaseEditorFragment<BaseGlitchBinding>(), CustomSeekBar.SeekBarListener {

	/**
	 * Builds one PropertyValuesHolder per property, chosen by index: 0 scaleX, 1 scaleY, 2 x, and
	 * any other value y. Each starts with placeholder values of 1f to 1f, which startTransition
	 * replaces with real start and end values.
	 */
	private class PropertyValuesHolderFactory private constructor(
		private val index: Int
	) : () -> PropertyValuesHolder {

		override fun invoke(): PropertyValuesHolder {
			@Suppress("LiftReturnOrAssignment")
			when (index) {
				0  -> return PropertyValuesHolder.ofFloat("scaleX", 1f, 1f)
				1  -> return PropertyValuesHolder.ofFloat("scaleY", 1f, 1f)
				2 -> return PropertyValuesHolder.ofFloat("x", 1f, 1f)
				else -> return PropertyValuesHolder.ofFloat("y", 1f, 1f)
			}
		}

		companion object {

			val SCALE_X: PropertyValuesHolderFactory = PropertyValuesHolderFactory(0)
			val SCALE_Y: PropertyValuesHolderFactory = PropertyValuesHolderFactory(1)
			val TRANSLATE_X: PropertyValuesHolderFactory = PropertyValuesHolderFactory(2)
			val TRANSLATE_Y: PropertyValuesHolderFactory = PropertyValuesHolderFactory(3)

		}

	}

	/**
	 * Defers looking up the owner until the view model is first read, so the parent fragment only
	 * has to exist by then.
	 */
	private class ViewModelStoreProvider(
		private val ownerProducer: () -> ViewModelStoreOwner
	) : () -> ViewModelStore {

		override fun invoke(): ViewModelStore {
			return ownerProducer().viewModelStore
		}

	}

	@JvmField
	var lastProgress: Int = 0

	@JvmField
	var lastSeekValue: Int = 0

	@JvmField
	var outDrawable: Drawable? = null

	@JvmField
	val imageRect: RectF = RectF()

	@JvmField
	var imageSize: Size = Size(0, 0)

	val glitchFilter: BlendFilter = BlendFilter()

	/**
	 * Scoped to the parent fragment's store, so this fragment and its parent share one
	 * GlitchViewModel, including the selected glitch and the saved slider values.
	 */
	val viewModel: GlitchViewModel by createViewModelLazy(GlitchViewModel::class,
		ViewModelStoreProvider { parentFragment as ViewModelStoreOwner })

	val scaleXHolder: PropertyValuesHolder by lazy(PropertyValuesHolderFactory.SCALE_X)

	val scaleYHolder: PropertyValuesHolder by lazy(PropertyValuesHolderFactory.SCALE_Y)

	val translateXHolder: PropertyValuesHolder by lazy(PropertyValuesHolderFactory.TRANSLATE_X)

	val translateYHolder: PropertyValuesHolder by lazy(PropertyValuesHolderFactory.TRANSLATE_Y)

	/**
	 * Moves and scales imageView from its laid-out box to the target rect; startTransition sets
	 * pivot 0,0 so the scale grows from the top-left corner.
	 */
	val positionAnimator: ObjectAnimator by lazy {
		ObjectAnimator.ofPropertyValuesHolder(binding.imageView, scaleXHolder, scaleYHolder,
			translateXHolder, translateYHolder)
	}

	/**
	 * Created once, on first access, so whether the seek bar fades in depends on the glitch
	 * selected at that moment; a later change of glitch does not rebuild the set. All four fade
	 * animators share one alpha holder running from 0 to 1.
	 */
	val fadeAnimatorSet: AnimatorSet by lazy {
		val viewHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
		val overlayAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.overlayView, viewHolder)
		val backAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.backButton, viewHolder)
		val menuAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.menuButton, viewHolder)
		val seekBarAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.seekBarGroup, viewHolder)
		val animatorSet = AnimatorSet()
		animatorSet.duration = 300L
		val current = viewModel.glitchLiveData.value
		if (current != null && current.glitchInfo != GlitchInfo.NO_GLITCH) {
			animatorSet.playTogether(overlayAnimator, backAnimator, menuAnimator,
				seekBarAnimator, positionAnimator)
		} else {
			animatorSet.playTogether(overlayAnimator, backAnimator, menuAnimator, positionAnimator)
		}
		animatorSet.addListener(GlitchAnimatorListener(this))
		animatorSet
	}

	override fun getPageName(): String = "glitch_editor"

	override fun getLayoutId(): Int = R.layout.fragment_editor_glitch_ab

	override fun getFeatureName(): String = "glitch"

	override fun onViewDestroyed() {
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int) {
		// Every call reads all three slider values rather than only the one that moved, each
		// divided by 100; for example a third value of 75 gives an intensity of 0.75.
		val intensity = binding.seekBarGroup.getThirdValue() / 100f
		glitchFilter.setIntensity(intensity)
		viewModel.glitchLiveData.value?.let {
			val paramFilter: ParamFilter? = viewModel.getFilter(it.glitchInfo)
			paramFilter?.setFactor(binding.seekBarGroup.getFirstValue() / 100f)
			paramFilter?.setOffset(binding.seekBarGroup.getSecondValue() / 100f)
			// Asks the GL surface to redraw so the new parameters show at once.
			GLImageView.requestRender(binding.zoomImage.surfaceCallback)
		}
	}

	override fun onStartTrackingTouch(seekBar: CustomSeekBar) {
	}

	override fun onStopTrackingTouch(seekBar: CustomSeekBar) {
		// Saves all three values under the current glitch, so applyGlitchItem restores them
		// through setInfo when this glitch is picked again.
		viewModel.glitchLiveData.value?.let {
			val seekBarInfo = viewModel.getSeekBarInfo(it.glitchInfo)
			seekBarInfo.firstValue = binding.seekBarGroup.getFirstValue()
			seekBarInfo.secondValue = binding.seekBarGroup.getSecondValue()
			seekBarInfo.thirdValue = binding.seekBarGroup.getThirdValue()
			viewModel.putSeekBarInfo(it.glitchInfo, seekBarInfo)
			val index = binding.seekBarGroup.getNameForSeekBar(seekBar)
			val glitchIndex = it.glitchInfo.elementName
			val paramMap = mutableMapOf(
				"barname" to index,
				"glitchname" to glitchIndex
			)
			FlurryAgent.logEvent("glitch_bar_slide", paramMap)
		}
	}

	override fun onShow() {
		// When combinedLiveData is true the edit is not applied; the effect state is saved to
		// previousState and an unlock dialog opens. The !! calls throw if no glitch is selected or
		// it has no downloadable.
		if (viewModel.combinedLiveData.value == true) {
			viewModel.glitchLiveData.value?.let { it.previousState = it.effectState }
			UnlockDialog.newInstance(viewModel.glitchLiveData.value!!.downloadable!!,
				viewModel.glitchLiveData.value!!.preViewUri, "",
				UnlockDialogType.DialogBottom).apply {
				downloadCallback = GlitchDownloadListener(this@GlitchEditorABFragment)
			}.show(activity!!.supportFragmentManager, "unlock")
		} else {
			super.onShow()
			viewModel.glitchLiveData.value?.let {
				val name = it.glitchInfo.elementName
				val type = it.glitchInfo.elementGroupName
				val params = mutableMapOf(
					"name" to name,
					"type" to type,
					"itemOrder" to viewModel.positionInGroup(it).toString(),
					"typeOrder" to viewModel.groupIndex(it.glitchInfo).toString()
				)
				FlurryAgent.logEvent("glitch_effect_output", params)
				if (GlitchEffectManager.getInstance().isAvailable(it.glitchInfo)) {
					val downloadType = it.glitchInfo.downloadType
					// Event name and params are built here but never sent.
					"xxx_click".replace("xxx", "feature_save_pro_freetoday")
					Collections.singletonMap("effects_type", downloadType)
				}
				if (viewModel.isThirdGroup(it.glitchInfo)) {
					val secondParamMap = mutableMapOf(
						"name" to name,
						"type" to type,
						"itemOrder" to viewModel.positionInGroup(it).toString()
					)
					FlurryAgent.logEvent("glitch_2nd_item_output", secondParamMap)
				}
				val firstName = viewModel.getSeekBarInfo(it.glitchInfo).first
				val secondName = viewModel.getSeekBarInfo(it.glitchInfo).second
				val thirdName = viewModel.getSeekBarInfo(it.glitchInfo).third
				val firstValue = viewModel.getSeekBarInfo(it.glitchInfo).firstValue
				val secondValue = viewModel.getSeekBarInfo(it.glitchInfo).secondValue
				val thirdValue = viewModel.getSeekBarInfo(it.glitchInfo).thirdValue
				// Each slider name is lowercased and names that are null or empty are dropped.
				// Each value becomes a bucket of ten: 47 gives 47/10 = 4, so "40 ~ 50"; 0 gives "0
				// ~ 10"; 100 gives 10, so "100". The effect name is then added under "effectname".
				val paramMap = mapOf(
					firstName.lowercase(Locale.getDefault()) to firstValue,
					secondName.lowercase(Locale.getDefault()) to secondValue,
					thirdName.lowercase(Locale.getDefault()) to thirdValue
				).filter { entry -> !entry.key.isNullOrEmpty() }.mapValues {
					with(it.value / 10) {
						if (this == 10) "100" else "${this * 10} ~ ${(this + 1) * 10}"
					}
				}.run {
					mutableMapOf("effectname" to name).apply {
						putAll(this@run)
					}
				}
				FlurryAgent.logEvent("glitch_slidebar_output", paramMap)
				BillingItem.BindingHelpers.trackFeature("Glitch")
			}
			// The fragment navigates up and tells a GlitchEditorListFragment parent onDone only
			// when applyEditFromView reports success.
			if (applyEditFromView(binding.zoomImage, "glitch")) {
				NavigationUtils.navigateUp2(this)
				if (parentFragment is GlitchEditorListFragment) {
					(parentFragment as GlitchEditorListFragment).onDone()
				}
			}
		}
	}

	override fun onHide() {
		if (parentFragment is GlitchEditorListFragment) {
			(parentFragment as GlitchEditorListFragment).onHide()
		}
	}

	/**
	 * All views start transparent; fadeAnimatorSet later raises the overlay, buttons and seek bar
	 * to full alpha. GlitchRectUpdater is posted to the zoom image's queue, so it runs after the
	 * current pass rather than right away.
	 */
	override fun initView(root: View, savedInstanceState: Bundle?) {
		binding.zoomImage.alpha = 0f
		binding.previewImage.alpha = 0f
		binding.overlayView.alpha = 0f
		binding.backButton.alpha = 0f
		binding.menuButton.alpha = 0f
		binding.seekBarGroup.alpha = 0f
		binding.zoomImage.post(GlitchRectUpdater(this))
	}

	/**
	 * A null ParamFilter keeps the previous input filter. Intensity is reset to 1f even though the
	 * slider info restored below may hold another third value. When NO_GLITCH is selected,
	 * filtering on zoomImage is turned off.
	 */
	fun applyGlitchItem(glitch: GlitchItem) {
		val paramFilter = viewModel.getFilter(glitch.glitchInfo)
		if (paramFilter != null) {
			glitchFilter.inputFilter = paramFilter
		}
		glitchFilter.setIntensity(1f)
		binding.seekBarGroup.setInfo(viewModel.getSeekBarInfo(glitch.glitchInfo), 8)
		val disabled = glitch.glitchInfo == GlitchInfo.NO_GLITCH
		binding.zoomImage.setFilterDisabled(disabled)
		if (viewModel.isVhsPrimary(glitch.glitchInfo)) {
			binding.zoomImage.apply {
				// Draws the VHS-style overlay text onto a copy of the current bitmap.
				val sourceBitmap = activityViewModel.currentBitmap.value!!
				val imageWidth = sourceBitmap.width
				val imageHeight = sourceBitmap.height
				// Text is inset by one eighth of each side and sized at a tenth of the shorter
				// side; for an 800x600 image the insets are 100 and 75 and the text size is 60,
				// and "TV" starts at x = 600. The time stamp is taken once, when the glitch is
				// applied.
				val spaceH = imageWidth / 8f
				val spaceV = imageHeight / 8f
				val outputBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)
				val canvas = Canvas(outputBitmap)
				val paint = Paint()
				val time = SimpleDateFormat("HH:mm:ss").format(Date())
				val typeface = Typeface.createFromAsset(PhotoApplication.instance.assets, "glitch/fonts/vhs1_font.ttf")
				canvas.drawBitmap(sourceBitmap, 0f, 0f, paint)
				paint.color = Color.WHITE
				paint.textSize = Math.min(imageWidth, imageHeight) / 10f
				paint.typeface = typeface
				canvas.drawText("Play", spaceH, spaceV, paint)
				canvas.drawText("TV", imageWidth - 2 * spaceH, spaceV, paint)
				canvas.drawText("SLP $time", spaceH, imageHeight - spaceV, paint)
				canvas.save()
				canvas.restore()
				setSource(BitmapFrameSource(outputBitmap))
				setScaleEndChangedListener(GlitchZoomListenerAB(this@GlitchEditorABFragment))
			}
		} else {
			// Other glitches go back through setupImageView instead of the stamped copy.
			setupImageView(binding.zoomImage)
		}
		// Set last in both branches, so the blend filter applies to whichever source was just
		// installed.
		binding.zoomImage.setFilter(glitchFilter)
	}

	fun startTransition(drawable: Drawable?, rect: RectF, locX: Int, locY: Int, size: Size) {
		var bitmapSize = size
		// A zero width or height falls back to the rect's own size, which makes both scale factors
		// 1.
		if (bitmapSize.width == 0 || bitmapSize.height == 0) {
			bitmapSize = Size(rect.width().toInt(), rect.height().toInt())
		}
		val layoutParams = binding.imageView.layoutParams as ConstraintLayout.LayoutParams
		layoutParams.leftMargin = locX
		layoutParams.topMargin = locY
		layoutParams.width = bitmapSize.width
		layoutParams.height = bitmapSize.height
		binding.imageView.layoutParams = layoutParams
		binding.imageView.pivotX = 0f
		binding.imageView.pivotY = 0f
		binding.imageView.setImageDrawable(drawable)
		// Example: a 200x100 box and a 400x200 rect at (50, 300) give scale 2 on each axis, with x
		// moving from locX to 50 and y from locY to 300.
		val scaleX = if (bitmapSize.width > 0) rect.width() / bitmapSize.width else 1f
		val scaleY = if (bitmapSize.height > 0) rect.height() / bitmapSize.height else 1f
		scaleXHolder.setFloatValues(1f, scaleX)
		scaleYHolder.setFloatValues(1f, scaleY)
		translateXHolder.setFloatValues(locX.toFloat(), rect.left)
		translateYHolder.setFloatValues(locY.toFloat(), rect.top)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		binding.setFragment(this)
		binding.setViewModel(viewModel)
		setupImageView(binding.zoomImage)
		binding.zoomImage.setCompareEnabled(true)
		binding.zoomImage.setBackgroundColor(resources.getColor(R.color.editor_photo_background))
		binding.seekBarGroup.setListener(this)
		// The current value is applied at once, and LiveData also sends that value to the new
		// observer when it becomes active, so applyGlitchItem may run twice for the same glitch.
		viewModel.glitchLiveData.value?.let { applyGlitchItem(it) }
		viewModel.glitchLiveData.observe(viewLifecycleOwner, Observer { applyGlitchItem(it) })
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		// Unhiding plays the fade and position animation; dirty stays true for as long as the
		// fragment is visible.
		if (!hidden) {
			fadeAnimatorSet.start()
		}
		viewModel.dirty = !hidden
	}

}
