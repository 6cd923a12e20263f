package app.photo.editor.analytics.event

import com.flurry.android.FlurryAgent

/** Reports that an editor feature's result was saved. */
object FeatureAnalytics {
    @JvmStatic
    fun onFeatureSave(feature: String) {
        FlurryAgent.logEvent("feature_save", mapOf("feature" to feature))
    }
}
