/*
 * Shrinks the given bitmap through limitSize with fixed 200-by-200 bounds and caches it with
 * putBitmap. It hands that call's result to the view model's setGroupName, then posts a filter
 * adapter refresh to the filter recycler view, which runs on the UI thread.
 */
package app.filter.anim;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.BitmapLimits;
import app.databinding.FilterEditorBinding;

import com.camera.photoeditor.edit.ui.filter.FilterEditorFragment;
import com.camera.photoeditor.utils.CacheBitmapUtils;

public final class ThumbnailUpdateTask implements Runnable
{
    public final FilterEditorFragment fragment;
    public final Bitmap bitmap;

    public ThumbnailUpdateTask(FilterEditorFragment fragment, Bitmap bitmap)
    {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public final void run()
    {
        fragment.getViewModel().setGroupName(CacheBitmapUtils.INSTANCE.putBitmap(BitmapLimits.utils.limitSize(bitmap, 200, 200), null));
        ((FilterEditorBinding) fragment.getBinding()).filterRecyclerView.post(new Runnable()
        {
            @Override
            public final void run()
            {
                RecyclerView.Adapter filterAdapter = fragment.filterAdapter;
                // The refresh is skipped whenever the fragment has no filterAdapter at the time
                // the posted task runs.
                if (filterAdapter != null) {
                    filterAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
