package com.camera.photoeditor.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.camera.photoeditor.edit.EditActivity;
import com.camera.photoeditor.inspiration.model.InspirationPictureInfo;
import com.camera.photoeditor.ui.main.PhotoPickActivity;
import com.camera.photoeditor.ui.main.PhotoPickTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import photo.collage.cn.R;
import standin.WindowTap;

/**
 * The inspiration screen: pictures come from the bundled list; a like adds one to the shown count; a photo picked
 * for a post, from it or from the achievements its avatar opens, opens the editor.
 */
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

    /** The picker started for a result from {@code activity}, a photo tapped in it, its result handed back: the editor started. */
    private static Intent pickAPhoto(Activity activity) throws Exception {
        PhotoPickTest.photos(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        PhotoPickActivity picker = PhotoPickTest.start(pick);
        PhotoPickTest.tapPhoto(PhotoPickTest.open(picker, 1), 0);
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void thePostButtonsPickedPhotoOpensTheEditor() throws Exception {
        InspirationPictureActivity activity = Robolectric.buildActivity(InspirationPictureActivity.class).setup().get();
        WindowTap.tap(activity.findViewById(R.id.btn_bottom));
        Intent editor = pickAPhoto(activity);
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/p0.png", editor.getStringExtra("FilePath"));
    }

    @Test
    public void theAchievementsPostPickedPhotoOpensTheEditor() throws Exception {
        InspirationPictureActivity inspiration = Robolectric.buildActivity(InspirationPictureActivity.class).setup().get();
        WindowTap.tap(inspiration.getDataBinding().roundImage); // the author's avatar opens the achievements
        AchievementActivity activity = Robolectric.buildActivity(AchievementActivity.class,
                shadowOf(inspiration).getNextStartedActivity()).setup().get();
        WindowTap.tap(activity.findViewById(R.id.bg_empty)); // no retouches yet: the empty picture asks for a photo
        Intent editor = pickAPhoto(activity);
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/p0.png", editor.getStringExtra("FilePath"));
    }
}
