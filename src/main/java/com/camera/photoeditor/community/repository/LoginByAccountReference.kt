/*
 * Wraps a UserService as a two-argument function value that forwards each call to its login, and
 * answers name, owner and signature queries with fixed values.
 */
package com.camera.photoeditor.community.repository

import retrofit2.Response
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlinx.coroutines.flow.Flow

/** Bound reference to [UserService.login]. */
class LoginByAccountReference(receiver: UserService) :
    FunctionReference(2, receiver),
    Function2<String?, LoginRequestBody, Flow<Response<UserInfo>>> {
    override val name: String
        get() = "login"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(UserService::class.java)

    /**
     * This is the JVM descriptor of login, and generics are erased, so the return part names only
     * Flow.
     */
    override fun getSignature(): String =
        "login(Ljava/lang/String;Lcom/camera/photoeditor/community/repository/LoginRequestBody;)Lkotlinx/coroutines/flow/Flow;"

    override fun invoke(p1: String?, p2: LoginRequestBody): Flow<Response<UserInfo>> {
        return (receiver as UserService).login(p1, p2)
    }
}
