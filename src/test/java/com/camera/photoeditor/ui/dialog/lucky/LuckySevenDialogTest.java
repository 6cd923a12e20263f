package com.camera.photoeditor.ui.dialog.lucky;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.camera.photoeditor.edit.bean.CollageInfo;
import com.camera.photoeditor.utils.CacheBitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.collage3.CollageGiftSource;
import app.collage3.CollageManager;
import photo.collage.cn.R;
import standin.WindowTap;

/** The lucky-seven dialog, with the arguments the collage screen gives it: its button gives the collage for good. */
@RunWith(RobolectricTestRunner.class)
public class LuckySevenDialogTest {

    @Test
    public void confirmGivesTheLockedCollageForGood() {
        FragmentActivity collageScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollageInfo collage = new CollageInfo("Heart16", "Heart16", "Heart", "grid", 2, false);
        Bundle args = new Bundle();
        args.putParcelable("key_download_obj", collage);
        args.putString("bitmap_key", CacheBitmapUtils.INSTANCE.putBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null));
        LuckySevenDialogFragment dialog = new LuckySevenDialogFragment();
        dialog.setArguments(args);
        dialog.show(collageScreen.getSupportFragmentManager(), "luckySeven");
        shadowOf(Looper.getMainLooper()).idle();

        WindowTap.tap(dialog.getDialog().findViewById(R.id.btn_confirm));
        assertTrue(CollageGiftSource.getInstance().contains2(collage));
        assertTrue(CollageManager.getInstance().readStoredList("unlockedCollageRewardVideo").contains("Heart16"));
    }

    @Test
    public void theSecondPagesConfirmClosesTheDialog() {
        FragmentActivity collageScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putParcelable("key_download_obj", new CollageInfo("Heart16", "Heart16", "Heart", "grid", 2, false));
        args.putString("bitmap_key", CacheBitmapUtils.INSTANCE.putBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null));
        LuckySevenDialogFragment dialog = new LuckySevenDialogFragment();
        dialog.setArguments(args);
        dialog.show(collageScreen.getSupportFragmentManager(), "luckySeven");
        shadowOf(Looper.getMainLooper()).idle();
        WindowTap.tap(dialog.getDialog().findViewById(R.id.btn_confirm));

        WindowTap.tap(dialog.getDialog().findViewById(R.id.btn_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
