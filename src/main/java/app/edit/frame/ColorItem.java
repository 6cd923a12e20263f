/*
 * Binds one colour swatch in a RecyclerView list. The swatch background takes its colour from
 * ColorItemData, and its selected flag follows the adapter's selected positions. Both holder
 * factory methods hand off to the base binder's createHolder, which returns a BindingViewHolder,
 * and bindViewHolder relies on that type when it casts.
 */
package app.edit.frame;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.frame.ColorItemData;

import java.util.List;

import app.bitmap.ScreenMetrics;
import app.databinding.BaseRoundImageBinding;
import app.edit.adapter.BindingViewHolder;
import app.editor.group.BaseItemBinder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

/**
 * 颜色卡
 */
public final class ColorItem extends BaseItemBinder {

    @NotNull
    public final ColorItemData colorData;

    /**
     * 颜色卡
     */
    public ColorItem(ColorItemData colorData, int widthPx, int defaults) {
        // Kotlin default argument: bit 2 means widthPx was omitted
        if ((defaults & 2) != 0) {
            ScreenMetrics.dpToPx(40.0F);
        }
        this.colorData = colorData;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        // Takes the same path as createHolder below, so both entry points yield the same holder
        // type.
        return super.createHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_color_view;
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        BindingViewHolder viewHolder = (BindingViewHolder) holder;
        BaseRoundImageBinding binding = viewHolder != null ? (BaseRoundImageBinding) viewHolder.binding : null;
        // A null holder or null binding throws instead of leaving the swatch unbound; a binding of
        // another type already fails at the cast above.
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        binding.image.setBackgroundColor(colorData.getColor());
        // A null adapter leaves the swatch unselected. The position is boxed so it matches the
        // Integer elements of the selected set.
        binding.setSelected(adapter!=null && adapter.getSelectedPositionsAsSet().contains(Integer.valueOf(position)));
    }

    @NotNull
    @Override
    public BindingViewHolder createHolder(@Nullable View view, @Nullable eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return super.createHolder(view, adapter);
    }
}
