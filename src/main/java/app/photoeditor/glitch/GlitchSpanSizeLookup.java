/*
 * Gives each grid position its span: FilterListItem entries take one span and everything else,
 * including a position with no item, takes two, which fills a whole row when the grid has two
 * columns.
 */
package app.photoeditor.glitch;

import androidx.recyclerview.widget.GridLayoutManager;

import com.camera.photoeditor.edit.ui.glitch.GlitchEditorListFragment;

import java.util.Objects;

import app.edit.filter.item.FilterListItem;

public final class GlitchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
   public final GlitchEditorListFragment fragment;

   @Override
   public int getSpanSize(int position) {
      GlitchEditorListFragment owner = this.fragment;
      eu.davidea.flexibleadapter.FlexibleAdapter adapter = owner.getItemAdapter();
      Objects.requireNonNull(owner);
      eu.davidea.flexibleadapter.items.IFlexible item = adapter.getItem(position);
      return item != null && item instanceof FilterListItem ? 1 : 2;
   }

   public GlitchSpanSizeLookup(GlitchEditorListFragment fragment) {
      super();
      this.fragment = fragment;
   }
}
