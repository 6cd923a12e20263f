/*
 * Emits the given path once, null included, each time it is collected.
 */
package com.camera.photoeditor.community.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun portraitPathFlow(portraitPath: String?): Flow<String?> = flow {
    emit(portraitPath)
}
