/*
 * Takes an item position, then selects and scrolls to the group that contains it. Group start
 * positions come from the fragment's getPositions list, which must be ascending for the search to
 * pick the right group.
 */
package app.photoeditor.glitch;

import com.camera.photoeditor.edit.ui.glitch.GlitchEditorListFragment;

import java.util.List;
import java.util.Objects;

import app.databinding.GLZoomFilterBinding;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GlitchScrollToItem extends Lambda implements Function1 {
   public final GlitchEditorListFragment fragment;

   @Override
   public Object invoke(Object value) {
      int position = ((Number)value).intValue();
      GlitchEditorListFragment owner = this.fragment;
      int defaultIndex = GlitchEditorListFragment.DEFAULT_POSITION;
      Objects.requireNonNull(owner);
      // Negative positions change nothing.
      if (position >= 0) {
         int selection = 0;
         // Find the group whose start lies at or before the position.
         search: {
            // Position 0 keeps selection 0; a position at or past the item count selects the last
            // group.
            if (position > 0) {
               if (position >= this.fragment.getItemAdapter().getItemCount()) {
                  selection = this.fragment.getGroupAdapter().getItemCount() - 1;
               } else {
                  GlitchEditorListFragment listFragment = this.fragment;
                  Iterable starts = listFragment.getPositions();
                  if (starts != null) {
                     int index = 0;
                     for (Object start : starts) {
                        int next = index + 1;
                        if (index < 0) {
                           CollectionsKt.throwIndexOverflow();
                           throw null;
                        }

                        // Example: with starts [0, 5, 12] and position 7, the first start above 7
                        // is 12 at index 2, so group 1 is chosen.
                        if (((Number)start).intValue() > position) {
                           selection = index - 1;
                           break search;
                        }

                        index = next;
                     }
                  }

                  // No start exceeded the position, so it lies in the last group: position 15 with
                  // starts [0, 5, 12] picks group 2; a null list leaves selection at 0.
                  List<Integer> groupStarts = listFragment.getPositions();
                  if (groupStarts != null) {
                     selection = groupStarts.size() - 1;
                  }
               }
            }
         }

         GlitchEditorListFragment target = this.fragment;
         // The group is selected before the smooth scroll starts on the group list.
         target.selectGroup(selection);
         ((GLZoomFilterBinding)target.getBinding()).groupRecyclerView.smoothScrollToPosition(selection);
      }

      return Unit.INSTANCE;
   }

   public GlitchScrollToItem(GlitchEditorListFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}
