package com.camera.photoeditor.edit.ui.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.collage3.TemplateDataManager;
import app.edit.menu.PhotoOpenTest;
import app.edit.menu.effect.MenuType;
import app.editor.inspiration.InspirationViewModel;

import ads.AdJobsTest;

import com.camera.photoeditor.edit.EditActivity;
import com.camera.photoeditor.edit.bean.BitmapInfo;
import com.camera.photoeditor.edit.bean.TemplateInfo;
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationPicture;
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationText;
import com.camera.photoeditor.ui.template.TemplateInputFragment;
import app.shape.anim.EdgeBorderControl;
import app.shape.anim.QuadControl;
import com.camera.photoeditor.edit.ui.GlStandIns;
import com.camera.photoeditor.ui.main.PhotoPickActivity;
import com.camera.photoeditor.ui.save.SavePhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import photo.collage.cn.R;
import standin.WindowTap;

/** The template editor of the menu's other template route (MENU_TEMPLATE_DETAIL), opened with a template name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "com.camera.photoeditor.edit.EditActivity"},
        shadows = {PhotoOpenTest.ShadowGLUtils.class, GlStandIns.ShadowEglHelper.class, GlStandIns.ShadowEncryptedResourceLoader.class,
                 GlStandIns.ShadowGLImageView.class})
public class TemplateEditorTest {

    static File picture(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The shipped template, downloaded (its zip from the resource stand-in unpacked as after a download), then the editor. */
    static InspirationEditorFragment openTemplate(EditActivity[] activityOut) throws Exception {
        return openTemplate(activityOut, (String) null);
    }

    /** The same, with one more layer (JSON) added to the unpacked template when given. */
    static InspirationEditorFragment openTemplate(EditActivity[] activityOut, String extraLayer) throws Exception {
        return openTemplate(activityOut, extraLayer, MenuType.MENU_TEMPLATE_DETAIL, InspirationEditorFragment.class, editor -> editor.viewModel.getCurrentTemplate() != null);
    }

    static <T extends Fragment> T openTemplate(EditActivity[] activityOut, MenuType route, Class<T> type, Predicate<T> loaded) throws Exception {
        return openTemplate(activityOut, null, route, type, loaded);
    }

    static <T extends Fragment> T openTemplate(EditActivity[] activityOut, String extraLayer, MenuType route, Class<T> type, Predicate<T> loaded) throws Exception {
        TemplateInfo info = TemplateDataManager.INSTANCE.getTemplateInfo("Frame1");
        File zip = new File(info.getDownloadItemFilePath());
        zip.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/standin/resource/res/ProductData/Template/Frame1/Frame1.zip"), zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        assertTrue(info.processAfterDownload(zip));
        if (extraLayer != null) {
            java.nio.file.Path json = Paths.get(info.getResourcePath(), "template.json");
            String template = new String(Files.readAllBytes(json), java.nio.charset.StandardCharsets.UTF_8);
            Files.write(json, (template.substring(0, template.lastIndexOf(']')) + ", " + extraLayer + "]}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("FilePath", picture("photo.png", Color.RED).getAbsolutePath()).putExtra("EditFrom", "album")
                .putExtra("FlurryFrom", "album").putExtra("AutoRoute", route).putExtra("extra_template_name", "Frame1");
        opened = Robolectric.buildActivity(EditActivity.class, intent).setup();
        EditActivity activity = opened.get();
        activityOut[0] = activity;
        Fragment shown = null;
        for (int i = 0; i < 1000 && !(type.isInstance(shown) && loaded.test(type.cast(shown))); i++) {
            idle(1);
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            shown = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
        }
        assertTrue(String.valueOf(shown), type.isInstance(shown) && loaded.test(type.cast(shown)));
        return type.cast(shown);
    }

    /** The editor that openTemplate opened last. */
    static ActivityController<EditActivity> opened;

    private static TemplateOperationPicture picture(InspirationViewModel model) {
        return (TemplateOperationPicture) model.getCurrentPipeline().getValue().getPictureLayer().getOpList().get(0);
    }

    @Test
    @Config(instrumentedPackages = "editor.template.open")
    public void theTemplateOpensWithThePhotoInItsPictureAndAReplacedPictureCanBeUndoneBeforeLeaving() throws Exception {
        EditActivity[] activity = new EditActivity[1];
        InspirationEditorFragment editor = openTemplate(activity);
        InspirationViewModel model = editor.viewModel;
        assertEquals("Frame1", model.getCurrentTemplate().getElementName());
        assertSame(editor.renderer, editor.getBinding().showImg.getFilter());
        TemplateOperationPicture picture = (TemplateOperationPicture) model.getCurrentPipeline().getValue().getFocusOperation();
        assertTrue(picture.getHasChange());
        String before = picture.getBitmapKey();

        // replace the picture: the picker opens, and the picked photo goes into the picture
        model.setChangingPicture(picture);
        editor.openPicker();
        assertEquals(PhotoPickActivity.class.getName(), shadowOf(activity[0]).getNextStartedActivity().getComponent().getClassName());
        editor.onActivityResult(103, 103, new Intent().putExtra("key_file_get_pic_path", picture("picked.png", Color.BLUE).getAbsolutePath()));
        for (int i = 0; i < 200 && model.getPipelineHistory().size() < 2; i++) idle(1);
        assertNotEquals(before, picture(model).getBitmapKey());
        assertEquals(Boolean.TRUE, model.getCanUndo().getValue());

        model.undo();
        assertEquals(before, picture(model).getBitmapKey());

        // back with edits made asks first; discarding leaves the editor (opened from an album photo: the activity ends)
        WindowTap.tap(editor.requireView().findViewById(R.id.editor_title_back));
        WindowTap.tap(editor.getBottomSheetDialog().findViewById(R.id.tv_discard));
        assertTrue(activity[0].isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "editor.template.text")
    public void aTemplateTextIsRetypedInTheTextInputAndCanBeUndone() throws Exception {
        EditActivity[] activity = new EditActivity[1];
        InspirationEditorFragment editor = openTemplate(activity, "{\"type\": \"foregroundSticker\", \"operation\": [{\"type\": \"text\", "
                + "\"text\": \"Hello\", \"size\": 40, \"color\": \"#FF0000\", \"font\": \"none.ttf\", \"center\": {\"x\": 300, \"y\": 550}, \"rotate\": 0}]}");
        InspirationViewModel model = editor.viewModel;
        editor.getBinding().showImg.onImageSize(600, 600); // as the renderer reports the board it drew: the shapes are made
        idle(2);
        QuadControl textShape = null;
        for (QuadControl shape : editor.getBinding().shapeContainer.shapes) {
            if (shape instanceof EdgeBorderControl) textShape = shape;
        }
        editor.getReshaperListener().onShapeDoubleTapped(textShape);
        idle(2);
        TemplateInputFragment input = (TemplateInputFragment) editor.getChildFragmentManager().findFragmentByTag("textInput");
        assertEquals("Hello", input.getViewModel().text.getValue());

        // the typed text, without its surrounding blank lines and spaces, replaces the template's as a step
        input.dataBinding.tvInput.setText("\nBonjour \n");
        input.hideKeyboard();
        assertEquals("Bonjour", text(model).getTextStr());
        assertEquals(Boolean.TRUE, model.getCanUndo().getValue());
        model.undo();
        assertEquals("Hello", text(model).getTextStr());
    }

    private static TemplateOperationText text(InspirationViewModel model) {
        return (TemplateOperationText) model.getCurrentPipeline().getValue().getForegroundStickerLayer().getOpList().get(0);
    }

    @Test
    @Config(instrumentedPackages = "editor.template.save")
    public void savingTheTemplateRecordsItAsAnEditAndOpensTheSaveScreen() throws Exception {
        EditActivity[] activity = new EditActivity[1];
        InspirationEditorFragment editor = openTemplate(activity);
        WindowTap.tap(editor.requireView().findViewById(R.id.editor_title_ok));
        BitmapInfo saved = activity[0].viewModel.bitmapInfos.get(activity[0].viewModel.bitmapInfos.size() - 1);
        assertEquals("template", saved.getEditType());
        assertEquals(600, saved.getBitmap().getHeight()); // the template's 600x600 board, not the 300x400 photo
        // the save interstitial (the ad stand-in's placeholder) is closed, then the save screen opens
        AdJobsTest.closeFullScreenAd(opened);
        idle(2);
        assertEquals(SavePhotoActivity.class.getName(), shadowOf(activity[0]).getNextStartedActivity().getComponent().getClassName());
    }
}
