/*
 * Wraps a UserLocalService as a one-argument function that passes an array of post ids to its
 * reportLiked method and returns Unit. The owner, name and signature overrides describe
 * reportLiked to Kotlin reflection.
 */
package com.camera.photoeditor.community.repository

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class UserRepositorydislikePost22(receiver: UserLocalService) : FunctionReference(1, receiver), Function1<Array<String>, Unit> {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(UserLocalService::class.java);
    }

    override val name: String
        get() = "reportLiked"

    override fun getSignature(): String {
        // The descriptor means one String array parameter and a void return.
        return "reportLiked([Ljava/lang/String;)V";
    }

    override fun invoke(postIds: Array<String>) {
        (this.receiver as UserLocalService).reportLiked(postIds);
    }
}
