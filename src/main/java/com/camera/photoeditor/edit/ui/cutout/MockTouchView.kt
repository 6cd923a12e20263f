/*
 * Passes each non-null touch event reaching this constraint helper to an optional listener before
 * normal dispatch, so outside code can watch touches without taking them.
 */
package com.camera.photoeditor.edit.ui.cutout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintHelper

class MockTouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintHelper(context, attrs, defStyleAttr) {

    var dispatchTouchEventListener: DispatchTouchEventListener? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && dispatchTouchEventListener != null) {
            dispatchTouchEventListener?.dispatchTouchEvent(ev)
        }
        // The listener cannot change the result, which always comes from the superclass.
        return super.dispatchTouchEvent(ev)
    }

    interface DispatchTouchEventListener {
        fun dispatchTouchEvent(ev: MotionEvent)
    }

}
