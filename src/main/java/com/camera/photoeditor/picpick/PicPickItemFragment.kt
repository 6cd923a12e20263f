/*
 * Shows one pick item with two pictures, an avatar, two vote bars and a vote count, reading the
 * item by the "index_key" argument from a GuideViewModel shared across the activity. onCreateView
 * fills the views in one of three ways: an error item clears them, the guide item uses fixed
 * drawables, and any other item loads its pictures through Glide. Tapping a picture writes
 * SELECT_LEFT or SELECT_RIGHT into that item's state LiveData, and an observer turns the state
 * into the vote text. The tap also runs playSelectionAnimation, which updates shared view-model
 * fields, animates the bars and icons, and queues PicPickStateCheck 800 ms later.
 */
package com.camera.photoeditor.picpick

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import app.databinding.OptionListBinding
import app.guide.FunctionRunnable
import app.guide.GuideViewModel
import app.guide.PicPickStateCheck
import photo.collage.cn.R
import java.util.Collections

class PicPickItemFragment : Fragment() {
  /**
   * Assigned in onCreateView; playSelectionAnimation reads it, so it is only reached from the
   * picture clicks set up after the assignment.
   */
  lateinit var dataBinding: OptionListBinding
  /**
   * Scoped to the activity, so every page fragment shares the same item list, item states,
   * extraSlots and canSwipe.
   */
  val viewModel: GuideViewModel by activityViewModels()

  /**
   * Behaviour depends on the fixed int given to the constructor; only the two shared instances
   * below are ever built, with 0 and 1.
   */
  private class ItemClickListener(private val which: Int) : View.OnClickListener {
    override fun onClick(v: View) {
      when(which) {
        0 -> {
        }
        1 -> {
        }
        else -> throw NullPointerException()
      }
    }

    // One instance per side, reused by every fragment page instead of allocating a listener for
    // each view.
    companion object {
      val LEFT_CLICK_LISTENER = ItemClickListener(0)
      val RIGHT_CLICK_LISTENER = ItemClickListener(1)
    }
  }


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    dataBinding = DataBindingUtil.inflate(inflater, R.layout.view_picpick_item,
      container,false)
    dataBinding.lifecycleOwner = this
    dataBinding.item = viewModel
    // requireArguments throws if the fragment was created without a bundle; getInt gives 0 when
    // the key is absent.
    dataBinding.itemIndex = requireArguments().getInt("index_key")

    val item = viewModel.getItem(dataBinding.itemIndex)
    val index = dataBinding.itemIndex
    // Runs before itemStates is indexed on the next line.
    viewModel.ensureItemsLoaded(index)
    // Cast to the mutable type so the click handlers below can write the selection.
    val selectLiveData = viewModel.itemStates[index] as MutableLiveData<GuideViewModel.SelectState>

    dataBinding.ivLeft.setOnClickListener {
      // setValue runs the observer below at once, so the vote text updates before the animation
      // starts.
      selectLiveData.setValue(GuideViewModel.SelectState.SELECT_LEFT)
      playSelectionAnimation(this, true)
    }

    dataBinding.ivRight.setOnClickListener {
      selectLiveData.setValue(GuideViewModel.SelectState.SELECT_RIGHT)
      playSelectionAnimation(this, false)
    }

