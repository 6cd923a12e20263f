package com.camera.photoeditor.ui.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.EditorHost;
import com.camera.photoeditor.ui.main.PhotoPickActivity;
import com.camera.photoeditor.ui.main.PhotoPickFragment;
import com.camera.photoeditor.ui.main.PhotoPickTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.collage.select.CollageItem;
import app.editor.group.CropRatioItem;
import com.camera.photoeditor.ui.dialog.UnlockDialog;
import photo.collage.cn.R;
import standin.ResourceHostBase;

/**
 * The collage screen: a picked ratio resizes the board; a locked remote layout opens the unlock dialog while it
 * downloads from the resource stand-in; back asks before the picked collage is discarded.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageDealTest extends ResourceHostBase {

    /** Two photos picked for a collage and the collage screen opened on them. */
    private static CollageDealFragment open() throws Exception {
        PhotoPickTest.photos(2, true);
        PhotoPickActivity activity = PhotoPickTest.start(new Intent().putExtra("extra_from", "collage"));
        PhotoPickFragment picker = PhotoPickTest.open(activity, 2);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        PhotoPickTest.tapPhoto(picker, 0);
        PhotoPickTest.tapPhoto(picker, 1);
        ShadowLooper.idleMainLooper(); // the picks laid out, the panel shows "Next"
        standin.WindowTap.tap(picker.getBinding().collageLayout.actionText);
        ShadowLooper.idleMainLooper();
        return (CollageDealFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void aPickedRatioResizesTheBoard() throws Exception {
        CollageDealFragment deal = open();

        // The ratio tab lists the ratios; a tap on one that is not square gives the board that ratio.
        standin.WindowTap.tap(deal.getBinding().textThird);
        ShadowLooper.idleMainLooper();
        RecyclerView list = deal.getBinding().recyclerView;
        assertTrue(deal.getAdapter().getItem(0) instanceof CropRatioItem);
        int position = -1;
        for (int i = 0; i < deal.getAdapter().getItemCount() && position < 0; i++) {
            if (deal.getAdapter().getItem(i) instanceof CropRatioItem && !"1:1".equals(ratioType(list, i))) position = i;
        }
        View item = EditorHost.shown(list, position);
        standin.WindowTap.tap(item);
        ViewGroup.LayoutParams board = deal.getBinding().puzzleView.getLayoutParams();
        float ratio = ((com.camera.photoeditor.edit.ui.crop.view.RatioItemView) item.findViewById(R.id.ratio_view)).getRatio();
        assertEquals(ratio, board.width / (float) board.height, 0.02f);
        assertEquals(ratioType(list, position), deal.getRatioType());
    }

    @Test
    public void aLockedRemoteLayoutOpensTheUnlockDialogWhileItDownloads() throws Exception {
        CollageDealFragment deal = open();
        int position = -1;
        for (int i = 0; i < deal.getAdapter().getItemCount() && position < 0; i++) {
            if (deal.getAdapter().getItem(i) instanceof CollageItem
                    && "Stripe2".equals(((CollageItem) deal.getAdapter().getItem(i)).getLayoutData().elementName)) position = i;
        }
        CollageItem stripe = (CollageItem) deal.getAdapter().getItem(position);
        assertFalse(stripe.getLayoutData().collageInfo.isDownloaded());
        // The layout as the row shows it.
        View item = EditorHost.shown(deal.getBinding().recyclerView, position);
        assertEquals(View.VISIBLE, item.findViewById(R.id.ad_watch).getVisibility());
        stripe.setThumbnail(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)); // its preview, as the list loads it
        standin.WindowTap.tap(item);
        ShadowLooper.idleMainLooper();

        UnlockDialog dialog = (UnlockDialog) deal.getChildFragmentManager().findFragmentByTag("unLock");
        assertEquals(stripe.getLayoutData().collageInfo, dialog.requireArguments().getParcelable("key_download_obj"));
        for (int i = 0; i < 500 && !stripe.getLayoutData().collageInfo.isDownloaded(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(stripe.getLayoutData().collageInfo.isDownloaded());
    }

    @Test
    public void backAsksBeforeDiscardingThePickedCollage() throws Exception {
        CollageDealFragment deal = open();
        NavHostFragment host = (NavHostFragment) deal.getParentFragment();
        deal.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(deal.discardDialog.isShowing());
        ShadowLooper.idleMainLooper(); // the sheet laid out
        standin.WindowTap.tap(deal.discardDialog.findViewById(R.id.tv_cancel));
        assertEquals(R.id.collageDealFragment, host.getNavController().getCurrentDestination().getId());

        deal.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        standin.WindowTap.tap(deal.discardDialog.findViewById(R.id.tv_discard));
        assertEquals(R.id.photoPickFragment, host.getNavController().getCurrentDestination().getId());
        assertFalse(host.requireActivity().isFinishing());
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
