/*
 * Stand-in for the analytics SDK's core (sdk.core.shared.analytics; not in the tree), with the
 * members its receivers, upload helper and worker (mobi.elmerio.sparkle.analytics) use: the SDK's
 * switches, its event queue (in memory, on its own thread), the upload payload, and the callbacks of
 * an upload.
 */
package sdk.core.shared.analytics

import android.os.Handler
import android.os.HandlerThread
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import java.io.IOException
import mobi.elmerio.sparkle.analytics.LogUploadUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

object SdkConfig {
  var isEnabled = true
  var isDebug = false
}

class Event(val name: String, val parameters: Map<String, Any?>?, val time: Long) {
  fun toJson(): JSONObject = JSONObject()
      .put("name", name)
      .put("time", time)
      .put("parameters", JSONObject(parameters ?: emptyMap<String, Any?>()))
}

/** Events waiting for upload, oldest first. */
object EventManager {
  val handler: Handler = Handler(HandlerThread("SparkleAnalytics").apply { start() }.looper)
  private val pending = ArrayList<Event>()

  fun add(event: Event) = synchronized(pending) { pending.add(event) }

  fun remove(events: List<Event>) = synchronized(pending) { pending.removeAll(events) }

  fun getBatchToUpload(max: Int): List<Event> = synchronized(pending) { pending.take(max) }

  fun hasPendingBatchToUpload(): Boolean = synchronized(pending) { pending.isNotEmpty() }
}

class UploadPayload(val events: List<Event>) {
  fun toJson(): JSONObject = JSONObject().put("events", JSONArray(events.map { it.toJson() }))
}

object NoOpCallback : (Boolean) -> Unit {
  override fun invoke(isSuccess: Boolean) {}
}

/** After a batch is uploaded: drops it from the queue and uploads the next, until none is left. */
class ReplayRunnable(private val callback: LogUploadUtils.UploadCallback) : Runnable {
  override fun run() {
    EventManager.remove(callback.list)
    LogUploadUtils.uploadLog(callback.completeBlock)
  }
}

/** An upload succeeds when the server answers 2xx. */
class ResponseCallback(private val completeBlock: (Boolean) -> Unit, val payload: JSONObject) : Callback {
  override fun onFailure(call: Call, e: IOException) = completeBlock(false)

  override fun onResponse(call: Call, response: Response) = response.use { completeBlock(it.isSuccessful) }
}

/** Ends the upload worker: success, or retry later. */
class CompleterAdapter(
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : (Boolean) -> Unit {
  override fun invoke(isSuccess: Boolean) {
    completer.set(if (isSuccess) ListenableWorker.Result.success() else ListenableWorker.Result.retry())
  }
}
