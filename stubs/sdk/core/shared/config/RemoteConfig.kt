/*
 * Stand-in for the analytics SDK's remote config (the SDK's core and its config server are not in
 * the tree): the config is a JSON object kept in the app's preferences; a fetch has no server to ask,
 * so it reloads the stored config and records the fetch time.
 */
package sdk.core.shared.config

import org.json.JSONObject
import sdk.core.shared.app.AppContext

object RemoteConfig {

  private val prefs
    get() = AppContext.get().getSharedPreferences("sparkle_remote_config", 0)

  var config: JSONObject = JSONObject()
  var fingerprint: String = ""

  val lastFetchTime: Long
    get() = prefs.getLong("last_fetch_time", 0L)

  /** The stored config; before any is stored, an empty one with an empty fingerprint. */
  fun loadConfig(): JSONObject =
      prefs.getString("config", null)?.let { JSONObject(it) } ?: JSONObject().put("fingerprint", "")

  fun fetchConfig() {
    config = loadConfig()
    prefs.edit().putLong("last_fetch_time", System.currentTimeMillis()).apply()
  }
}
