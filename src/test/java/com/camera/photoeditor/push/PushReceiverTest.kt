package com.camera.photoeditor.push

import android.content.Intent
import android.os.Looper
import com.camera.photoeditor.MainActivity
import com.camera.photoeditor.inspiration.InspirationPictureActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A tapped push reaches the manifest's receiver, which opens the home with the pushed screen on top. */
@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {

    @Test
    fun anInspirationPushOpensTheHomeWithTheInspirationScreenOnTop() {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(app, PushReceiver::class.java).putExtra(PushReceiver.PUSH_TARGET, "inspiration"))
        shadowOf(Looper.getMainLooper()).idle()

        val shadow = shadowOf(app)
        val pushed = shadow.nextStartedActivity // the most recent start comes first
        assertEquals(InspirationPictureActivity::class.java.name, pushed.component!!.className)
        assertEquals("push", pushed.getStringExtra("inspiration_from"))
        assertEquals(MainActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }
}
