/*
 * Gift callback that ignores its argument, for requests whose answer is unused.
 */
package com.camera.photoeditor.lucky

import app.gift.Gift

object NoOpCallback: Function1<Gift, Unit> {
    override fun invoke(gift: Gift) {
    }
}
