package com.camera.photoeditor.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.camera.photoeditor.inspiration.model.InspirationPictureInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import photo.collage.cn.R;
import standin.WindowTap;

/** The inspiration screen: pictures come from the bundled list; a like adds one to the shown count. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "inspiration.picture") // a sandbox of its own: InspirationManager keeps its pictures statically
public class InspirationPictureTest {

    @Test
    public void showsABundledPictureAndALikeCountsOnce() {
        InspirationPictureActivity activity = Robolectric.buildActivity(InspirationPictureActivity.class).setup().get();
        InspirationPictureInfo info = activity.getViewModel().pictureInfo.getValue();
        assertTrue(Arrays.asList("1001", "1002").contains(info.getPictureId()));

        WindowTap.tap(activity.findViewById(R.id.content_like));
        WindowTap.tap(activity.findViewById(R.id.content_like));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(info.getLikes() + 1), activity.getViewModel().getLikeCount().getValue());
    }
}
