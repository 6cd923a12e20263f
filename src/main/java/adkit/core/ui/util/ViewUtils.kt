package adkit.core.ui.util

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import ad.express.view.ExpressAdView
import app.ad.express.ExpressAdLoadJob
import app.edit.menu.ExpressAdListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** dp to pixels, rounded. */
fun Context.dip2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun Context.dp2px(dp: Int): Int = dip2px(dp.toFloat())

/** Shows the express ad of the placement in this container, in place of what it held, and loads it (ExpressAdLoadJob). */
@Suppress("UNCHECKED_CAST")
fun ViewGroup.loadExpressAd(placement: String, scope: CoroutineScope) {
    val adView = ExpressAdView(context, placement, placement)
    adView.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER)
    adView.setExpressAdViewListener(ExpressAdListener())
    removeAllViews()
    addView(adView)
    scope.launch(block = ExpressAdLoadJob(adView, null) as suspend CoroutineScope.() -> Unit)
}
