package com.camera.photoeditor.repository

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.work.Configuration
import androidx.work.WorkManager
import app.di.DaggerWorkerFactory
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Starts WorkManager at process start with the workers' factory from the app component, so the
 * community's report workers are built with their repository.
 */
class WorkManagerInitializer : ContentProvider() {

    @Inject
    lateinit var workerFactory: DaggerWorkerFactory

    override fun onCreate(): Boolean {
        AndroidInjection.inject(this)
        // WorkManager may already have started on demand (PhotoApplication's Configuration.Provider).
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context!!, Configuration.Builder().setWorkerFactory(workerFactory).build())
        }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
