package app.brush.editor;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DualImageBindingBase;
import app.edit.adapter.BindingViewHolder;
import app.editor.group.BaseItemBinder;

import java.util.List;

import photo.collage.cn.R;

/**
 * One color of the brush color carousel (item_circle_color): the circle in this color, the
 * selection mark while the adapter has this position selected. count is the number of colors.
 */
public final class BrushPage extends BaseItemBinder {
    public final int color;
    public final int count;

    public BrushPage(final int color, final int count) {
        this.color = color;
        this.count = count;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_circle_color;
    }

    @Override
    public void bindViewHolder(final eu.davidea.flexibleadapter.FlexibleAdapter adapter, final RecyclerView.ViewHolder viewHolder, final int n,
            final List list) {
        final DualImageBindingBase binding = (DualImageBindingBase) ((BindingViewHolder) viewHolder).binding;
        binding.imgBefore.setImageDrawable(new ColorDrawable(this.color));
        binding.imgAfter.setVisibility(adapter != null && adapter.getSelectedPositionsAsSet().contains(n) ? View.VISIBLE : View.GONE);
    }
}
