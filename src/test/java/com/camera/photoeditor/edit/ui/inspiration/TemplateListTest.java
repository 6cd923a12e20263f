package com.camera.photoeditor.edit.ui.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import ads.AdJobsTest;
import app.collage3.TemplateDataManager;
import app.edit.menu.PhotoOpenTest;

import com.camera.photoeditor.edit.EditorHost;
import com.camera.photoeditor.edit.EditorStartTest;
import com.camera.photoeditor.edit.bean.TemplateInfo;
import com.camera.photoeditor.edit.ui.GlStandIns;
import com.camera.photoeditor.edit.ui.home.HomeEditorFragment;
import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateDetailEditorFragment;
import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateListEditorFragment;
import com.camera.photoeditor.ui.dialog.UnlockDialog;

import java.io.File;
import java.io.FileOutputStream;

import kit.app.core.edit.ui.inspiration.list.item.TemplateSquareItem;
import net.vallara.AcbAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import photo.collage.cn.R;
import photo.collage.cn.main.fragment.DomesticPictureFragment;
import photo.collage.cn.main.fragment.DomesticPictureFragmentTest;
import photo.collage.cn.setting.DomesticSettingActivity;
import standin.ResourceHostBase;
import standin.WindowTap;

/**
 * The template list (its nav destination in the editor's graph): the grid of a tag, then the locked template unlocked
 * by the reward video, downloaded and opened.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "com.camera.photoeditor.edit.EditActivity", "editor.template.list"},
        shadows = {PhotoOpenTest.ShadowGLUtils.class, GlStandIns.ShadowEglHelper.class, GlStandIns.ShadowEncryptedResourceLoader.class,
                 GlStandIns.ShadowGLImageView.class})
public class TemplateListTest extends ResourceHostBase {

    @Test
    public void aTapOnTheLockedTemplateShowsTheUnlockDialogAndTheRewardVideoUnlocksItForGoodThenItOpens() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the photo tab's tap on the photo opens the editor (its template name empty)
        DomesticPictureFragmentTest.aPhotoOnTheDevice(file.getPath());
        FragmentActivity home = Robolectric.buildActivity(DomesticSettingActivity.class).setup().get();
        DomesticPictureFragment tab = new DomesticPictureFragment();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, tab).commitNow();
        AcbAds.getInstance().fakeAdMode = "all_no_fill";
        WindowTap.tap(EditorHost.shown(tab.getMBinding().recyclerView, 1));
        AcbAds.getInstance().fakeAdMode = System.getProperty("ads.fake.mode");
        EditorHost host = EditorHost.start(shadowOf(home).getNextStartedActivity());
        // the menu's "套模板" with no template named opens the template list
        EditorStartTest.tapTool(host.tool(HomeEditorFragment.class), "套模板");
        TemplateListEditorFragment list = host.tool(TemplateListEditorFragment.class);
        host.idle(() -> list.tagAdapter.getItemCount() > 0);

        // the catalogue's one tag and its one (square) template, not downloaded yet and locked by the reward catalogue
        assertEquals("Frame", list.tagAdapter.getItem(0).group.getElementName());
        assertEquals(1, list.adapter.getItemCount());
        TemplateSquareItem item = (TemplateSquareItem) list.adapter.getItem(0);
        assertEquals("Frame1", item.e.name);
        TemplateInfo info = TemplateDataManager.INSTANCE.getTemplateInfo("Frame1");
        assertFalse(info.isDownloaded());
        assertTrue(TemplateDataManager.INSTANCE.isLocked(info));

        // a tap on it, once the grid shows its preview, shows the unlock dialog
        android.widget.ImageView shown = EditorHost.shown(list.getBinding().firstList, 0).findViewById(R.id.iv_template);
        host.idle(() -> shown.getDrawable() != null);
        standin.WindowTap.tap(shown);
        host.idle(() -> host.activity.getSupportFragmentManager().findFragmentByTag("unlock") instanceof UnlockDialog);
        UnlockDialog dialog = (UnlockDialog) host.activity.getSupportFragmentManager().findFragmentByTag("unlock");

        // its video button: the reward video (ads stand-in) plays on its own screen over the editor; closing it
        // after the reward unlocks the template
        WindowTap.tap(dialog.requireView().findViewById(R.id.card_second));
        AdJobsTest.closeFullScreenAd(host.controller);
        host.idle(() -> !TemplateDataManager.INSTANCE.isLocked(info));
        assertFalse(TemplateDataManager.INSTANCE.isLocked(info));
        // kept where the manager reads its unlocks at start, so it stays unlocked after a restart
        assertTrue(TemplateDataManager.INSTANCE.readStoredList("unlockedTemplateRewardVideo").contains("Frame1"));

        // back in the editor, the dialog finishes the unlock and closes, and the template downloads and opens
        host.idle(() -> !dialog.isAdded());
        assertFalse(dialog.isAdded());
        for (int i = 0; i < 10 && !info.isDownloaded(); i++) host.idle(info::isDownloaded);
        TemplateDetailEditorFragment editor = host.tool(TemplateDetailEditorFragment.class);
        host.idle(() -> editor.viewModel.getCurrentTemplate() != null);
        assertTrue(info.isDownloaded());
        assertEquals("Frame1", editor.viewModel.getCurrentTemplate().getElementName());
        assertTrue(editor.viewModel.getFromTestList());

        // leaving the unchanged template goes back to the list
        standin.WindowTap.tap(editor.requireView().findViewById(R.id.editor_bottom_cancel));
        assertEquals(list, host.tool(TemplateListEditorFragment.class));
    }
}
