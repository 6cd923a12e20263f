package app.edit.sticker

import androidx.databinding.ViewDataBinding
import com.flurry.android.FlurryAgent

/** Reports the "free today" check of an editor's item list: shown with the list, clicked to reach the free items. */
object EditorFilterTracker {
    @JvmStatic
    fun track(feature: String) {
        FlurryAgent.logEvent("free_today_check_click", mapOf("feature" to feature))
    }

    @JvmStatic
    fun track(feature: String, binding: ViewDataBinding) {
        FlurryAgent.logEvent("free_today_check_show", mapOf("feature" to feature))
    }
}
