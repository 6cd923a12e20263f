/*
 * Two shared download callbacks, picked by index, whose invoke does nothing for either index.
 * firstCallback serves the lucky-seven path, and secondCallback serves a direct download.
 */
package com.camera.photoeditor.ui.collage

import com.camera.photoeditor.download.Downloadable

class DealCallback private constructor(
    private val index: Int
) : (Downloadable) -> Unit {
    companion object {
        val firstCallback = DealCallback(0)
        val secondCallback = DealCallback(1)
    }

    override fun invoke(p: Downloadable) {
        when (index) {
            0 -> {

            }
            1 -> {

            }
        }
    }
}
