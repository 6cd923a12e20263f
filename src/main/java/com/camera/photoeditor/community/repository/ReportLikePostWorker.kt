/*
 * Background job that loads liked post ids not yet reported from local storage, sends them through
 * the user repository, and marks them as reported locally. A null or empty id list ends in success
 * at once, while any non-success result asks WorkManager to retry later. The Factory lets assisted
 * injection build the worker with the runtime Context and WorkerParameters.
 */
package com.camera.photoeditor.community.repository

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.feed.network.Resource
import app.di.WorkerCreator
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import kotlinx.coroutines.flow.single

class ReportLikePostWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted val parameters: WorkerParameters,
    private val userRepository: UserRepository,
    private val userLocalService: UserLocalService,
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        Log.d("ReportLikePostWorker", "doWork: ")
        val postIds = userLocalService.loadUnReportLikedPostIds()
        return if (postIds.isNullOrEmpty()) {
            Result.success()
        } else {
            // Collect a single value from the report flow
            when (userRepository.reportLikePosts(postIds).single()) {
                is Resource.Success -> {
                    // The ids are marked only after the repository returns Success, so a failed
                    // send leaves them unreported and the retry sends them again.
                    userLocalService.reportLiked(*postIds.toTypedArray())
                    Result.success()
                }
                else -> {
                    Result.retry()
                }
            }
        }
    }

    @AssistedInject.Factory
    interface Factory : WorkerCreator {
        override fun create(
            context: Context,
            parameters: WorkerParameters
        ): ListenableWorker
    }
}
