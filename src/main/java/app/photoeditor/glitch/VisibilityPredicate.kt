/*
 * Maps an item and loading state to visibility: false while loading is true or null or no item is
 * set, otherwise true when the item is free or remove returns false.
 */
package app.photoeditor.glitch

import app.collage3.GlitchEffectManager
import app.edit.adapter.GlitchItem

object VisibilityPredicate {
    @JvmField
    val instance: (GlitchItem?, Boolean?) -> Boolean = { item, hasLoadingState ->
        if (hasLoadingState != false || item == null) {
            false
        } else {
            GlitchEffectManager.getInstance().isFree(item.glitchInfo)
                    || GlitchEffectManager.getInstance().remove(item.glitchInfo).not()
        }
    }
}
