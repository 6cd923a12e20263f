package com.camera.photoeditor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.photo.album.PhotoAlbumLoaderTest;
import com.camera.photoeditor.ui.collage.CollageDealFragment;
import com.camera.photoeditor.ui.save.SavePhotoActivity;
import photo.collage.cn.R;

/** The photo picker: one photo to the editor, a path handed back, up to nine photos for a collage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickTest {

    public static void photos(int count) throws Exception {
        photos(count, false);
    }

    public static void photos(int count, boolean real) throws Exception {
        Robolectric.setupContentProvider(PhotoAlbumLoaderTest.ImagesProvider.class, MediaStore.AUTHORITY);
        for (int i = 0; i < count; i++) {
            ContentValues v = new ContentValues();
            v.put("bucket_id", "camera");
            v.put("bucket_display_name", "Camera");
            v.put("datetaken", 1_700_000_000_000L - i);
            v.put("mime_type", "image/png");
            v.put("_data", "/sdcard/DCIM/p" + i + ".png");
            if (real) {
                java.io.File file = new java.io.File(PhotoApplication.getInstance().getFilesDir(), "p" + i + ".png");
                android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
                photo.eraseColor(0xFF00FF00 + i);
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                    photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                }
                v.put("_data", file.getPath());
            }
            v.put("title", "p" + i);
            v.put("_display_name", "p" + i + ".png");
            PhotoApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        shadowOf(PhotoApplication.getInstance()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static PhotoPickFragment open(PhotoPickActivity activity, int items) throws InterruptedException {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        PhotoPickFragment picker = (PhotoPickFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        for (int i = 0; i < 500 && picker.getPhotoAdapter().getItemCount() != items; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(items, picker.getPhotoAdapter().getItemCount());
        return picker;
    }

    /** A tap on the photo where the grid shows it. */
    public static void tapPhoto(PhotoPickFragment picker, int position) {
        standin.WindowTap.tap(com.camera.photoeditor.edit.EditorHost.shown(picker.getBinding().recyclerView, position));
    }

    public static PhotoPickActivity start(Intent intent) {
        intent.setClass(PhotoApplication.getInstance(), PhotoPickActivity.class);
        return Robolectric.buildActivity(PhotoPickActivity.class, intent).setup().get();
    }

    @Test
    public void aPickedPhotoOpensTheEditor() throws Exception {
        photos(2);
        PhotoPickActivity activity = start(new Intent().putExtra("extra_from", "home photo").putExtra("extra_flurry_from", "home"));
        tapPhoto(open(activity, 2), 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/p1.png", started.getStringExtra("FilePath"));
        assertEquals("home", started.getStringExtra("FlurryFrom"));
    }

    @Test
    public void tappingAnotherAlbumInTheDropDownListsItsPhotos() throws Exception {
        photos(2);
        ContentValues shot = new ContentValues();
        shot.put("bucket_id", "shots");
        shot.put("bucket_display_name", "Screenshots");
        shot.put("datetaken", 1_600_000_000_000L);
        shot.put("mime_type", "image/png");
        shot.put("_data", "/sdcard/Pictures/s0.png");
        shot.put("title", "s0");
        shot.put("_display_name", "s0.png");
        PhotoApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shot);
        PhotoPickActivity activity = start(new Intent().putExtra("extra_from", "home photo"));
        // "Recent", all the photos, shows first.
        PhotoPickFragment picker = open(activity, 3);

        // The title opens the album list; its rows show, and the user scrolls to the last and taps it.
        standin.WindowTap.tap(picker.getBinding().tvTitle);
        androidx.recyclerview.widget.RecyclerView albums = picker.getBinding().headerBinding.recyclerView;
        int last = albums.getAdapter().getItemCount() - 1;
        albums.scrollToPosition(last);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        android.view.View row = albums.getLayoutManager().findViewByPosition(last);
        assertEquals("Screenshots", ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString());
        standin.WindowTap.tap(row);
        for (int i = 0; i < 500 && picker.getPhotoAdapter().getItemCount() != 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, picker.getPhotoAdapter().getItemCount());
        assertEquals("截图", picker.getBinding().tvTitle.getText().toString());
    }

    @Test
    public void inPathModeThePathIsHandedBack() throws Exception {
        photos(1);
        PhotoPickActivity activity = start(new Intent().putExtra("extra_from", "add photo").putExtra("extra_is_for_get_pic_path", true));
        tapPhoto(open(activity, 1), 0);
        assertEquals(103, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/DCIM/p0.png", shadowOf(activity).getResultIntent().getStringExtra("key_file_get_pic_path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inPathModeAPlaceholderHandsNothingBack() throws Exception {
        // no storage permission: the grid shows placeholders
        PhotoPickActivity activity = start(new Intent().putExtra("extra_from", "add photo").putExtra("extra_is_for_get_pic_path", true));
        tapPhoto(open(activity, 60), 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCollageTakesNinePhotosAtMostAndBackAsksBeforeDiscardingThem() throws Exception {
        photos(10);
        PhotoPickActivity activity = start(new Intent().putExtra("extra_from", "collage"));
        PhotoPickFragment picker = open(activity, 10);
        for (int i = 0; i < 10; i++) {
            picker.onItemClick(null, i);
        }
        assertEquals(9, picker.getViewModel().getSelectedCount());
        assertTrue(picker.getViewModel().getCounterText().getValue().endsWith("(9/9)"));
        // a second tap unpicks
        picker.onItemClick(null, 0);
        assertTrue(picker.getViewModel().getCounterText().getValue().endsWith("(8/9)"));
        // so does the delete icon on a photo the bottom strip shows beside the last one picked
        androidx.recyclerview.widget.RecyclerView strip = picker.getBinding().collageLayout.selectRecyclerview;
        standin.WindowTap.tap(com.camera.photoeditor.edit.EditorHost.shown(strip, 6).findViewById(R.id.iv_delete));
        assertTrue(picker.getViewModel().getCounterText().getValue().endsWith("(7/9)"));

        // back with picked photos asks first; discarding leaves the picker
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(picker.getDiscardDialog().isShowing());
        ShadowLooper.idleMainLooper(); // the sheet laid out
        standin.WindowTap.tap(picker.getDiscardDialog().findViewById(R.id.tv_discard));
        assertTrue(activity.isFinishing());

    }

    @Test
    public void aPhotoTakenForTheCollageJoinsThePicksAlreadyMade() throws Exception {
        photos(3);
        PhotoPickActivity activity = start(new Intent().putExtra("extra_from", "collage"));
        PhotoPickFragment picker = open(activity, 3);
        tapPhoto(picker, 0);
        tapPhoto(picker, 2);

        // The camera's photo is the newest, so the reloaded grid shows it first.
        ContentValues shot = new ContentValues();
        shot.put("bucket_id", "camera");
        shot.put("bucket_display_name", "Camera");
        shot.put("datetaken", 1_700_000_000_001L);
        shot.put("mime_type", "image/png");
        shot.put("_data", "/sdcard/DCIM/new.png");
        shot.put("title", "new");
        shot.put("_display_name", "new.png");
        PhotoApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shot);
        picker.onActivityResult(103, android.app.Activity.RESULT_OK, null);
        picker.getContentObserver().dispatchChange(false, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        open(activity, 4);

        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(0, 1, 3)), picker.getPhotoAdapter().getSelectedPositionsAsSet());
        java.util.List<String> picked = new java.util.ArrayList<>();
        for (app.collage.select.SelectItem item : picker.getViewModel().getSelectedItems().getValue()) {
            picked.add(item.position + ":" + item.photoEntry.path);
        }
        assertEquals(java.util.Arrays.asList("1:/sdcard/DCIM/p0.png", "3:/sdcard/DCIM/p2.png", "0:/sdcard/DCIM/new.png"), picked);
    }

    @Test
    public void threePickedPhotosMakeACollageThatSaves() throws Exception {
        photos(3, true);
        PhotoPickActivity activity = start(new Intent().putExtra("extra_from", "collage"));
        PhotoPickFragment picker = open(activity, 3);
        for (int i = 0; i < 3; i++) {
            tapPhoto(picker, i);
        }
        ShadowLooper.idleMainLooper(); // the picks laid out, the panel shows "Next"
        standin.WindowTap.tap(picker.getBinding().collageLayout.actionText);
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(R.id.collageDealFragment, host.getNavController().getCurrentDestination().getId());
        CollageDealFragment deal = (CollageDealFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        for (int i = 0; i < 500 && deal.getBinding().puzzleView.pieces.size() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(3, deal.getBinding().puzzleView.pieces.size());
        assertEquals(3, deal.getCollageInfo().getShapeCount());

        standin.WindowTap.tap(deal.getBinding().textFirst); // "Save"
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavePhotoActivity.class.getName(), save.getComponent().getClassName());

        // The save screen writes the collage as a picture that decodes, the photos in its cells.
        Robolectric.buildActivity(SavePhotoActivity.class, save).setup();
        java.io.File folder = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "PicPlus");
        java.io.File[] saved = null;
        // The file is there while it is still being written; the save is done once the screen has the media scanner index it.
        for (int i = 0; i < 200 && (saved == null || saved.length == 0 || shadowOf(activity.getApplication()).getBroadcastIntents().stream().noneMatch(sent -> "android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(sent.getAction()))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            saved = folder.listFiles();
        }
        android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeFile(saved[0].getPath());
        assertNotNull(picture);
        int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        assertTrue(android.graphics.Color.green(middle) > 200 && android.graphics.Color.red(middle) < 60);
    }

    @Test
    public void withoutPhotosTheAlbumIsEmptyAndWithoutStorageItIsAsked() throws Exception {
        PhotoPickActivity activity = start(new Intent().putExtra("extra_from", "home photo"));
        // placeholders while the storage permission is asked
        PhotoPickFragment picker = open(activity, 60);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        photos(0);
        PhotoPickActivity again = start(new Intent().putExtra("extra_from", "home photo"));
        PhotoPickFragment empty = open(again, 0);
        assertFalse(empty.getViewModel().isEnabled().getValue());
    }
}
