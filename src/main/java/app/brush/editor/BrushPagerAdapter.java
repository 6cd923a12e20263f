/*
 * Presents the page list as an endless loop by reporting Integer.MAX_VALUE items and wrapping each
 * requested position back into range.
 */
package app.brush.editor;

import com.camera.photoeditor.edit.ui.brush.BrushEditorFragment;

import java.util.List;

public final class BrushPagerAdapter extends eu.davidea.flexibleadapter.FlexibleAdapter {
    public final BrushEditorFragment owner;

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Positions wrap by the size of owner.getColorList(). For example, with 5 colors, position 12
     * maps to 12 % 5 = 2. An empty color list makes the modulo throw ArithmeticException.
     */
    @Override
    public eu.davidea.flexibleadapter.items.IFlexible getItem(final int position) {
        // the reported count is unbounded, so positions wrap around the real list
        return (BrushPage) super.getItem(position % owner.getColorList().size());
    }

    public BrushPagerAdapter(final BrushEditorFragment owner, final List<BrushPage> list) {
        super(list, null);
        this.owner = owner;
    }
}
