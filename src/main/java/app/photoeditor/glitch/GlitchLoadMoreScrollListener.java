/*
 * Scroll listener that reports a list position to a callback as the glitch item list scrolls
 * vertically. At the top it reports 0, at the bottom the adapter's item count, and in between the
 * first visible position, but only when the visible range differs from what the fragment last
 * stored.
 */
package app.photoeditor.glitch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.glitch.GlitchEditorListFragment;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GlitchLoadMoreScrollListener extends RecyclerView.OnScrollListener {
   public final GlitchEditorListFragment fragment;
   public final Function1 callback;

   @Override
   public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
      if (recyclerView != null) {
         // dy is 0 for purely horizontal movement and for the call RecyclerView makes after a
         // layout, so those calls report nothing.
         if (dy != 0) {
            // canScrollVertically(-1) is false when the list is already at its top.
            if (recyclerView.canScrollVertically(-1)) {
               if (recyclerView.canScrollVertically(1)) {
                  RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                  // With any layout manager other than GridLayoutManager, scrolls in mid-list
                  // report nothing.
                  if (layoutManager instanceof GridLayoutManager) {
                     GridLayoutManager gridManager = (GridLayoutManager)layoutManager;
                     int firstVisible = gridManager.findFirstVisibleItemPosition();
                     int lastVisible = gridManager.findLastVisibleItemPosition();
                     // Storing the new range before calling back means further scrolls that keep
                     // the same visible range stay silent.
                     if (firstVisible != this.fragment.getFirstVisiblePosition() || lastVisible != this.fragment.getLastVisiblePosition()) {
                        this.fragment.setFirstVisiblePosition(firstVisible);
                        this.fragment.setLastVisiblePosition(lastVisible);
                        this.callback.invoke(firstVisible);
                     }
                  }

               } else {
                  // At the bottom the reported value is the item count, one past the last valid
                  // position.
                  this.callback.invoke(this.fragment.getItemAdapter().getItemCount());
               }
            } else {
               this.callback.invoke(0);
            }
         }
      } else {
         Intrinsics.checkNotNullParameter(null, "recyclerView");
         throw null;
      }
   }

   public GlitchLoadMoreScrollListener(GlitchEditorListFragment fragment, Function1 callback) {
      super();
      this.fragment = fragment;
      this.callback = callback;
   }
}
