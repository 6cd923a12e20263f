/*
 * Stand-in for the analytics SDK's event dispatcher (the SDK's core is not in the tree): queues each
 * event, on the given handler's thread, for the SDK's upload (sdk.core.shared.analytics.EventManager).
 */
package com.support.analytics.dispatch

import android.os.Handler
import sdk.core.shared.analytics.Event
import sdk.core.shared.analytics.EventManager

object EventDispatcher {
  @JvmStatic
  fun logEvent(name: String, parameters: Map<String, Any?>?, handler: Handler) {
    val event = Event(name, parameters, System.currentTimeMillis())
    handler.post { EventManager.add(event) }
  }
}
