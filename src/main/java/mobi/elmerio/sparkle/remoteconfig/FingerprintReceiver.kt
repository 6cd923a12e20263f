/*
 * Reloads RemoteConfig's stored config on each broadcast and caches its fingerprint string, which
 * must be read after the new config is assigned.
 */
package mobi.elmerio.sparkle.remoteconfig

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import sdk.core.shared.config.RemoteConfig

class FingerprintReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    RemoteConfig.let {
      it.config = it.loadConfig()
      it.fingerprint = it.config.getString("fingerprint")
    }
  }
}
