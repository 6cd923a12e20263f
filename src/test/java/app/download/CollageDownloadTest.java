package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.camera.photoeditor.edit.bean.CollageInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import app.collage.ShapeJsonReader;
import app.collage.select.CollageItem2;
import collage.group.viewmodel.CollageDownloadAction;
import kotlin.Unit;
import standin.ResourceHandler;
import standin.StandInServer;

/** A remote collage layout is fetched from the resource stand-in through the collage download action. */
@RunWith(RobolectricTestRunner.class)
public class CollageDownloadTest {

    @BeforeClass
    public static void startResourceHost() throws Exception {
        ResourceHandler.register();
        System.setProperty("resource.base.url", StandInServer.start());
    }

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
}
