/*
 * Wraps UserLocalService.reportViewed as a one-argument function object bound to one service,
 * taking an array of strings. getSignature, name and getOwner describe the target for Kotlin
 * reflection.
 */
package com.camera.photoeditor.community.repository

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ViewedPostReportViewed(service: UserLocalService) : FunctionReference(1, service),
    Function1<Array<out String>, Unit> {
    override fun getSignature(): String {
        return "reportViewed([Ljava/lang/String;)V"
    }

    override val name: String
        get() = "reportViewed"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(UserLocalService::class.java)
    }

    /**
     * The array is spread back into reportViewed's vararg parameter.
     */
    override fun invoke(p1: Array<out String>) {
        (receiver as UserLocalService).reportViewed(*p1)
    }
}
