/*
 * Presents inspiration pictures one at a time and lets the user like or skip each one. Every value
 * set on viewModel.pictureInfo, whether from the static pendingInfo or from updatePictureInfo, is
 * drawn by the observer along with the avatar and a cache check. Like and skip both go through
 * preloadAndRecord, which preloads upcoming entries, stores the next picture in selectedPicture,
 * and then starts either the like animation or the background slide. The slide's end or cancel
 * calls updatePictureInfo, which publishes the stored picture and posts a view reset, so the next
 * picture appears only after the animation.
 */
package com.camera.photoeditor.inspiration

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.camera.photoeditor.MainActivity
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.inspiration.model.InspirationPictureInfo
import com.camera.photoeditor.inspiration.view.InspirationPictureView
import com.camera.photoeditor.ui.main.PhotoPickActivity
import app.bitmap.BitmapCallbackTarget
import app.bitmap.BooleanLoadTarget
import app.collage3.InspirationManager
import app.databinding.InspirationItemBinding4
import app.download.DownloadManager2
import app.inspiration.AnalyticsResultLogger
import app.inspiration.BeforePictureLoader
import app.inspiration.DoAnimationReference
import app.inspiration.HolderBitmapSetter
import app.inspiration.InvokeRunnable
import app.inspiration.PictureLikeViewModel
import app.inspiration.ResetViewsRunnable
import app.inspiration.animation.PathInterpolator
import photo.collage.cn.R

class InspirationPictureActivity : AppCompatActivity() {

  val viewModel by viewModels<PictureLikeViewModel>()

  lateinit var dataBinding: InspirationItemBinding4

  // Shows the next picture once the background slide animation finishes or is cancelled
  private val animatorSet = AnimatorSet().apply {
    addListener(object : Animator.AnimatorListener {
      override fun onAnimationCancel(animation: Animator?) {
        updatePictureInfo(this@InspirationPictureActivity)
      }

      override fun onAnimationEnd(animation: Animator?) {
        updatePictureInfo(this@InspirationPictureActivity)
      }

      override fun onAnimationRepeat(animation: Animator?) {
      }

      override fun onAnimationStart(animation: Animator?) {
      }
    })
  }

  /**
   * Extra offset that applies to the first picture only: the first observed value is drawn with
   * 0.5 + 0.6 = 1.1, and the field is then zeroed so later pictures use 0.6.
   */
  private var offsetRatio = .5f

  /**
   * Guards preloadAndRecord: while this is true, a further like or skip only preloads and returns
   * without choosing a new picture.
   */
  @JvmField
  var initialized = false

  /**
   * Lets onCreate show the no-network dialog at most once per activity instance.
   */
  private var checkNetwork = true

  /**
   * Looks only in Glide's cache: the callback gets false if the before image is not cached, and
   * otherwise whatever the after-image lookup reports, so true means both images are cached.
   */
  fun loadBeforeBitmap(
    info: InspirationPictureInfo,
    callback: (Boolean) -> Unit
  ) {
    Glide.with(this)
      .asBitmap()
      .load(info.beforePictureUri)
      .apply(RequestOptions().onlyRetrieveFromCache(true))
      .into(BooleanLoadTarget {
        if (it) {
          Glide.with(this@InspirationPictureActivity)
            .asBitmap()
            .load(info.afterPictureUri)
            .apply(RequestOptions().onlyRetrieveFromCache(true))
            .into(BooleanLoadTarget(callback::invoke))
        } else {
          callback.invoke(false)
        }
      })
  }

  fun onBackClick(view: View) {
    navigateToMain()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initializeComponents()
  }

  private fun initializeComponents() {
    dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_inspiration_picture)
    dataBinding.lifecycleOwner = this
    dataBinding.setViewModel(viewModel)
    intent?.getStringExtra("inspiration_from")?.let {
      viewModel.pageName = it
    }

