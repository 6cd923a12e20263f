package standin;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Base of the test classes whose catalogues and downloads come from the resource stand-in, which the app's resource URL points at. */
public abstract class ResourceHostBase {

    @BeforeClass
    public static void startResourceHost() throws Exception {
        ResourceHandler.register();
        System.setProperty("resource.base.url", StandInServer.start());
    }

    @AfterClass
    public static void forgetResourceHost() {
        System.clearProperty("resource.base.url");
    }
}
