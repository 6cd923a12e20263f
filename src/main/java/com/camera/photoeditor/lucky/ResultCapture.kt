/*
 * Gift callback that writes each result into a shared holder, so later readers see the latest
 * gift.
 */
package com.camera.photoeditor.lucky

import app.gift.Gift
import kotlin.jvm.internal.Ref

class ResultCapture(val holder: Ref.ObjectRef<Gift>): Function1<Gift, Unit> {
    operator override fun invoke(gift: Gift) {
        holder.element = gift
    }
}
