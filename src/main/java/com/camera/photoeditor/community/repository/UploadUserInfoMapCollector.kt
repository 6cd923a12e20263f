/*
 * Hands each string, with the stored name, to the repository update before forwarding it, so a
 * failing update stops that value.
 */
package com.camera.photoeditor.community.repository

import kotlinx.coroutines.flow.FlowCollector

class UploadUserInfoMapCollector(
    private val downstream: FlowCollector<String>,
    private val repository: UserRepository,
    private val name: String
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        repository.updateUserNameOrPortrait(name, value)
        downstream.emit(value)
    }

}
