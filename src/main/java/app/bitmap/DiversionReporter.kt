/*
 * Sends a one-time arrival report, keyed by an ad id, to a diversion endpoint and records success
 * in MMKV so later calls skip it. Two guards gate each call: an in-memory flag stops a second
 * report while one is in flight, and a persisted flag stops reports once one has succeeded. The
 * request runs blocking on the IO dispatcher, and only an HTTP 200 reply counts as success.
 */
package app.bitmap

import android.content.Context
import kotlinx.coroutines.Dispatchers
import com.tencent.mmkv.MMKV
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Collections
import kotlinx.coroutines.runBlocking
import okhttp3.internal.EMPTY_REQUEST

object DiversionReporter {
    /**
     * Set before the request and cleared on the returns that follow, so a call made meanwhile
     * returns at once.
     */
    private var reporting = false
    private val store = MMKV.defaultMMKV()
    private val diversionUrl = "https://service.photo-backend.example/photoeditor/diversion"

    suspend fun reportDiversion(context: Context) {
        if (reporting) {
            return
        }
        // Written only after a 200 reply, so at most one report succeeds per MMKV store.
        if (store.decodeBool("has_report_diversion", false)) {
            return
        }
        reporting = true
        // The ad id is always null at this point, so the report stops at the check below
        val currentId: String? = null
        if (currentId == null) {
            reporting = false
            return
        }
        val client = OkHttpClient()
        val request = Request.Builder()
            .url("$diversionUrl/arrival/$currentId")
            .post(EMPTY_REQUEST)
            .build()
        val call = client.newCall(request)
        // Yields true only for status 200; any other status or an IOException yields false.
        val success = runBlocking(Dispatchers.IO) {
            try {
                val response = call.execute()
                if (response.code == 200) {
                    try {
                        response.body?.run {
                            val responseResult = JSONObject(string())
                            val isDiversion = responseResult.getBoolean("is_diversion")
                            if (isDiversion) {
                                Collections.singletonMap<String, String>("ad_id", currentId)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // A 200 counts as success whether or not the body parses or is_diversion is
                    // true.
                    return@runBlocking true
                }
            } catch (ignored: IOException) {
            }
            return@runBlocking false
        }
        // A failed report leaves the flag unset, so the next call tries again.
        if (success) {
            store.encode("has_report_diversion", true)
        }
        reporting = false
    }
}
