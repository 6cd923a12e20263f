/*
 * Records an app_enter_background analytics event with no parameters for each broadcast received.
 * It does nothing while SdkConfig is disabled, and logs the call first when debug mode is on.
 */
package mobi.elmerio.sparkle.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.support.analytics.dispatch.EventDispatcher
import sdk.core.shared.analytics.EventManager
import sdk.core.shared.analytics.SdkConfig

class BackgroundReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {

    if (!SdkConfig.isEnabled) {
      return
    }
    if (SdkConfig.isDebug) {
      Log.d("SparkleAnalytics", "logEvent: app_enter_background, parameters: null")
    }
    // The shared EventManager handler is passed to the dispatcher along with the event.
    EventDispatcher.logEvent("app_enter_background", null, EventManager.handler)
  }
}
