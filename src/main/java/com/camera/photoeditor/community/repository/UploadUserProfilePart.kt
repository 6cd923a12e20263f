/*
 * Sends the profile update with the current user token, the name and the multipart part.
 */
package com.camera.photoeditor.community.repository

import okhttp3.MultipartBody

suspend fun UserRepository.uploadUserProfilePart(name: String, part: MultipartBody.Part) =
    remoteService.putProfile(loadCurrentUserToken(), name, part)
