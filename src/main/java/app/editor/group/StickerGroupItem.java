/*
 * Binds one sticker group as a plain image row. The constructor keeps a non-null StickerGroup, and
 * bindViewHolder loads its preview uri into the row's image, with no selection state.
 */
package app.editor.group;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.ImageOnlyBinding;
import app.edit.adapter.BindingViewHolder;
import app.edit.menu.effect.StickerGroup;
import app.billing.binding.BillingItem.BindingHelpers;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class StickerGroupItem extends BaseItemBinder {
    @NotNull
    public final StickerGroup sticker;

    /**
     * A null group throws at once, naming the parameter, so sticker is never null when a row is
     * bound.
     */
    public StickerGroupItem(@NotNull StickerGroup stickerGroup) {
        if (stickerGroup != null) {
            this.sticker = stickerGroup;
        } else {
            Intrinsics.checkNotNullParameter(stickerGroup, "data");
            throw null;
        }
    }

    @Override // app.editor.group.BaseItemBinder
    public int getLayoutRes() {
        return R.layout.sticker_group_item;
    }

    @Override // app.editor.group.BaseItemBinder
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
        ImageOnlyBinding imageOnlyBinding = (ImageOnlyBinding) (bindingViewHolder != null ? bindingViewHolder.binding : null);
        // A null holder or binding falls through to the thrown NullPointerException at the end;
        // the image is set only when the binding exists.
        if (imageOnlyBinding != null) {
            ImageView imageView = imageOnlyBinding.image;
            Intrinsics.checkNotNullExpressionValue(imageView, "dataBinding.imgSticker");
            BindingHelpers.loadSticker(imageView, this.sticker.preViewUri);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
