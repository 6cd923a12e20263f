package com.camera.photoeditor.ui.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.ui.main.PhotoPickActivity;
import com.camera.photoeditor.ui.main.PhotoPickFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.databinding.CollageDealBinding2;
import app.photo.album.PhotoAlbumLoaderTest;
import app.editor.group.CropRatioItem;
import photo.collage.cn.R;

/** The collage screen's ratio tab lists the ratios, and a picked ratio resizes the board to it. */
@RunWith(RobolectricTestRunner.class)
public class CollageDealTest {

    @Test
    public void aPickedRatioResizesTheBoard() throws Exception {
        Robolectric.setupContentProvider(PhotoAlbumLoaderTest.ImagesProvider.class, MediaStore.AUTHORITY);
        for (int i = 0; i < 2; i++) {
            File file = new File(PhotoApplication.getInstance().getFilesDir(), "c" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues v = new ContentValues();
            v.put("bucket_id", "camera");
            v.put("bucket_display_name", "Camera");
            v.put("datetaken", 1_700_000_000_000L - i);
            v.put("mime_type", "image/png");
            v.put("_data", file.getPath());
            PhotoApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        shadowOf(PhotoApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(PhotoApplication.getInstance(), PhotoPickActivity.class).putExtra("extra_from", "collage");
        PhotoPickActivity activity = Robolectric.buildActivity(PhotoPickActivity.class, intent).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        PhotoPickFragment picker = (PhotoPickFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        for (int i = 0; i < 500 && picker.getPhotoAdapter().getItemCount() != 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        picker.onItemClick(null, 0);
        picker.onItemClick(null, 1);
        picker.getBinding().collageLayout.actionText.performClick();
        ShadowLooper.idleMainLooper();
        CollageDealFragment deal = (CollageDealFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        // The ratio tab lists the ratios; a tap on one that is not square gives the board that ratio.
        ((CollageDealBinding2) deal.getBinding()).onItemClick(4, null);
        ShadowLooper.idleMainLooper();
        RecyclerView list = deal.getBinding().recyclerView;
        assertTrue(deal.getAdapter().getItem(0) instanceof CropRatioItem);
        int position = -1;
        for (int i = 0; i < deal.getAdapter().getItemCount() && position < 0; i++) {
            if (deal.getAdapter().getItem(i) instanceof CropRatioItem && !"1:1".equals(ratioType(list, i))) position = i;
        }
        View item = bound(list, position);
        deal.onItemClick(item, position);
        ViewGroup.LayoutParams board = deal.getBinding().puzzleView.getLayoutParams();
        float ratio = ((com.camera.photoeditor.edit.ui.crop.view.RatioItemView) item.findViewById(R.id.ratio_view)).getRatio();
        assertEquals(ratio, board.width / (float) board.height, 0.02f);
        assertEquals(ratioType(list, position), deal.getRatioType());
    }

    /** The item's view as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String ratioType(RecyclerView list, int position) {
        return ((com.camera.photoeditor.edit.ui.crop.view.RatioItemView) bound(list, position).findViewById(R.id.ratio_view)).getType();
    }
}
