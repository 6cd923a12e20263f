package com.camera.photoeditor.community.repository

import android.graphics.Bitmap
import app.feed.network.Resource2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

suspend fun UserRepository.uploadUserInfo(portrait: Bitmap?, name: String): Flow<Resource2<UserInfo>> {
    return coroutineScope {
        // portraitFlow emits once, so only one uploadUserInfo(name, path) flow is collected.
        portraitFlow(portrait)
            .flatMapLatest { portraitPath -> uploadUserInfo(name, portraitPath) }
    }
}
