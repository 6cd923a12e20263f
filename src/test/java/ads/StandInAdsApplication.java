package ads;

import com.camera.photoeditor.PhotoApplication;

import java.io.IOException;

import standin.AdsHandler;
import standin.StandInServer;

/**
 * The app with its ad servers on the local stand-in: the server starts and the setting
 * resource.base.url points at it before the app (and with it the ad framework) starts.
 */
public class StandInAdsApplication extends PhotoApplication {
    /** The ad config the stand-in serves: the bundled one with its segment renamed. */
    static final String SERVED_SEGMENT = "standin";

    @Override
    public void onCreate() {
        AdsHandler.register();
        try {
            System.setProperty("resource.base.url", StandInServer.start());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AdsHandler.setAdConfig(servedAdConfig());
        super.onCreate();
    }

    /** The ad config /adsconfig serves (null: none, the bundled one stays); the server runs already. */
    protected String servedAdConfig() {
        return "{\"segmentId\": \"" + SERVED_SEGMENT + "\"}";
    }
}
