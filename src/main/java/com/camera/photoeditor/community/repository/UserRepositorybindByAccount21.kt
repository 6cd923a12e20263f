/*
 * Wraps a UserService as a two-argument function: each call forwards a token string and a
 * LoginRequestBody to the service's bindAccount method and returns the Flow of Response<UserInfo>
 * it produces. The owner, name and signature overrides describe that target method to Kotlin
 * reflection.
 */
package com.camera.photoeditor.community.repository

import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class UserRepositorybindByAccount21(receiver: UserService) : FunctionReference(2, receiver),
    Function2<String, LoginRequestBody, Flow<Response<UserInfo>>> {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(UserService::class.java);
    }

    override val name: String
        get() = "bindAccount"

    override fun getSignature(): String {
        // This is the JVM descriptor for a String parameter, a LoginRequestBody parameter and a
        // Flow return type.
        return "bindAccount(Ljava/lang/String;Lcom/camera/photoeditor/community/repository/LoginRequestBody;)Lkotlinx/coroutines/flow/Flow;";
    }

    override fun invoke(token: String, body: LoginRequestBody): Flow<Response<UserInfo>> {
        return (this.receiver as UserService).bindAccount(token, body);
    }
}
