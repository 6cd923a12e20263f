/*
 * Wraps a UserService as a two-argument function: each call forwards a token string and a
 * PostIdsBody to putDisLikePost and returns the Flow of Response<Void> it produces. The owner,
 * name and signature overrides describe that target method to Kotlin reflection.
 */
package com.camera.photoeditor.community.repository

import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class UserRepositorydislikePost21(receiver: UserService) : FunctionReference(2, receiver),
    Function2<String, PostIdsBody, Flow<Response<Void>>> {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(UserService::class.java);
    }

    override val name: String
        get() = "putDisLikePost"

    override fun getSignature(): String {
        // This is the JVM descriptor for a String parameter, a PostIdsBody parameter and a Flow
        // return type.
        return "putDisLikePost(Ljava/lang/String;Lcom/camera/photoeditor/community/repository/PostIdsBody;)Lkotlinx/coroutines/flow/Flow;";
    }

    override fun invoke(token: String, body: PostIdsBody): Flow<Response<Void>> {
        return (this.receiver as UserService).putDisLikePost(token, body);
    }
}
