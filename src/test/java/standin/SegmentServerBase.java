package standin;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Base of the test classes that need the segmentation server: the stand-in server runs for the class as the resource host. */
public abstract class SegmentServerBase {

    @BeforeClass
    public static void startServer() throws Exception {
        SegmentHandler.register();
        System.setProperty("resource.base.url", StandInServer.start());
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
        System.clearProperty("resource.base.url");
    }
}
