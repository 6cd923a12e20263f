/*
 * Background job that sends the IDs of viewed posts not yet reported to the server, then flags
 * them as reported in local storage. An empty or null ID list ends the work at once with success.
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

class ReportViewPostWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted val parameters: WorkerParameters,
    private val userRepository: UserRepository,
    private val userLocalService: UserLocalService
) : CoroutineWorker(context, parameters) {
    @AssistedInject.Factory
    interface Factory : WorkerCreator {
        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker
    }

    override suspend fun doWork(): Result {
        Log.d("ReportViewPostWorker", "doWork: ")
        val ids = userLocalService.loadUnReportViewedPostIds()
        if (ids.isNullOrEmpty()) {
            return Result.success()
        }
        // Any first emission other than Resource.Success leaves the IDs unflagged and requests a
        // retry, so the same IDs are sent again next run.
        return userRepository.reportViewPosts(ids).first().let {
            if (it is Resource.Success) {
                // The spread operator passes the list's elements as the vararg.
                userLocalService.reportViewed(*ids.toTypedArray())
                Result.success()
            } else {
                Result.retry()
            }
        }
    }
}
