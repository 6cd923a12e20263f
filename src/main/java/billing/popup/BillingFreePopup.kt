/*
 * Shows a nearly full-width billing popup anchored just above a given view. The constructor fixes
 * size, background, content and the click action once. showAnchored then sets the title, measures
 * the content and positions the window.
 */
package billing.popup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.PopupWindowCompat
import com.camera.photoeditor.billing.view.BillingActivity
import photo.collage.cn.R
import app.bitmap.ScreenMetrics

class BillingFreePopup(
    val context: Context,
    val proEntrance: BillingActivity.Launcher.EntranceType,
    requestCode: Int
) : PopupWindow(context) {

    init {
        // Leaves 44dp of total side margin. This fixed pixel width is what the measurement below
        // treats as EXACTLY.
        width = ScreenMetrics.screenWidth - ScreenMetrics.dpToPx(44.0f)
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = LayoutInflater.from(context).inflate(R.layout.view_billing_free_dialog, null, false)
        contentView.setOnClickListener {
            // Requires an Activity context; any other Context makes this click throw
            // ClassCastException.
            BillingActivity.Launcher.launch(
                context as Activity,
                proEntrance.apply {
                    // apply writes into proEntrance's own extras, so the Button tag stays on that
                    // entrance after the launch.
                    extras["Button"] = "Float"
                },
                requestCode
            )
            val params = mapOf(
                "feature" to proEntrance.name
            )
        }
    }

    /** 扣费popup */
    fun showAnchored(view: View, @StringRes titleRes: Int) {
        val title = context.getString(titleRes)
        (contentView.findViewById<View>(R.id.tv_free_title) as TextView).text = title
        // The window has not been laid out yet, so the content is measured by hand to get the
        // sizes the offsets need.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(width), if (width == ViewGroup.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(height), if (height == ViewGroup.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
            )
        )
        // Centers the popup on the anchor. For example, a 948px popup over a 200px anchor gives
        // -(748)/2 = -374.
        val xOff = -(getContentView().measuredWidth - view.width) / 2
        // showAsDropDown starts below the anchor, so subtracting the anchor and popup heights
        // lifts the popup above it, with a 40px gap. For example, heights of 120 and 300 give
        // -460.
        val yOff = -(view.height + getContentView().measuredHeight) - 40
        PopupWindowCompat.showAsDropDown(
            this,
            view,
            xOff,
            yOff,
            Gravity.START
        )

        val params = mutableMapOf(
            "feature" to proEntrance.name,
        )
        if (proEntrance.name != BillingActivity.Launcher.EntranceType.CutoutEntrance.name) {
            params["Template_Name"] = proEntrance.extras["Template_Name"] ?: ""
        }
    }
}
