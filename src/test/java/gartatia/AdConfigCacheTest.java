package gartatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import app.cache.sync.DensityUtils;
import app.common.CommonUtils;
import gartatia.config.CacheInfo;
import photo.collage.cn.R;

/**
 * The ad config is the remote copy only when it was fetched for this sdk version and reads back;
 * otherwise the bundled raw config is used, and the cache info survives a restart.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application until the app's own (PhotoApplication) is in the build.
@Config(application = android.app.Application.class)
public class AdConfigCacheTest {

    private Map<String, ?> load(Context context, String sdkVersion) {
        return DensityUtils.loadMapFromCache(context, "adconfig", R.raw.adconfig, sdkVersion,
                CacheInfo.load(context, "adconfig"));
    }

    @Test
    public void bundledConfigUnlessTheCachedCopyIsForThisSdkAndReadable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // No cached copy: the bundled config.
        assertTrue(load(context, "1").containsKey("segmentId"));

        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "adconfig"))) {
            out.write("not a saved config".getBytes("UTF-8"));
        }
        CacheInfo info = new CacheInfo();
        info.eTag = "e1";
        info.desFileSdkVersion = "1";
        info.save(context, "adconfig");
        assertEquals("e1", CacheInfo.load(context, "adconfig").eTag);

        // Saved for another sdk version: not used.
        assertTrue(load(context, "2").containsKey("segmentId"));
        // Saved for this version but unreadable: the bundled config again.
        assertTrue(load(context, "1").containsKey("segmentId"));

        // Saved as the loader saves a fetched config (encrypted): the remote copy.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "adconfig"))) {
            out.write(CommonUtils.encryptBase64("{\"segmentId\": \"remote\"}").getBytes("UTF-8"));
        }
        assertEquals("remote", load(context, "1").get("segmentId"));
    }
}
