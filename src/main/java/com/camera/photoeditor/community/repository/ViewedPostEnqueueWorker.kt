/*
 * Wraps UserRepository.enqueueReportViewedWorker as a zero-argument function object bound to one
 * repository, so it can be passed wherever a () -> Unit is expected. getSignature, name and
 * getOwner describe the target for Kotlin reflection.
 */
package com.camera.photoeditor.community.repository

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ViewedPostEnqueueWorker(repository: UserRepository) : FunctionReference(0, repository),
    Function0<Unit> {
    override fun getSignature(): String {
        return "enqueueReportViewedWorker()V"
    }

    override val name: String
        get() = "enqueueReportViewedWorker"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(UserRepository::class.java)
    }

    /**
     * receiver is the repository given to the constructor.
     */
    override fun invoke() {
        (receiver as UserRepository).enqueueReportViewedWorker()
    }
}
