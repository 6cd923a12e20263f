package app.analytics.event

import com.flurry.android.FlurryAgent

/**
 * The app's analytics event logger: each event goes to Flurry with its parameters.
 */
class EventTracker {

    fun trackEvent(eventId: String, params: Map<String, String>) {
        logEvent(eventId, params)
    }

    companion object {
        @JvmField
        val instance = EventTracker()

        @JvmStatic
        fun logEvent(eventId: String, params: Map<String, String>) {
            FlurryAgent.logEvent(eventId, params)
        }
    }
}
