package com.camera.photoeditor.edit.ui.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import android.os.SystemClock;
import android.view.MotionEvent;

import ads.AdJobsTest;

import app.collage3.TemplateDataManager;
import app.edit.menu.PhotoOpenTest;
import app.edit.menu.effect.MenuType;
import app.editor.inspiration.InspirationViewModel;
import app.shape.anim.EdgeBorderControl;
import app.shape.anim.PictureShape;
import app.shape.anim.QuadControl;

import com.camera.photoeditor.edit.EditActivity;
import com.camera.photoeditor.edit.bean.BitmapInfo;
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationPicture;
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationShape;
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationText;
import com.camera.photoeditor.edit.ui.GlStandIns;
import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateDetailEditorFragment;
import com.camera.photoeditor.ui.dialog.UnlockLoadingDialog;
import com.camera.photoeditor.ui.main.PhotoPickActivity;
import com.camera.photoeditor.ui.save.SavePhotoActivity;
import com.camera.photoeditor.ui.template.TemplateInputFragment;
import com.camera.photoeditor.widget.shape.ShapeContainerView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import photo.collage.cn.R;
import standin.WindowTap;

/** The template editor the tool menu's template route (and the template list) opens: text, shapes, unlock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "com.camera.photoeditor.edit.EditActivity"},
        shadows = {PhotoOpenTest.ShadowGLUtils.class, GlStandIns.ShadowEglHelper.class, GlStandIns.ShadowEncryptedResourceLoader.class,
                 GlStandIns.ShadowGLImageView.class})
public class TemplateDetailEditorTest {

    private static TemplateDetailEditorFragment open(EditActivity[] activity) throws Exception {
        TemplateDetailEditorFragment editor = TemplateEditorTest.openTemplate(activity, MenuType.MENU_TEMPLATE, TemplateDetailEditorFragment.class,
                shown -> shown.viewModel.getCurrentTemplate() != null);
        // the GL surface reports the size of the board it draws (no GL surface runs here); the shapes follow it
        editor.getMBinding().zoomView.onImageSize(600, 600);
        for (int i = 0; i < 100 && editor.getShapeMap().size() < 2; i++) TemplateEditorTest.idle(1);
        assertEquals(2, editor.getShapeMap().size()); // the picture and the text; the background sticker can't be moved
        return editor;
    }

    private static <T extends QuadControl> T shape(TemplateDetailEditorFragment editor, Class<T> type) {
        for (QuadControl shape : editor.getShapeMap().keySet()) {
            if (type.isInstance(shape)) return type.cast(shape);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static TemplateOperationText text(InspirationViewModel model) {
        return (TemplateOperationText) model.getCurrentPipeline().getValue().getForegroundStickerLayer().getOpList().get(0);
    }

    private static void touch(ShapeContainerView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    @Config(instrumentedPackages = "editor.detail.text")
    public void theTemplatesTextIsRetypedAndTheChangeIsUndone() throws Exception {
        TemplateDetailEditorFragment editor = open(new EditActivity[1]);
        InspirationViewModel model = editor.viewModel;
        assertEquals("Frame", text(model).getTextStr());

        // the text input (as a double tap on the text opens it) shows the template's text at its size
        EdgeBorderControl textShape = shape(editor, EdgeBorderControl.class);
        editor.showTextInput((TemplateOperationText) editor.getShapeMap().get(textShape), textShape);
        TemplateEditorTest.idle(5);
        TemplateInputFragment input = (TemplateInputFragment) editor.getChildFragmentManager().findFragmentByTag("textInput");
        assertEquals("Frame", input.dataBinding.tvInput.getText().toString());
        assertTrue(input.dataBinding.tvInput.getTextSize() > 0);
        input.dataBinding.tvInput.setText("Hello\n");
        input.hideKeyboard();
        assertEquals("Hello", text(model).getTextStr());
        assertEquals(Boolean.TRUE, model.getCanUndo().getValue());

        // the editor's undo button
        TemplateEditorTest.idle(2);
        WindowTap.tap(editor.getMBinding().undoButton);
        assertEquals("Frame", text(model).getTextStr());
        assertEquals(Boolean.TRUE, model.getCanRedo().getValue());
    }

    @Test
    @Config(instrumentedPackages = "editor.detail.leave")
    public void closingTheEditorRightAfterTheTextInputOpensDoesNotCrash() throws Exception {
        TemplateDetailEditorFragment editor = open(new EditActivity[1]);
        EdgeBorderControl textShape = shape(editor, EdgeBorderControl.class);
        editor.showTextInput((TemplateOperationText) editor.getShapeMap().get(textShape), textShape);
        ShadowLooper.idleMainLooper();
        // the input asks for the keyboard 100 ms after it shows; the editor is closed before that
        TemplateEditorTest.opened.pause().stop().destroy();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(editor.isAdded());
    }

    @Test
    @Config(instrumentedPackages = "editor.detail.picture")
    public void aPickedPhotoReplacesThePictureAndApplyingOpensTheSaveScreen() throws Exception {
        EditActivity[] activity = new EditActivity[1];
        TemplateDetailEditorFragment editor = open(activity);
        InspirationViewModel model = editor.viewModel;
        TemplateOperationPicture picture = (TemplateOperationPicture) model.getCurrentPipeline().getValue().getPictureLayer().getOpList().get(0);
        String before = picture.getBitmapKey();

        // a tap on the picture opens the picker; the picked photo goes into the picture
        editor.onShapeTapped(shape(editor, PictureShape.class));
        assertEquals(PhotoPickActivity.class.getName(), shadowOf(activity[0]).getNextStartedActivity().getComponent().getClassName());
        editor.onActivityResult(103, 103, new Intent().putExtra("key_file_get_pic_path",
                TemplateEditorTest.picture("picked.png", Color.BLUE).getAbsolutePath()));
        for (int i = 0; i < 200 && model.getPipelineHistory().size() < 2; i++) TemplateEditorTest.idle(1);
        assertNotEquals(before, picture.getBitmapKey());

        // apply: the template's board is recorded as the edit, and (after the interstitial) the save screen opens
        WindowTap.tap(editor.requireView().findViewById(R.id.editor_bottom_apply));
        BitmapInfo saved = activity[0].viewModel.bitmapInfos.get(activity[0].viewModel.bitmapInfos.size() - 1);
        assertEquals("template", saved.getEditType());
        assertEquals(600, saved.getBitmap().getHeight());
        AdJobsTest.closeFullScreenAd(TemplateEditorTest.opened);
        TemplateEditorTest.idle(2);
        assertEquals(SavePhotoActivity.class.getName(), shadowOf(activity[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(instrumentedPackages = "editor.detail.shape")
    public void draggingAPictureMovesItAndPinchingScalesItInTheTemplate() throws Exception {
        TemplateDetailEditorFragment editor = open(new EditActivity[1]);
        InspirationViewModel model = editor.viewModel;
        ShapeContainerView container = editor.getMBinding().shapeContainer;
        PictureShape picture = shape(editor, PictureShape.class);
        TemplateOperationShape op = editor.getShapeMap().get(picture);
        float[] before = op.position().clone();

        // a drag on the picture: down, moves, up
        float[] corners = picture.getVertexCoords();
        float x = (corners[0] + corners[4]) / 2f, y = (corners[1] + corners[5]) / 2f;
        touch(container, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) touch(container, MotionEvent.ACTION_MOVE, x + 8 * i, y + 4 * i);
        touch(container, MotionEvent.ACTION_UP, x + 40, y + 20);
        TemplateEditorTest.idle(2);
        TemplateOperationPicture moved = (TemplateOperationPicture) model.getCurrentPipeline().getValue().getPictureLayer().getOpList().get(0);
        float[] afterMove = moved.position().clone();
        assertTrue(Arrays.toString(before) + " -> " + Arrays.toString(afterMove), afterMove[0] > before[0] && afterMove[1] != before[1]);
        assertEquals(2, model.getPipelineHistory().size());

        // a pinch on the selected picture makes it larger
        container.postScale(1.5f, x, y);
        float[] scaled = moved.position();
        assertTrue(Math.abs(scaled[2] - scaled[0]) > Math.abs(afterMove[2] - afterMove[0]) * 1.4f);
    }

    @Test
    @Config(instrumentedPackages = "editor.detail.unlock")
    public void savingALockedTemplateAsksToUnlockItAndTheRewardVideoUnlocksItThenSaves() throws Exception {
        // a reward template (the reward-video catalogue lists it) that this user had not downloaded before
        assertTrue(TemplateDataManager.INSTANCE.isLocked(TemplateDataManager.INSTANCE.getTemplateInfo("Frame1")));
        EditActivity[] activity = new EditActivity[1];
        TemplateDetailEditorFragment editor = open(activity);
        int steps = activity[0].viewModel.bitmapInfos.size();

        WindowTap.tap(editor.requireView().findViewById(R.id.editor_bottom_apply));
        activity[0].getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity[0].getSupportFragmentManager().findFragmentByTag("unlock") instanceof UnlockLoadingDialog);
        // while no reward has come, the template stays locked and nothing is saved
        TemplateEditorTest.idle(20);
        assertEquals(steps, activity[0].viewModel.bitmapInfos.size());
        assertTrue(TemplateDataManager.INSTANCE.isLocked(TemplateDataManager.INSTANCE.getTemplateInfo("Frame1")));
        // the dialog's reward video (the ad stand-in's screen) is watched and closed: unlocked, and the save goes on
        AdJobsTest.closeFullScreenAd(TemplateEditorTest.opened);
        for (int i = 0; i < 100 && activity[0].viewModel.bitmapInfos.size() == steps; i++) TemplateEditorTest.idle(1);
        assertFalse(TemplateDataManager.INSTANCE.isLocked(TemplateDataManager.INSTANCE.getTemplateInfo("Frame1")));
        assertEquals(steps + 1, activity[0].viewModel.bitmapInfos.size());
    }
}
