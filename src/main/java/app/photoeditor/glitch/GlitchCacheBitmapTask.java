/*
 * Saves a reduced copy of a bitmap to the bitmap cache, points the view model's selected color and
 * its cached items at the saved path, then refreshes the item list. Half the screen width is
 * passed as both size limits, using integer division: a 1080-pixel-wide screen gives 540 and 540,
 * a 1081-pixel one also gives 540.
 */
package app.photoeditor.glitch;

import android.graphics.Bitmap;

import com.camera.photoeditor.edit.ui.glitch.GlitchEditorListFragment;
import com.camera.photoeditor.utils.CacheBitmapUtils;

import app.bitmap.BitmapLimits;
import app.bitmap.ScreenMetrics;
import app.databinding.GLZoomFilterBinding;
import app.edit.adapter.CachedEffectItem;
import app.edit.adapter.GlitchItem;

public final class GlitchCacheBitmapTask implements Runnable {
   public final GlitchEditorListFragment fragment;
   public final Bitmap bitmap;

   @Override
   public final void run() {
      GlitchViewModel viewModel = this.fragment.getViewModel();
      CacheBitmapUtils cache = CacheBitmapUtils.INSTANCE;
      BitmapLimits.BitmapUtils limits = BitmapLimits.utils;
      Bitmap source = this.bitmap;
      ScreenMetrics metrics = ScreenMetrics.INSTANCE;
      int screenWidth = ScreenMetrics.screenWidth;
      String path = cache.putBitmap(limits.limitSize(source, screenWidth / 2, screenWidth / 2), null);
      viewModel.setSelectedColor(path);

      // Every CachedEffectItem gets the same path; other glitch items are left unchanged.
      for (GlitchItem item : viewModel.getGlitchItems()) {
         if (item instanceof CachedEffectItem) {
            ((CachedEffectItem)item).note = path;
         }
      }

      ((GLZoomFilterBinding)this.fragment.getBinding()).itemRecyclerView.post(new Runnable() {
         // The refresh is posted to the recycler view so the adapter is notified on the UI thread,
         // after the items above have been updated.
         @Override
         public final void run() {
            GlitchCacheBitmapTask.this.fragment.getItemAdapter().notifyDataSetChanged();
         }
      });
   }

   public GlitchCacheBitmapTask(GlitchEditorListFragment fragment, Bitmap bitmap) {
      this.fragment = fragment;
      this.bitmap = bitmap;
   }
}
