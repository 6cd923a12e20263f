/*
 * Wraps a UserRepository as a zero-argument function whose invocation calls
 * enqueueReportLikedWorker on that repository. The owner, name and signature overrides describe
 * this no-argument, void method to Kotlin reflection.
 */
package com.camera.photoeditor.community.repository

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class UserRepositorylikePost23(repository: UserRepository) : FunctionReference(0, repository), Function0<Unit> {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(UserRepository::class.java);
    }

    override val name: String
        get() = "enqueueReportLikedWorker"

    override fun getSignature(): String {
        return "enqueueReportLikedWorker()V";
    }

    override fun invoke() {
        (this.receiver as UserRepository).enqueueReportLikedWorker();
    }
}