    dataBinding.panelMessage.text = resources.getText(R.string.inspiration_picture_message)
    dataBinding.panelSkip.visibility = View.VISIBLE
    dataBinding.contentSkip.visibility = View.VISIBLE
    dataBinding.panelLike.visibility = View.VISIBLE
    dataBinding.contentLike.visibility = View.VISIBLE
    dataBinding.pictureView.listener = object : InspirationPictureView.Listener {
      override fun onFinished() {

      }
    }

    // A picture handed over through the static pendingInfo is applied before the observer is
    // registered, then cleared so it is used only once; LiveData still delivers it to the observer
    // once the activity is started.
    if (pendingInfo != null) {
      viewModel.pictureInfo.value = pendingInfo
      pendingInfo = null
    }
    viewModel.pictureInfo.observe(this, Observer {
      dataBinding.pictureView.loadPictureInfo(it, offsetRatio + .6f)
      offsetRatio = 0f
      dataBinding.roundImage.setImageBitmap(null)
      Glide.with(this)
        .asBitmap()
        .load(it.userAvatarUri)
        .into(BitmapCallbackTarget(HolderBitmapSetter(this)))

      loadBeforeBitmap(it, AnalyticsResultLogger(it))
    })

    if (!DownloadManager2.getInstance().isNetworkAvailable(-1) && checkNetwork) {
      checkNetwork = false
      showNoNetworkDialog()
    }
  }

  fun onInspirationPostClick(view: View) {
    PhotoPickActivity.launchForResult(this, "ptu", "ptu photo")
    overridePendingTransition(R.anim.translate_bottom_in, R.anim.translate_hold)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    val imagePath: String? = data?.getStringExtra("key_file_get_pic_path")
    // Only request code 103 with a returned path opens the editor, so a cancelled pick that
    // returns no data does nothing.
    if (requestCode == 103 && imagePath != null) {
      EditActivity.start(this, imagePath, "from_community", "", null, "")
    }
  }

  fun onLikeClick(view: View) {
    val from = viewModel.pictureInfo.value!!.from
    val extras = mapOf(Pair("type", from))
    preloadAndRecord(this, true)
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)

    intent?.getStringExtra("inspiration_from")?.let {
      viewModel.pageName = it
    }

    // Same hand-over as in initializeComponents, for when the running activity is brought back
    // with a new intent.
    if (pendingInfo != null) {
      viewModel.pictureInfo.value = pendingInfo
      pendingInfo = null
    }
  }

  override fun onResume() {
    super.onResume()
    val extras = mapOf(Pair("from", viewModel.pageName))
  }

  fun onSkipClick(view: View) {
    val from = viewModel.pictureInfo.value!!.from
    val extras = mapOf(Pair("type", from))
    preloadAndRecord(this, false)
  }

  fun onUserClick(view: View) {
    startActivity(Intent(this, AchievementActivity::class.java))
  }

  /**
   * Not cancelable, so the user has to pick a button: RETRY rechecks the network and advances as a
   * skip, and CANCEL returns to the main screen.
   */
  fun showNoNetworkDialog() {
    AlertDialog.Builder(this)
      .setMessage("No network available")
      .setCancelable(false)
      .setPositiveButton("RETRY", ButtonClickListener(0, this))
      .setNegativeButton("CANCEL", ButtonClickListener(1, this))
      .create()
      .show()
  }

  fun animateBackgrounds() {
    // Matches bgPic2's height to bgPic, then posts the animation so the tops are read after the
    // new layout pass.
    val bottomParams: ViewGroup.LayoutParams = dataBinding.bgPic2.getLayoutParams()
    bottomParams.height = dataBinding.bgPic.height
    dataBinding.bgPic2.setLayoutParams(bottomParams)

    dataBinding.contentLayout.post {
      // All three views move by the same distance, bgPic.top minus bgPic2.top; the set's listener
      // then publishes the next picture.
      val offset = dataBinding.bgPic.top.toFloat() - dataBinding.bgPic2.top
      val cardAnimation1 = ObjectAnimator.ofFloat(dataBinding.bgPic, "translationY", 0f, offset)
      val cardAnimation2 = ObjectAnimator.ofFloat(dataBinding.rootLayout, "translationY", 0f, offset)
      val cardAnimation3 = ObjectAnimator.ofFloat(dataBinding.bgPic2, "translationY", 0f, offset)
      animatorSet.playTogether(cardAnimation1, cardAnimation2, cardAnimation3)
      animatorSet.duration = 300
      animatorSet.interpolator = PathInterpolator(0.64f, 0.04f, 0.35f, 1f)
      animatorSet.start()
    }
  }

  companion object {
    /**
     * Static hand-off slot, filled before the activity shows the picture and consumed and cleared
     * in onCreate or onNewIntent.
     */
    var pendingInfo: InspirationPictureInfo? = null

    fun updatePictureInfo(activity: InspirationPictureActivity) {
      // Prefers the picture already chosen by preloadAndRecord and falls back to asking the
      // manager for a new one.
      activity.viewModel.pictureInfo.value =
        activity.viewModel.selectedPicture ?: InspirationManager.nextPicture()
      activity.dataBinding.contentLayout.postDelayed(ResetViewsRunnable(activity), 50)
    }

    fun preloadAndRecord(
      activity: InspirationPictureActivity,
      liked: Boolean,
      rate: Int = 0
    ) {
      val manager = InspirationManager
      // Preloads the before, after and avatar images of at most the next three entries in play
      // order, stopping at the end of the list; for example, with playIndex 5 and seven entries,
      // only index 6 is preloaded. Indices missing from pictureMap are skipped.
      var i = 1
      while ((InspirationManager.playIndex + i) < InspirationManager.playOrder.size) {
        manager.pictureMap.get(InspirationManager.playOrder.get(InspirationManager.playIndex + i))
          ?.let { info ->
            Glide.with(PhotoApplication.instance)
              .load(info.beforePictureUri)
              .preload()
            Glide.with(PhotoApplication.instance)
              .load(info.afterPictureUri)
              .preload()
            Glide.with(PhotoApplication.instance)
              .load(info.userAvatarUri)
              .preload()
          }
        if (i == 3) {
          break
        }

        ++i
      }

      if (activity.initialized) {
        return
      }
      activity.initialized = true
      // The next picture is chosen now but shown only later by updatePictureInfo, and
      // loadBeforeBitmap reports whether its images are already cached.
      activity.viewModel.selectedPicture = manager.nextPicture()
      activity.loadBeforeBitmap(activity.viewModel.selectedPicture!!, BeforePictureLoader(activity))

      if (liked) {
        // Needs likeTrigger to already hold a value. At this point pictureInfo is still the
        // picture being liked, so that picture, not the next one, is saved with likeSelf and the
        // given rate (0.0 by default) unless fromOther is set.
        activity.viewModel.likeTrigger.value = activity.viewModel.likeTrigger.value!! + 1
        activity.dataBinding.contentLayout.postDelayed(InvokeRunnable(DoAnimationReference(activity)), 200)
        if (!(activity.viewModel.pictureInfo.value!!.fromOther)) {
          activity.viewModel.pictureInfo.value!!.likeSelf = true
          activity.viewModel.pictureInfo.value!!.startRate = rate.toDouble()
          manager.savePicture(activity.viewModel.pictureInfo.value!!)
        }
      } else {
        // Skip path: the end or cancel of the slide animation is what brings up the next picture.
        activity.animateBackgrounds()
      }
    }
  }

  override fun onBackPressed() {
    navigateToMain()
  }

  fun navigateToMain() {
    // Clears any activities above MainActivity if it is already in the stack, then closes this
    // screen.
    startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    finish()
    System.gc()
  }
}
