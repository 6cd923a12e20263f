/*
 * Supplies the lambda that builds the glitch group list: NONE, then RGB, then
 * GlitchEffectManager's groups.
 */
package app.photoeditor.glitch

import app.collage3.GlitchEffectManager
import app.edit.menu.effect.MenuOption

object GroupListFactory {
    @JvmField
    val instance = {
        val result = ArrayList<MenuOption>()
        result.add(MenuOption.NONE)
        result.add(MenuOption.RGB)
        result.addAll(GlitchEffectManager.getInstance().getGroupList())
        result
    }
}
