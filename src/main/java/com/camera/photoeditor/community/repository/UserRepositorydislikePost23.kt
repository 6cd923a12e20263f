/*
 * Provides a zero-argument function that does nothing when invoked, shared through the single
 * INSTANCE field.
 */
package com.camera.photoeditor.community.repository

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class UserRepositorydislikePost23 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }

    companion object {
        @JvmField
        val INSTANCE: UserRepositorydislikePost23 = UserRepositorydislikePost23();
    }
}
