/*
 * Logs Flurry events for effect items. Each click or apply logs a per-category event named from
 * parentTypeName, an extra free-today event when the item's downloadable is ElementData that the
 * registry reports as free, and a summary event shared by all effect types. Every event goes
 * through logEvent.
 */
package app.bitmap

import app.collage3.ElementData
import app.collage3.ElementSourceRegistry
import app.edit.menu.effect.EffectItem
import com.flurry.android.FlurryAgent
import java.util.Collections

object EffectAnalytics {
    fun logApply(parentTypeName: String, item: EffectItem, isAutoApply: Boolean) {
        // Recorded as apply_way in both the per-category and the summary event.
        val editWay = if (isAutoApply) "auto" else "user_click"
        // A parentTypeName of "filter" gives the event id "filter_apply".
        logEvent("${parentTypeName}_apply", mapOf(
            "type" to item.parentType,
            "item_name" to item.name,
            "apply_way" to editWay
        ))
        
        // Downloadables of any other type skip the free-today event.
        if (item.downloadable is ElementData) {
            val itemEl = item.downloadable as ElementData
            if (ElementSourceRegistry.instance.isFree(itemEl)) {
                logEvent("freetoday_effect_apply", Collections.singletonMap("effects_type", parentTypeName))
            }
        }
        logEvent("effects_apply", mapOf(
            "effects_type" to parentTypeName,
            "apply_way" to editWay
        ))
    }

    fun logClick(parentTypeName: String, item: EffectItem) {
        logEvent("${parentTypeName}_click", mapOf(
            "type" to item.parentType,
            "item_name" to item.name
        ))

        if (item.downloadable is ElementData) {
            val itemEl = item.downloadable as ElementData
            if (ElementSourceRegistry.instance.isFree(itemEl)) {
                logEvent("freetoday_effect_click", Collections.singletonMap("effects_type", parentTypeName))
            }
        }
        logEvent("effects_click", Collections.singletonMap("effects_type", parentTypeName))
    }


    fun logEvent(
        eventId: String,
        eventParams: Map<String, String>
    ) {
        FlurryAgent.logEvent(eventId, eventParams)
    }
}
