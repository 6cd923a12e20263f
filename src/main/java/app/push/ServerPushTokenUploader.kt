/*
 * Sends this device's push id and the user token to a push server, and records success in MMKV so
 * the upload happens only once. uploadIfNeeded checks an in-memory busy flag and the stored flag,
 * then calls uploadToken. uploadToken reads the push device id, fetches the user token on the IO
 * dispatcher, and sends a JSON PUT with OkHttp. The result is true only for HTTP status 200.
 */
package app.push

import android.util.Log
import app.post.repository.PostRepository
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import kotlinx.coroutines.Dispatchers
import com.camera.photoeditor.PhotoApplication
import com.tencent.mmkv.MMKV
import java.io.IOException
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@Singleton
class ServerPushTokenUploader @Inject constructor(
    val repository: PostRepository,
) {
    private val kvStore = MMKV.defaultMMKV()
    private val baseUrl: String = "https://push.server.example/"
    private var uploading = false

    suspend fun uploadToken(): Boolean {
        // The block resumes at once with the device id; a null id ends the upload with false.
        val token = suspendCoroutine<String?> { it.resume(PushServiceFactory.getCloudPushService().deviceId) } ?: return false
        // A missing user token also ends with false, before any request is built.
        val xPhotoToken = withContext(Dispatchers.IO) { repository.getUserToken() } ?: return false
        Log.d("ServerPushTokenUploader", "uploadToken: token and xPhotoToken ready")

        val jsonObject = JSONObject().apply {
            put("token", token)
            put("bundle_id", PhotoApplication.instance.packageName)
            // rawOffset is in milliseconds and ignores daylight saving; UTC+8 gives 28800000 /
            // 1000 = 28800.
            val offsetSeconds = TimeZone.getDefault().rawOffset / 1000  // 转为秒
            put("time_zone", offsetSeconds)
        }

        // A null media type sends the body with no Content-Type header.
        val body = jsonObject.toString().toRequestBody(null)
        val url = baseUrl

        val request = Request.Builder()
            .header("X-PhotoEditor-Token", xPhotoToken)
            .url(url)
            .put(body)
            .build()

        val client = OkHttpClient()
        val call = client.newCall(request)

        return withContext(Dispatchers.IO) {
            try {
                // use closes the response after only its status code is read.
                val code = call.execute().use { it.code }
                Log.d("ServerPushTokenUploader", "uploadToken: ${code == 200}")
                code == 200
            } catch (e: IOException) {
                false
            }
        }
    }

    suspend fun uploadIfNeeded() {
        // Skips while an earlier call has not yet finished.
        if (uploading) return
        if (kvStore.decodeBool("has_upload_token_with_photo_token", false)) return
        uploading = true
        try {
            if (uploadToken()) {
                // The flag is saved only on success, so a failed upload is retried on the next
                // call.
                kvStore.encode("has_upload_token_with_photo_token", true)
            }
        } finally {
            // Runs even if uploadToken throws, so later calls are not blocked.
            uploading = false
        }
    }

}
