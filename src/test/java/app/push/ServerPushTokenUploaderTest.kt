package app.push

import android.os.Looper
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.camera.photoeditor.PhotoApplication
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.CommunityHandler
import standin.StandInServer

/** The push token goes to the photo server together with the community user's token. */
@RunWith(RobolectricTestRunner::class)
class ServerPushTokenUploaderTest {

    @OptIn(DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    private fun <T> run(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        val deadline = System.currentTimeMillis() + 10000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.getCompleted()
    }

    @Test
    fun registeredPushTokenIsUploaded() {
        CommunityHandler.reset()
        CommunityHandler.register()
        // The push server: records the user token header and the body of each PUT.
        val received = LinkedBlockingQueue<Pair<String, String>>()
        StandInServer.route("/push/device") { exchange ->
            received.add(exchange.requestHeaders.getFirst("X-PhotoEditor-Token") to String(exchange.requestBody.readBytes()))
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        val base = StandInServer.start()
        System.setProperty("community.base.url", CommunityHandler.baseUrl())
        // The registration the start made reports its success on the main thread.
        shadowOf(Looper.getMainLooper()).idle()

        val uploader = (RuntimeEnvironment.getApplication() as PhotoApplication).appComponent.settingsProvider.get()
        ServerPushTokenUploader::class.java.getDeclaredField("baseUrl")
            .apply { isAccessible = true }.set(uploader, "$base/push/device")

        assertTrue(run { uploader.uploadToken() })
        val (userToken, body) = received.single()
        assertNotNull(CommunityHandler.userByToken(userToken))
        assertEquals(PushServiceFactory.getCloudPushService().deviceId, JSONObject(body).getString("token"))
    }
}
