package app.edit.menu.effect

import androidx.fragment.app.FragmentActivity

/**
 * The state of an effect whose download is running; level is its progress (0..100). Tapping it
 * starts nothing more.
 */
class EffectDownloadingState(effect: EffectItem, val level: Int) : EffectAction(effect, null) {
    override fun perform(activity: FragmentActivity) {
    }
}
