/*
 * Slides a coordinator layout child vertically between 0 and 64dp below its laid-out position,
 * following vertical nested scrolls of a sibling. The current offset lives in translationOffset.
 * The scroll and fling callbacks update it, and onLayoutChild reapplies it after every layout.
 * Touch scrolls move the child by the consumed distance, while flings snap it to either end.
 */
package com.camera.photoeditor.ui.home.behavior

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import app.bitmap.ScreenMetrics

class JoinProBehavior : CoordinatorLayout.Behavior<View> {

  /**
   * Upper bound of the offset, converted from dp to pixels once when the behavior is created; the
   * child starts at this full offset.
   */
  private val maxOffset = ScreenMetrics.dpToPx(64f).toFloat()
  private var translationOffset = maxOffset

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  constructor() : super()

  override fun onLayoutChild(
    parent: CoordinatorLayout, child: View, layoutDirection: Int
  ): Boolean {
    Log.d(TAG, "onLayoutChild: $translationOffset")
    // Todo 顶部是否需要考虑 statusbar 安全区域.
    child.translationY = translationOffset
    return super.onLayoutChild(parent, child, layoutDirection)
  }

  override fun onStartNestedScroll(
    coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View,
    axes: Int, type: Int
  ): Boolean {
    // Accepts when the axes equal exactly the vertical flag; any other combination is left to the
    // base behavior.
    return axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(
        coordinatorLayout, child, directTargetChild, target, axes, type
    )
  }

  override fun onNestedScroll(
    coordinatorLayout: CoordinatorLayout,
    child: View,
    target: View,
    dxConsumed: Int,
    dyConsumed: Int,
    dxUnconsumed: Int,
    dyUnconsumed: Int,
    type: Int
  ) {
    super.onNestedScroll(
        coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type
    )
    // Non-touch scroll steps are ignored here; flings are handled by onNestedFling instead.
    if (type != ViewCompat.TYPE_TOUCH) return
    // Scrolling content up (positive dy) lowers the offset, clamped at 0; scrolling down raises
    // it, clamped at maxOffset. E.g. offset 20 and dyConsumed 50 give -30, clamped to 0.
    translationOffset -= dyConsumed
    if (dyConsumed > 0 && translationOffset < 0) { // 上划.
      translationOffset = 0f
    } else if (dyConsumed < 0 && translationOffset > maxOffset) { // 下划.
      translationOffset = maxOffset
    }
    Log.d(TAG, "onNestedScroll:dyConsumed $dyConsumed deltaY $translationOffset , child.translationY ${child.translationY}")
    child.translationY = translationOffset

  }

  override fun onNestedFling(
    coordinatorLayout: CoordinatorLayout, child: View, target: View, velocityX: Float,
    velocityY: Float, consumed: Boolean
  ): Boolean {
    Log.d(TAG, "onNestedFling: $velocityY")
    // A positive velocity snaps the child to 0 and a negative one to maxOffset, and both report
    // the fling as consumed; zero velocity goes to the base behavior.
    return if (velocityY > 0) {
      translationOffset = 0f
      child.translationY = 0f
      true
    } else if (velocityY < 0) {
      translationOffset = maxOffset
      child.translationY = maxOffset
      true
    } else
      super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
  }


  companion object {
    private const val TAG = "JoinProBehavior"
  }
}
