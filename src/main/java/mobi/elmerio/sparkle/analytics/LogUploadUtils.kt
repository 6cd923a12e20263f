/*
 * Uploads queued analytics events in batches of up to 50, choosing the trigger from the app's
 * lifecycle. init stores the endpoint and key, registers foreground and background receivers and
 * schedules a WorkManager job. In the foreground, a handler loop uploads every 5 seconds and the
 * job is cancelled. In the background, the loop stops and uploadPending uploads at once and
 * schedules a job. Each batch becomes JSON, is AES-encrypted with sigKey and Base64-encoded, then
 * is posted asynchronously.
 */
package mobi.elmerio.sparkle.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Base64
import android.util.Log
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import sdk.core.shared.app.AppContext
import sdk.core.shared.analytics.Event
import sdk.core.shared.analytics.EventManager
import sdk.core.shared.analytics.NoOpCallback
import sdk.core.shared.analytics.ReplayRunnable
import sdk.core.shared.analytics.ResponseCallback
import sdk.core.shared.analytics.SdkConfig
import sdk.core.shared.analytics.UploadPayload

object LogUploadUtils {

  /**
   * Stays at Init until the first lifecycle broadcast, since only the two receivers registered in
   * init change it.
   */
  enum class LifecycleState {
    Init, Foreground, Background
  }

  private var initialized = false
  private var remoteUrl = ""
  private var sigKey = ""
  private var client: OkHttpClient? =
      OkHttpClient.Builder().cache(Cache(AppContext.get().cacheDir, 10 * 1024 * 1024)).build()
  private var state = LifecycleState.Init

  /**
   * Reposts itself on the EventManager handler after each run, so once started it uploads every
   * 5000 ms until the background receiver removes it.
   */
  private val periodicUploadRunnable = object : Runnable {
    override fun run() {
      uploadLog(NoOpCallback)
      EventManager.handler.postDelayed(this, 5000)
    }
  }

  fun init(remoteUrl: String, sigKey: String) {
    // This check runs outside the lock and is repeated inside synchronized, so concurrent callers
    // register the receivers only once.
    if (initialized) {
      return
    }

    synchronized(this) {
      if (!initialized) {

        LogUploadUtils.remoteUrl = remoteUrl
        LogUploadUtils.sigKey = sigKey

        AppContext.get()
            .registerReceiver(object : BroadcastReceiver() {
              override fun onReceive(context: Context?, intent: Intent?) {
                state = LifecycleState.Foreground
                // The first foreground upload runs after 1000 ms, and the WorkManager job is
                // cancelled because the loop now covers uploads.
                EventManager.handler.postDelayed(periodicUploadRunnable, 1000)
                cancelUploadWork()
              }
            }, IntentFilter("APP_ENTER_FOREGROUND"))

        AppContext.get()
            .registerReceiver(object : BroadcastReceiver() {
              override fun onReceive(context: Context?, intent: Intent?) {
                state = LifecycleState.Background
                EventManager.handler.removeCallbacks(periodicUploadRunnable)
              }
            }, IntentFilter("APP_ENTER_BACKGROUND"))

        // This covers events queued before any lifecycle broadcast arrives, and it returns early
        // when nothing is pending.
        scheduleUploadWork()

        initialized = true
      }
    }
  }

  fun uploadPending() {
    when (state) {
      LifecycleState.Init -> {
        uploadLog(NoOpCallback)
        scheduleUploadWork()
      }
      LifecycleState.Background -> {
        uploadLog(NoOpCallback)
        scheduleUploadWork()
      }
      // Nothing happens here because the periodic loop already uploads in the foreground.
      LifecycleState.Foreground -> {

      }
    }
  }

  fun uploadLog(completeBlock: (Boolean) -> Unit) {
    // At most 50 events are taken, and an empty batch reports success without any network call.
    val batch = EventManager.getBatchToUpload(50)
    if (batch.isEmpty()) {
      completeBlock(true)
      return
    }

    val pkt = UploadPayload(batch)
    val backgroundCompleteCallback = UploadCallback(batch, completeBlock)
    doUploads(pkt, backgroundCompleteCallback)
  }

  /**
   * On success it posts a ReplayRunnable carrying itself onto the EventManager handler; on failure
   * it passes false straight to completeBlock.
   */
  class UploadCallback(val list: List<Event>,
                       val completeBlock: (isSuccess: Boolean) -> Unit
  ) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
      if (isSuccess) {
        EventManager.handler.post(ReplayRunnable(this))
      } else {
        completeBlock(false)
      }
    }
  }

  private fun doUploads(payload: UploadPayload,
                        completeBlock: (Boolean) -> Unit) {
    val client = this.client ?: return

    val payloadObj = payload.toJson()
    if (SdkConfig.isDebug) {
      Log.d("SparkleAnalytics", "uploadLog start: $payloadObj")
    }
    val stringVal = payloadObj.toString()

    // The payload is AES-encrypted with the signing key and sent Base64-encoded
    val instance = Cipher.getInstance("AES/ECB/PKCS5Padding")
    // Mode 1 is Cipher.ENCRYPT_MODE, and the raw bytes of sigKey form the key, so they must be 16,
    // 24 or 32 bytes long or init throws.
    instance.init(1, SecretKeySpec(sigKey.toByteArray(), "AES"))
    val encryptResult = instance.doFinal(stringVal.toByteArray())
    val encryptedData = Base64.encodeToString(encryptResult, 0)

    val body = RequestBody.create(null, encryptedData)
    val request = Request.Builder().url(remoteUrl).post(body).build()
    // The call runs asynchronously, and ResponseCallback receives both completeBlock and the JSON
    // payload.
    client.newCall(request).enqueue(ResponseCallback(completeBlock, payloadObj))
  }

  fun cancelUploadWork() {
    WorkManager.getInstance(AppContext.get()).cancelAllWorkByTag("upload_work_manager_tag")
  }

  fun scheduleUploadWork() {
    // Cancelling first leaves at most one tagged job queued.
    WorkManager.getInstance(AppContext.get()).cancelAllWorkByTag("upload_work_manager_tag")

    if (!EventManager.hasPendingBatchToUpload()) {
      return
    }

    val uploadWork = OneTimeWorkRequest.Builder(UploadPushWorker::class.java)
        .addTag("upload_work_manager_tag")
        .setInitialDelay(1000, TimeUnit.MILLISECONDS)
        .build()

    WorkManager.getInstance(AppContext.get()).enqueue(uploadWork)
  }
}
