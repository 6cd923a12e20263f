/*
 * Shrinks the given bitmap through limitSize, using half the screen width for both bounds. It
 * caches the result with putBitmap and passes what putBitmap returns to the view model's
 * setGroupName. It then posts an item adapter refresh to the item recycler view, so the refresh
 * runs on the UI thread.
 */
package app.filter.anim;

import android.graphics.Bitmap;

import app.bitmap.BitmapLimits;
import app.bitmap.ScreenMetrics;
import app.databinding.GLZoomFilterBinding;

import com.camera.photoeditor.edit.ui.filter.FilterEditorListFragment;
import com.camera.photoeditor.utils.CacheBitmapUtils;

public final class ThumbnailPreloadTask implements Runnable
{
    public final FilterEditorListFragment fragment;
    public final Bitmap bitmap;

    public ThumbnailPreloadTask(FilterEditorListFragment fragment, Bitmap bitmap)
    {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public final void run()
    {
        FilterViewModel viewModel = fragment.getViewModel();
        CacheBitmapUtils cacheUtils = CacheBitmapUtils.INSTANCE;
        BitmapLimits.BitmapUtils bitmapUtils = BitmapLimits.utils;
        Bitmap source = bitmap;
        ScreenMetrics utils = ScreenMetrics.INSTANCE;
        int screenWidth = ScreenMetrics.screenWidth;
        // Example: with a screen width of 1080, both bounds given to limitSize are 540. The group
        // name is set before the refresh is posted, so the refreshed list can use it.
        viewModel.setGroupName(cacheUtils.putBitmap(bitmapUtils.limitSize(source, screenWidth / 2, screenWidth / 2), null));
        ((GLZoomFilterBinding) fragment.getBinding()).itemRecyclerView.post(new Runnable()
        {
            public final void run()
            {
                fragment.itemAdapter.notifyDataSetChanged();
            }
        });
    }
}
