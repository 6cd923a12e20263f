package com.camera.photoeditor.edit.ui.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.navigation.fragment.NavHostFragment;

import app.edit.menu.PhotoOpenTest;
import app.edit.menu.effect.MenuType;
import app.edit.sticker.group.StickerDetailItem;
import app.editor.group.StickerGroupItem;
import app.shape.anim.QuadControl;

import com.camera.photoeditor.edit.EditorHost;
import com.camera.photoeditor.edit.ui.GlStandIns;
import com.camera.photoeditor.edit.ui.home.HomeEditorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import photo.collage.cn.R;
import standin.ResourceHostBase;

/** The sticker tool, opened from the editor's tool menu: a sticker of the configured group is fetched, placed and applied. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "com.camera.photoeditor.edit.EditActivity"},
        shadows = {PhotoOpenTest.ShadowGLUtils.class, GlStandIns.ShadowEglHelper.class, GlStandIns.ShadowEncryptedResourceLoader.class,
                GlStandIns.ShadowGLImageView.class})
public class StickerToolTest extends ResourceHostBase {

    /** Opens the tool and taps the first sticker of the detail list, which downloads it and places it. */
    private static StickerEditorFragment placeFirstSticker(EditorHost host) throws Exception {
        StickerEditorFragment tool = host.tool(StickerEditorFragment.class);
        StickerDetailFragment detail = (StickerDetailFragment) tool.getChildFragmentManager().findFragmentByTag("detail");
        host.idle(() -> detail.itemAdapter.getItemCount() > 1);
        assertTrue(tool.adapter.getItem(0) instanceof StickerGroupItem);
        StickerDetailItem first = (StickerDetailItem) detail.itemAdapter.getItem(0);
        assertEquals("Star1", first.sticker.name);

        standin.WindowTap.tap(EditorHost.shown(detail.getMBinding().itemRecyclerView, 0));
        host.idle(() -> tool.stickerFilterMap.size() == 1);
        return tool;
    }

    private static EditorHost open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.DKGRAY);
        return EditorHost.open(photo, MenuType.MENU_STICKER);
    }

    // Each test has a sandbox of its own: the download manager's states are static.
    @Test
    @Config(instrumentedPackages = "editor.sticker.apply")
    public void aTappedStickerIsPlacedAsAShapeAndApplied() throws Exception {
        EditorHost host = open();
        StickerEditorFragment tool = placeFirstSticker(host);

        QuadControl shape = tool.stickerFilterMap.keySet().iterator().next();
        assertEquals("Star1", shape.label);
        assertTrue(tool.getBinding().shapeContainer.shapes.contains(shape));
        assertEquals(tool.stickerFilterMap.get(shape), tool.getBinding().showImg.getFilter());

        standin.WindowTap.tap(tool.requireView().findViewById(R.id.editor_title_ok));
        host.idle(() -> host.activity.viewModel.bitmapInfos.size() > 1);
        assertEquals("sticker", host.activity.viewModel.bitmapInfos.get(1).getEditType());
        assertTrue(tool.getBinding().shapeContainer.shapes.isEmpty());
    }

    @Test
    @Config(instrumentedPackages = "editor.sticker.discard")
    public void discardingLeavesThePhotoAsItWas() throws Exception {
        EditorHost host = open();
        StickerEditorFragment tool = placeFirstSticker(host);

        standin.WindowTap.tap(tool.requireView().findViewById(R.id.editor_title_back));
        Dialog dialog = ShadowDialog.getLatestDialog();
        standin.WindowTap.tap(dialog.findViewById(R.id.tv_discard));
        host.tool(HomeEditorFragment.class);
        NavHostFragment nav = (NavHostFragment) host.activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals(R.id.homeEditorFragment, nav.getNavController().getCurrentDestination().getId());
        assertEquals(1, host.activity.viewModel.bitmapInfos.size());
    }
}
