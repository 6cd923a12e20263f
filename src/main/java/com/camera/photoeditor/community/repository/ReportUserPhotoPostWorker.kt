/*
 * Background WorkManager job that uploads the saved user's name and portrait through
 * UserRepository. It loads the UserInfo from UserLocalService and returns success without
 * uploading when there is no local file to send. Otherwise it waits for the first emission of the
 * upload flow and maps Resource.Success to success and anything else to a retry.
 */
package com.camera.photoeditor.community.repository

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.di.WorkerCreator
import app.feed.network.Resource
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import kotlinx.coroutines.flow.first

class ReportUserPhotoPostWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted val parameters: WorkerParameters,
    private val userRepository: UserRepository,
    private val userLocalService: UserLocalService
) : CoroutineWorker(context, parameters) {
    /**
     * WorkerCreator builds the worker from the context and parameters WorkManager supplies, while
     * the two services come from injection.
     */
    @AssistedInject.Factory
    interface Factory : WorkerCreator {
        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker
    }

    override suspend fun doWork(): Result {
        Log.d("ReportUserPhoto", "doWork: ")
        val user = userLocalService.loadUserInfo()
        val path = user.portrait
        // Only a local portrait file needs uploading
        if (path.isNullOrEmpty() || path.startsWith("http", true)) {
            return Result.success()
        }
        // first() suspends until the flow emits once and ignores any later emissions.
        return userRepository.uploadUserInfo(user.name, path).first().let {
            if (it is Resource.Success) {
                Result.success()
            } else {
                Result.retry()
            }
        }
    }
}
