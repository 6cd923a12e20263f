/*
 * On a Success that carries data, it stores a new random glide_signature, saves the returned name
 * and portrait through the repository, and emits a Success holding the user info reloaded locally.
 * Any other result passes through unchanged.
 */
package com.camera.photoeditor.community.repository

import app.bitmap.SharedPrefs
import app.feed.network.Resource2
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

class UserInfoResultCollector(
    val collector: FlowCollector<Resource2<UserInfo>>,
    val flow: UserInfoResultFlow
) : FlowCollector<Resource2<UserInfo>> {

    override suspend fun emit(value: Resource2<UserInfo>) {
        val result: Resource2<UserInfo> = if (value is Resource2.Success && value.data != null) {
            SharedPrefs.instance.putString2("glide_signature", UUID.randomUUID().toString())
            flow.block.repository.updateUserNameOrPortrait(
                value.data.name,
                value.data.portrait
            )
            // The server body is replaced by the locally loaded copy after the update.
            Resource2.Success(flow.block.repository.localService.loadUserInfo())
        } else {
            value
        }
        collector.emit(result)
    }
}
