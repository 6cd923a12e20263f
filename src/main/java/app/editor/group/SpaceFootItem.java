/*
 * Supplies a blank list footer whose frame gets a fixed size. The constructors fix width and
 * height, each either a pixel count or MATCH_PARENT, and bindViewHolder applies them as the
 * frame's layout params. Two footers with the same width and height are equal.
 */
package app.editor.group;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.FrameOnlyBinding;
import app.edit.adapter.BindingViewHolder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

public final class SpaceFootItem extends BaseItemBinder {
    public final int width;
    public final int height;

    public SpaceFootItem() {
        // Mask 3 sets both bits, so the no-argument footer fills its parent both ways and the
        // zeros passed are ignored.
        this(0, 0, 3);
    }

    // Bits of defaultsMask select MATCH_PARENT for width and height
    public SpaceFootItem(int width, int height, int defaultsMask) {
        // Example: width 0, height 48 and mask 1 give a width of MATCH_PARENT and a height of 48;
        // mask 0 keeps both values as passed.
        width = (defaultsMask & 1) != 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width;
        height = (defaultsMask & 2) != 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if ((obj instanceof SpaceFootItem)) {
            SpaceFootItem spaceFootItem = (SpaceFootItem) obj;
            if (spaceFootItem.width == this.width && spaceFootItem.height == this.height) {
                return true;
            }
        }
        return false;
    }

    @Override // app.editor.group.BaseItemBinder
    public int getLayoutRes() {
        return R.layout.view_foot_item;
    }

    @Override // app.editor.group.BaseItemBinder
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
        FrameOnlyBinding frameOnlyBinding = (FrameOnlyBinding) (bindingViewHolder != null ? bindingViewHolder.binding : null);
        if (frameOnlyBinding == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        FrameLayout frameLayout = frameOnlyBinding.frameLayout;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "databinding.space");
        // New params replace any the frame had, so a recycled row takes this item's size rather
        // than a previous item's.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(this.width, this.height));
    }
}
