package com.camera.photoeditor.edit.opengl.filter.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.camera.photoeditor.PhotoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A downloaded template.json becomes the pipeline's layers, with corners in the board's -1..1 space. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplatePipelineInfoTest {

    @Test
    public void templateJsonGivesItsLayersAndThePictureToReplace() throws Exception {
        File dir = new File(PhotoApplication.getInstance().getFilesDir(), "Resource/Template/T1/T1");
        dir.mkdirs();
        Bitmap image = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "pic.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String corners = "\"leftTop\":{\"x\":0,\"y\":0},\"rightTop\":{\"x\":300,\"y\":0},"
                + "\"leftBottom\":{\"x\":0,\"y\":200},\"rightBottom\":{\"x\":300,\"y\":200}";
        Files.write(new File(dir, "template.json").toPath(), ("{\"width\":300,\"height\":200,\"layer\":["
                + "{\"type\":\"background\",\"operation\":[{\"type\":\"sticker\",\"path\":\"pic.png\"," + corners + "}]},"
                + "{\"type\":\"picture\",\"operation\":[{\"type\":\"picture\",\"path\":\"pic.png\",\"alpha\":0.5," + corners + "}]},"
                + "{\"type\":\"unknown\",\"operation\":[]}]}").getBytes(StandardCharsets.UTF_8));

        TemplatePipelineInfo info = TemplatePipelineInfo.Companion.loadTemplate(dir.getPath());
        assertEquals(300, info.getBoardSize().getWidth());
        assertEquals(1, info.getBackgroundLayer().getOpList().size());
        assertNull(info.getForegroundLayer());
        TemplateOperationPicture picture = (TemplateOperationPicture) info.getPictureLayer().getOpList().get(0);
        assertSame(picture, info.getFocusOperation());
        float[] p = picture.position();
        assertEquals(-1f, p[0], 1e-4f);
        assertEquals(1f, p[4], 1e-4f);
        assertEquals(1f, p[5], 1e-4f);
        assertTrue(picture.getAlpha() == 0.5f);

        // an unreadable template gives nothing
        assertNull(TemplatePipelineInfo.Companion.loadTemplate(new File(dir, "missing").getPath()));
    }

    @Test
    public void aTextWithoutRotateIsSkippedInsteadOfFailingTheLoad() throws Exception {
        File dir = new File(PhotoApplication.getInstance().getFilesDir(), "Resource/Template/T2/T2");
        dir.mkdirs();
        Files.write(new File(dir, "template.json").toPath(), ("{\"width\":300,\"height\":200,\"layer\":["
                + "{\"type\":\"foregroundSticker\",\"operation\":[{\"type\":\"text\",\"text\":\"Hi\",\"size\":40,"
                + "\"center\":{\"x\":150,\"y\":100}}]}]}").getBytes(StandardCharsets.UTF_8));

        TemplatePipelineInfo info = TemplatePipelineInfo.Companion.loadTemplate(dir.getPath());
        assertEquals(0, info.getForegroundStickerLayer().getOpList().size());
    }
}
