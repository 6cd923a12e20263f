package mobi.elmerio.sparkle.remoteconfig

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import sdk.core.shared.config.RemoteConfig

class ConfigRefreshReceiver : BroadcastReceiver() {

  var hasRun = false

  override fun onReceive(context: Context?, intent: Intent?) {
    // Unless the flag is set, a fetch less than an hour old is not repeated
    if (!hasRun) {
      if (System.currentTimeMillis() - RemoteConfig.lastFetchTime <= 60 * 60 * 1000) {
        return
      }
    }
    RemoteConfig.fetchConfig()
  }
}
