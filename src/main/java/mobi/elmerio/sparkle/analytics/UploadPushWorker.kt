/*
 * Runs one analytics batch upload as WorkManager background work. startWork wraps
 * LogUploadUtils.uploadLog in a future, which completes when the upload's Boolean result reaches
 * the completer through CompleterAdapter.
 */
package mobi.elmerio.sparkle.analytics

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import sdk.core.shared.analytics.CompleterAdapter

class UploadPushWorker(context: Context, workerParameters: WorkerParameters) :
    ListenableWorker(context, workerParameters) {

  override fun startWork(): ListenableFuture<Result> {
    val future = CallbackToFutureAdapter.getFuture(CompleterResolver)
    return future
  }

  private object CompleterResolver : CallbackToFutureAdapter.Resolver<Result> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Result>): Any? {
      // The value returned from attachCompleter serves only as the future's debug label.
      LogUploadUtils.uploadLog(CompleterAdapter(completer))
      return Unit
    }
  }
}
