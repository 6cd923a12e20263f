package com.camera.photoeditor.ui.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

import app.databinding.EditSaveBinding;
import app.databinding.FragmentEditorCropBinding;
import app.edit.menu.PhotoOpenTest;

import com.camera.photoeditor.edit.EditorHost;
import com.camera.photoeditor.edit.EditorStartTest;
import com.camera.photoeditor.edit.ui.crop.CropEditorFragment;
import com.camera.photoeditor.edit.ui.home.HomeEditorFragment;
import com.camera.photoeditor.ui.main.PhotoPickTest;

import com.camera.photoeditor.utils.CacheBitmapUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import photo.collage.cn.R;
import standin.WindowTap;
import photo.collage.cn.StartTest;
import photo.collage.cn.dialog.DomesticPermissionDialog;
import photo.collage.cn.main.fragment.DomesticPictureFragment;

/** Saving from the editor: SavePhotoActivity's save screen writes Pictures/PicPlus/PicPlus_<ms>.jpg or .png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavePhotoTest {

    private static SavePhotoActivity activity;

    private static File save(String type) throws InterruptedException {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(SavePhotoActivity.class, saveIntent(type)).setup().get();
        return written(type);
    }

    /** What the editor hands the save screen for a green 60x40 picture. */
    private static Intent saveIntent(String type) {
        Bitmap edited = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        edited.eraseColor(Color.GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavePhotoActivity.class);
        intent.putExtra("bitmap_key", CacheBitmapUtils.INSTANCE.putBitmap(edited, null));
        intent.putExtra("origin_bitmap_key", CacheBitmapUtils.INSTANCE.putBitmap(edited, null));
        intent.putExtra("real_save_bitmap_key", CacheBitmapUtils.INSTANCE.putBitmap(edited, null));
        intent.putExtra("from_key", "pic");
        intent.putExtra("flurry_key", "home edit");
        intent.putExtra("imageType", type);
        return intent;
    }

    /** The picture the save screen writes into Pictures/PicPlus, once it is there. */
    private static File written(String type) throws InterruptedException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PicPlus");
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            File[] files = folder.listFiles((dir, name) -> name.endsWith("." + type));
            if (files != null && files.length > 0) return files[0];
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void theEditedPhotoIsWrittenAsJpeg() throws Exception {
        File saved = save("jpg");
        assertNotNull(saved);
        assertTrue(saved.getName().startsWith("PicPlus_"));
        Bitmap read = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(60, read.getWidth());
        assertEquals(40, read.getHeight());
    }

    @Test
    public void aCutoutResultIsWrittenAsPng() throws Exception {
        File saved = save("png");
        assertNotNull(saved);
        assertEquals(60, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    @Config(instrumentedPackages = "save.share") // a sandbox of its own: FileProvider keeps its roots statically
    public void theSavedPhotoIsSharedThroughTheSystemChooser() throws Exception {
        // As on a device, the public Pictures folder lies under the shared storage root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        assertNotNull(save("jpg"));
        EditSaveBinding binding = findBinding(activity.getWindow().getDecorView());
        WindowTap.tap(binding.backIcon);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("photo.collage.cn.provider", stream.getAuthority());
    }

    @Test
    @Config(instrumentedPackages = "save.wechat") // a sandbox of its own: FileProvider keeps its roots statically
    public void aWeChatShareWithoutWeChatSaysToInstallIt() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        assertNotNull(save("jpg"));
        WindowTap.tap(findBinding(activity.getWindow().getDecorView()).doneIcon);
        assertEquals(activity.getString(photo.collage.cn.R.string.share_place_install_wx_tips),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(shadows = PhotoOpenTest.ShadowGLUtils.class, // the editor's sandbox: it keeps static GL state
            instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "com.camera.photoeditor.edit.EditActivity"})
    public void fromThePhotoTabACropUndoneAndRedoneIsSavedByTheEditorHomesOk() throws Exception {
        PhotoPickTest.photos(1, true);
        net.vallara.AcbAds.getInstance().fakeAdMode = "all_no_fill"; // no interstitial on the way
        FragmentActivity splash = StartTest.launch(StartTest.launcherIntent());
        WindowTap.tap(((DomesticPermissionDialog) splash.getSupportFragmentManager().findFragmentByTag("permission")).getBinding().avatarView);
        StartTest.settle();
        FragmentActivity main = StartTest.launch(Shadows.shadowOf(splash).getNextStartedActivity());
        WindowTap.tap(main.findViewById(R.id.tab_iv_center));
        StartTest.settle();
        RecyclerView grid = ((DomesticPictureFragment) StartTest.find(main.getSupportFragmentManager(),
                DomesticPictureFragment.class.getName())).getMBinding().recyclerView;
        for (int i = 0; i < 500 && grid.getChildCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        WindowTap.tap(EditorHost.shown(grid, 1)); // the photo, under its date
        ShadowLooper.idleMainLooper();

        EditorHost editor = EditorHost.start(Shadows.shadowOf(main).getNextStartedActivity());
        EditorStartTest.tapTool(editor.tool(HomeEditorFragment.class), "裁尺寸");
        CropEditorFragment crop = editor.tool(CropEditorFragment.class);
        FragmentEditorCropBinding cropBinding = (FragmentEditorCropBinding) crop.getBinding();
        editor.idle(() -> cropBinding.cropRecyclerView.getChildCount() > 1);
        WindowTap.tap(cropBinding.cropRecyclerView.getChildAt(1).findViewById(R.id.ratio_view)); // 1:1
        WindowTap.tap(cropBinding.titleLayout.homeSave);
        editor.idle(() -> editor.activity.viewModel.bitmapInfos.size() == 2);
        // The crop's OK saves at once; back from that save screen, the tool's back leads home.
        assertEquals(SavePhotoActivity.class.getName(), Shadows.shadowOf(editor.activity).getNextStartedActivity().getComponent().getClassName());
        WindowTap.tap(cropBinding.titleLayout.icon);
        WindowTap.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_discard));
        editor.tool(HomeEditorFragment.class);

        WindowTap.tap(editor.activity.findViewById(R.id.home_undo));
        assertEquals(60, editor.activity.viewModel.getCurrentBitmap().getValue().getWidth());
        WindowTap.tap(editor.activity.findViewById(R.id.home_redo));
        WindowTap.tap(editor.activity.findViewById(R.id.home_save));
        Intent save = Shadows.shadowOf(editor.activity).getNextStartedActivity();
        assertNotNull("the editor home's OK opens no save screen", save);
        activity = Robolectric.buildActivity(SavePhotoActivity.class, save).setup().get();
        File saved = written("png"); // as the photo was
        assertNotNull(saved);
        Bitmap read = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(40, read.getWidth());
        assertEquals(40, read.getHeight());
        net.vallara.AcbAds.getInstance().fakeAdMode = System.getProperty("ads.fake.mode");
    }

    @Test
    public void aDeniedStoragePermissionIsShownAsAFailedSaveAlsoAfterTheScreenResumes() throws Exception {
        ActivityController<SavePhotoActivity> controller = Robolectric.buildActivity(SavePhotoActivity.class, saveIntent("jpg")).setup();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(controller.get()).getLastRequestedPermission();
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED}); // the user denies it
        controller.pause().resume(); // as the permission dialog closes
        ShadowLooper.idleMainLooper();
        EditSaveBinding binding = findBinding(controller.get().getWindow().getDecorView());
        assertEquals(controller.get().getString(R.string.save_page_save_fail), binding.progressText.getText().toString());
        assertNull(written("jpg"));
    }

    private static EditSaveBinding findBinding(View view) {
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (binding instanceof EditSaveBinding) return (EditSaveBinding) binding;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditSaveBinding found = findBinding(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
