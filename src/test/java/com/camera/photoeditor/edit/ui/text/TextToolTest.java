package com.camera.photoeditor.edit.ui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import app.bitmap.BitmapLimits;
import app.edit.menu.PhotoOpenTest;
import app.edit.menu.effect.MenuType;
import app.frame.render.StickerFilter;
import app.shape.anim.QuadControl;

import com.camera.photoeditor.edit.EditorHost;
import com.camera.photoeditor.edit.ui.GlStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import photo.collage.cn.R;
import standin.ResourceHostBase;
import standin.WindowTap;

/** The text tool, opened from the editor's tool menu: type a text, restyle it, place it and apply. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "com.camera.photoeditor.edit.EditActivity"},
        shadows = {PhotoOpenTest.ShadowGLUtils.class, GlStandIns.ShadowEglHelper.class, GlStandIns.ShadowEncryptedResourceLoader.class,
                GlStandIns.ShadowGLImageView.class})
public class TextToolTest extends ResourceHostBase {

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types the text in the keyboard screen the tool opens with and confirms it. */
    private static TextEditorFragment typeText(EditorHost host, String text) throws Exception {
        TextEditorFragment tool = host.tool(TextEditorFragment.class);
        TextInputFragment input = (TextInputFragment) tool.getChildFragmentManager().findFragmentByTag("text_input");
        find(input.requireView(), EditText.class).setText(text);
        standin.WindowTap.tap(find(input.requireView(), Button.class));
        host.idle(() -> input.isHidden());
        return tool;
    }

    private static EditorHost open() throws Exception {
        return open(300, 200);
    }

    private static EditorHost open(int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.DKGRAY);
        return EditorHost.open(photo, MenuType.MENU_TEXT);
    }

    @Test
    public void typedTextIsPlacedAsAShapeAndAppliedAsAStep() throws Exception {
        EditorHost host = open();
        TextEditorFragment tool = typeText(host, "\nHello ");

        assertEquals("Hello", tool.getViewModel().editState.content);
        assertEquals("Hello", ((TextView) tool.requireView().findViewById(R.id.tv_text)).getText().toString());
        assertEquals(1, tool.getMBinding().textShapeContainer.shapes.size());
        assertTrue(tool.getMBinding().textZoomImage.getFilter() instanceof StickerFilter);
        // The text is drawn on the photo: its corners are taken against the photo's size, which the view was given.
        float[] corners = ((StickerFilter) tool.getMBinding().textZoomImage.getFilter()).vertices;
        for (float v : corners) assertTrue(Math.abs(v) <= 1);
        assertTrue(corners[6] - corners[2] > 0.1f);
        // A drag from the middle of the text moves it (its frame fits the text, the middle is no edge handle).
        QuadControl shape = tool.getMBinding().textShapeContainer.shapes.get(0);
        RectF before = new RectF(shape.vertices.get(0).x, shape.vertices.get(0).y, shape.vertices.get(2).x, shape.vertices.get(2).y);
        EditorHost.drag(tool.getMBinding().textShapeContainer, before.centerX(), before.centerY(), before.centerX() + 40, before.centerY());
        assertTrue(shape.vertices.get(0).x > before.left);
        assertEquals(before.width(), shape.vertices.get(2).x - shape.vertices.get(0).x, 0.01f);
        assertEquals(before.height(), shape.vertices.get(2).y - shape.vertices.get(0).y, 0.01f);
        // A double tap on the placed text leaves it placed.
        WindowTap.tap(tool.getMBinding().textShapeContainer);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        WindowTap.tap(tool.getMBinding().textShapeContainer);
        assertEquals(1, tool.getMBinding().textShapeContainer.shapes.size());

        WindowTap.tap(tool.requireView().findViewById(R.id.editor_title_ok));
        host.idle(() -> host.activity.viewModel.bitmapInfos.size() > 1);
        assertEquals("text", host.activity.viewModel.bitmapInfos.get(1).getEditType());
        assertTrue(tool.getMBinding().textShapeContainer.shapes.isEmpty());
    }

    /** A finger's tap through the window at the middle of the shape, where the container shows it. */
    private static void tapShape(View container, QuadControl shape) {
        WindowTap.tap(container, (shape.vertices.get(0).x + shape.vertices.get(2).x) / 2,
                (shape.vertices.get(0).y + shape.vertices.get(2).y) / 2);
    }

    @Test
    public void aDoubleTapOnThePlacedTextChangesItsText() throws Exception {
        EditorHost host = open(200, 400); // a portrait photo: shown narrower than the text area
        TextEditorFragment tool = typeText(host, "Hello");
        QuadControl shape = tool.getMBinding().textShapeContainer.shapes.get(0);
        float x = (shape.vertices.get(0).x + shape.vertices.get(2).x) / 2, y = (shape.vertices.get(0).y + shape.vertices.get(2).y) / 2;
        EditorHost.drag(tool.getMBinding().textShapeContainer, x, y, x + 80, y); // moved towards the right side

        tapShape(tool.getMBinding().textShapeContainer, shape);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tapShape(tool.getMBinding().textShapeContainer, shape);
        assertFalse(tool.getChildFragmentManager().findFragmentByTag("text_input").isHidden());
        typeText(host, "Hello World from my trip");

        TextView text = tool.requireView().findViewById(R.id.tv_text);
        assertEquals("Hello World from my trip", text.getText().toString());
        assertEquals(1, tool.getMBinding().textShapeContainer.shapes.size());
        assertSame(shape, tool.getMBinding().textShapeContainer.shapes.get(0));
        Bitmap picture = ((StickerFilter) tool.getMBinding().textZoomImage.getFilter()).stickerTexture.bitmap;
        assertTrue(picture.sameAs(BitmapLimits.utils.captureView(text)));
        // The frame follows the longer text's proportions and stays within the photo as shown.
        float width = shape.vertices.get(1).x - shape.vertices.get(0).x;
        assertEquals(width * picture.getHeight() / picture.getWidth(), shape.vertices.get(3).y - shape.vertices.get(0).y, 0.5f);
        RectF photo = new RectF();
        tool.getMBinding().textZoomImage.getDisplayRect(photo);
        assertTrue(width > 0 && shape.vertices.get(0).x >= photo.left && shape.vertices.get(1).x <= photo.right);
    }

    @Test
    @Config(instrumentedPackages = "editor.text.style")
    public void aColourAndAFontRestyleThePlacedText() throws Exception {
        EditorHost host = open();
        TextEditorFragment tool = typeText(host, "Hello");
        TextView text = tool.requireView().findViewById(R.id.tv_text);

        standin.WindowTap.tap(EditorHost.shown(tool.getMBinding().textList, 1));
        String colour = tool.colorItems.getValue().get(1).color;
        assertEquals(colour, tool.getViewModel().editState.color);
        assertEquals(Color.parseColor(colour), text.getCurrentTextColor());
        assertTrue(tool.colorAdapter.isSelected(1));

        // The catalogue's second font is fetched from the resource host, then set on the text.
        host.idle(() -> false); // the list shows the fonts' previews first; a download starts from the shown preview
        standin.WindowTap.tap(EditorHost.shown(tool.getMBinding().textListBottom2, 1));
        for (int i = 0; i < 5 && !"Mono".equals(tool.getViewModel().editState.font); i++) {
            host.idle(() -> "Mono".equals(tool.getViewModel().editState.font));
        }
        assertEquals("Mono", tool.getViewModel().editState.font);
        assertFalse(tool.getViewModel().editState.isLocal);
        Typeface mono = text.getTypeface();
        WindowTap.tap(EditorHost.shown(tool.getMBinding().textListBottom2, TextEditorFragment.defaultIndex));
        assertEquals("montserrat", tool.getViewModel().editState.font);
        assertTrue(tool.getViewModel().editState.isLocal);
        assertNotSame(mono, text.getTypeface());
        assertEquals(1, tool.getMBinding().textShapeContainer.shapes.size());
    }
}
