package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Parcel;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.download.Downloadable;
import com.camera.photoeditor.download.Status;

import com.camera.photoeditor.edit.bean.CollageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.collage.ShapeJsonReader;
import app.collage.select.CollageItem2;
import collage.group.viewmodel.CollageDownloadAction;
import kotlin.Unit;
import standin.ResourceHostBase;

/**
 * A remote collage layout is fetched from the resource stand-in through the collage download action; a file that
 * is still being unpacked counts as downloading.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageDownloadTest extends ResourceHostBase {

    private static List<Object> download(CollageInfo info, List<Integer> progress) throws InterruptedException {
        List<Object> finished = new ArrayList<>();
        new CollageDownloadAction(new CollageItem2(info),
                (item, p) -> { progress.add((Integer) p); return Unit.INSTANCE; },
                (item, needApply) -> { finished.add(needApply); return Unit.INSTANCE; }).invoke();
        for (int i = 0; i < 500 && finished.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }
        return finished;
    }

    @Test
    public void remoteLayoutIsDownloadedAndReadable() throws Exception {
        CollageInfo info = new CollageInfo("Stripe3", "Stripe3", "", "normal", 3, false);
        assertFalse(info.isDownloaded());
        List<Integer> progress = new ArrayList<>();

        assertEquals(List.of(true), download(info, progress));
        assertTrue(info.isDownloaded());
        assertEquals(100, (int) progress.get(progress.size() - 1));
        ShapeJsonReader reader = new ShapeJsonReader(new FileInputStream(info.getDownloadItemFilePath()), "Stripe3");
        assertEquals(3, reader.shapes.size());
        assertEquals(Looper.getMainLooper(), Looper.myLooper());
    }

    @Test
    public void missingLayoutReportsFailureAndLeavesNoFile() throws Exception {
        CollageInfo info = new CollageInfo("Stripe7", "Stripe7", "", "normal", 7, false);

        assertEquals(List.of(false), download(info, new ArrayList<>()));
        assertFalse(new File(info.getDownloadItemFilePath()).exists());
        assertEquals(com.camera.photoeditor.download.Status.UNDOWNLOAD, DownloadManager2.getInstance().getStatus(info));
    }

    /** A downloaded file whose unpacking waits for the test. */
    private static final class SlowUnpack implements Downloadable {
        final CountDownLatch unpack = new CountDownLatch(1);
        final File file = new File(PhotoApplication.getInstance().getFilesDir(), "slow/Stripe3.json");

        @Override public String getDownloadName() { return "Stripe3"; }
        @Override public String getDownloadType() { return "Collage"; }
        @Override public Boolean isDownloaded() { return file.exists(); }
        @Override public String getDownloadUrl() { return PhotoApplication.resourceBaseUrl + "/res/ProductData/Collage/Stripe/Stripe3/Stripe3.json"; }
        @Override public String getDownloadItemFilePath() { return file.getPath(); }
        @Override public int describeContents() { return 0; }
        @Override public void writeToParcel(Parcel dest, int flags) { }

        @Override
        public boolean processAfterDownload(File validPath) {
            try {
                unpack.await();
            } catch (InterruptedException e) {
                return false;
            }
            return true;
        }
    }

    @Test
    public void aFileStillBeingUnpackedCountsAsDownloading() throws Exception {
        SlowUnpack item = new SlowUnpack();
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.download(item);
        for (int i = 0; i < 500 && !item.file.exists(); i++) {
            Thread.sleep(10);
        }
        assertTrue(item.file.exists());
        assertEquals(Status.DOWNLOADING, manager.getStatus(item));

        item.unpack.countDown();
        for (int i = 0; i < 500 && manager.getStatus(item) != Status.DOWNLOADED; i++) {
            Thread.sleep(10);
        }
        assertEquals(Status.DOWNLOADED, manager.getStatus(item));
    }
}
