package com.camera.photoeditor.community.repository

import a1.c0_2
import app.feed.network.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * b() picks Success or Error for each response.
 */
fun Flow<c0_2<*>>.toResult(): Flow<Resource2<Any?>> {
    return this.map { response: c0_2<*> ->
        if (response.b()) {
            Resource2.Success(response.b)
        } else {
            // Error keeps body b alongside the message from c().
            Resource2.Error(
                    msg = response.c(),
                    data = response.b,)
        }
    }
}