    // Error item: no pictures and no clicks, and pending Glide loads on all three views are
    // cleared so a recycled view shows no stale image.
    if (item == PicPickItem.ERROR_ITEM) {
      dataBinding.ivLeft.isClickable = false
      dataBinding.ivRight.isClickable = false
      Glide.with(requireActivity()).clear(dataBinding.ivLeft)
      Glide.with(requireActivity()).clear(dataBinding.ivRight)
      Glide.with(requireActivity()).clear(dataBinding.iconOne)
    } else if (item == PicPickItem.GUIDE_ITEM) {
      // The guide item's pictures are local resources, so they can be tapped right away.
      dataBinding.ivLeft.isClickable = true
      dataBinding.ivRight.isClickable = true
      Glide.with(requireActivity()).clear(dataBinding.ivLeft)
      Glide.with(requireActivity()).clear(dataBinding.ivRight)
      dataBinding.ivLeft.setImageResource(R.drawable.picpick_guide_left)
      dataBinding.ivRight.setImageResource(R.drawable.picpick_guide_right)
      Glide.with(requireActivity()).load(R.drawable.picpick_guide_avatar).circleCrop()
        .into(dataBinding.iconOne)
      // Map each vote share (0..100) to a bar height between 10% and 60%
      var layoutParams = dataBinding.leftHistogramContainer.layoutParams as ConstraintLayout.LayoutParams
      // Example: a left share of 40 gives 40 × 0.5 / 100 + 0.1 = 0.3, so the bar takes 30% of its
      // parent's height.
      layoutParams.matchConstraintPercentHeight = item.getLeftPercent() * 0.5.toFloat() / 100 + 0.1f
      // Setting the params again requests a new layout; changing the field alone would not redraw
      // the bar.
      dataBinding.leftHistogramContainer.layoutParams = layoutParams
      layoutParams = dataBinding.rightHistogramContainer.layoutParams as ConstraintLayout.LayoutParams
      layoutParams.matchConstraintPercentHeight = item.getRightPercent() * 0.5.toFloat() / 100 + 0.1f
      dataBinding.rightHistogramContainer.layoutParams = layoutParams
    } else {
      // Remote pictures start out non-clickable, so the user cannot vote on a placeholder.
      dataBinding.ivLeft.isClickable = false
      dataBinding.ivRight.isClickable = false
      Glide.with(requireActivity()).load(item.getLeftPicUrl()).placeholder(R.color.picpick_background)
        .error(
          R.drawable.picpick_load_fail
        ).into(object : DrawableImageViewTarget(dataBinding.ivLeft) {
          override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
          ) {
            super.onResourceReady(resource, transition)
            // Only a successful load makes the picture tappable.
            view.isClickable = true
          }

          // After a failure the error drawable is shown and the view stays non-clickable, so that
          // side can't be chosen.
          override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
          }
        })
      Glide.with(requireActivity()).load(item.getRightPicUrl())
        .placeholder(R.color.picpick_background).error(
          R.drawable.picpick_load_fail
        )
        .into(object : DrawableImageViewTarget(dataBinding.ivRight) {
          override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
          ) {
            super.onResourceReady(resource, transition)
            view.isClickable = true
          }

          override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
          }
        })
      // The same placeholder and error drawable are used, so a missing avatar looks like an empty
      // circle.
      Glide.with(requireActivity()).load(item.getUserAvatarUrl()).circleCrop()
        .placeholder(R.drawable.picpick_circle_bg).error(R.drawable.picpick_circle_bg)
        .into(dataBinding.iconOne)
      // Map each vote share (0..100) to a bar height between 10% and 60%
      var layoutParams = dataBinding.leftHistogramContainer.layoutParams as ConstraintLayout.LayoutParams
      layoutParams.matchConstraintPercentHeight = item.getLeftPercent() * 0.5.toFloat() / 100 + 0.1f
      dataBinding.leftHistogramContainer.layoutParams = layoutParams
      layoutParams = dataBinding.rightHistogramContainer.layoutParams as ConstraintLayout.LayoutParams
      layoutParams.matchConstraintPercentHeight = item.getRightPercent() * 0.5.toFloat() / 100 + 0.1f
      dataBinding.rightHistogramContainer.layoutParams = layoutParams
    }

    // The count is read once; any selection adds the user's own vote on top, so votes = 12 shows
    // "13 votes".
    val votes = item.votes
    selectLiveData.observe(this) {
      dataBinding.votesText.setText((if (it == GuideViewModel.SelectState.NOT_SELECT) votes else votes + 1).toString() + " votes")
    }

    dataBinding.iconOne.setOnClickListener(ItemClickListener.LEFT_CLICK_LISTENER)
    dataBinding.footerText.setOnClickListener(ItemClickListener.RIGHT_CLICK_LISTENER)
    return dataBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object {
    /**
     * Runs each time a picture is tapped; every call raises extraSlots and turns canSwipe off.
     */
    private fun playSelectionAnimation(fragment: PicPickItemFragment, choseLeft: Boolean) {
      val viewModel = fragment.viewModel
      val item = viewModel.getItem(fragment.dataBinding.itemIndex)
      viewModel.extraSlots++
      viewModel.canSwipe.value = false
      if (viewModel.guideStep.value == 0) {
        val attributes = Collections.singletonMap(
          "Type",
          item.tag
        )
      }
      val r = PicPickStateCheck(fragment)
      // Handler() binds to the calling thread's looper; this is the main thread, since it is
      // called from click listeners.
      val handler = Handler()
      // Starts each bar one container height below its place and slides it up to rest; fillAfter
      // keeps the end position.
      val moveUpAnim = TranslateAnimation(
        0f, 0f, fragment.dataBinding.leftHistogramContainer.height.toFloat(), 0f
      )
      moveUpAnim.duration = 200
      moveUpAnim.fillAfter = true
      moveUpAnim.interpolator = OvershootInterpolator(1f)
      fragment.dataBinding.leftHistogramContainer.startAnimation(moveUpAnim)
      val moveDownAnim = TranslateAnimation(
        0f, 0f, fragment.dataBinding.rightHistogramContainer.height.toFloat(), 0f
      )
      moveDownAnim.duration = 200
      moveDownAnim.fillAfter = true
      moveDownAnim.interpolator = OvershootInterpolator(1f)
      fragment.dataBinding.rightHistogramContainer.startAnimation(moveDownAnim)
      // Fades the top divider in at the same time as the bars rise.
      val alphaAnim = AlphaAnimation(0f, 1f)
      alphaAnim.duration = 200
      fragment.dataBinding.dividerTop.startAnimation(alphaAnim)
      // Grows from nothing out of the view's centre with a slight overshoot.
      val scaleAnim = ScaleAnimation(
        0f,
        1f,
        0f,
        1f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
      )
      scaleAnim.duration = 200
      scaleAnim.interpolator = OvershootInterpolator(1f)
      val scaleColorAnim = ScaleAnimation(
        0f,
        1f,
        0f,
        1f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
      )
      scaleColorAnim.duration = 200
      scaleColorAnim.interpolator = OvershootInterpolator(1f)
      // Both bars animate whatever the choice; only the icon and divider on the chosen side pop
      // in.
      if (choseLeft) {
        fragment.dataBinding.iconFour.startAnimation(scaleAnim)
        fragment.dataBinding.dividerOne.startAnimation(scaleColorAnim)
      } else {
        fragment.dataBinding.iconFive.startAnimation(scaleAnim)
        fragment.dataBinding.dividerThree.startAnimation(scaleColorAnim)
      }
      // The 200 ms animations are done by then, so the state check runs 600 ms after they end.
      handler.postDelayed(FunctionRunnable(r), 800)
    }
  }
}
