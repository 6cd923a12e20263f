package app.facedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.frame.BitmapFrameSource;

/** Face detection on a still, as the editor asks for it (job 6 of the camera issue). */
@RunWith(RobolectricTestRunner.class)
public class AsyncFaceDetectorTest {

    @Test
    public void requestsForOneBitmapShareOneDetectionAndAFinishedOneStartsAfresh() throws Exception {
        AsyncFaceDetector detector = new AsyncFaceDetector();
        BitmapFrameSource source = new BitmapFrameSource(Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        List<FaceResult> results = new CopyOnWriteArrayList<>();
        CountDownLatch hold = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(2);
        // Keep the detector thread busy so the second request finds the first one pending.
        detector.handler.post(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        FaceCallback callback = result -> {
            results.add(result);
            done.countDown();
        };
        detector.detectAsync(source, callback);
        detector.detectAsync(source, callback);
        assertEquals(1, detector.pending.size());
        assertEquals(2, detector.pending.values().iterator().next().size());
        hold.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertSame(results.get(0), results.get(1));
        // Without the native library no face is found.
        assertTrue(results.get(0).faces.isEmpty());

        // Once answered, the bitmap's entry is gone and a new request is answered again.
        CountDownLatch again = new CountDownLatch(1);
        detector.detectAsync(source, result -> again.countDown());
        assertTrue(again.await(5, TimeUnit.SECONDS));
        assertTrue(detector.pending.isEmpty());
    }
}
