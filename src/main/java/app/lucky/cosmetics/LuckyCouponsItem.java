/*
 * List row binder that shows one coupon GiftItem as a single image. Binding loads a remote webp
 * icon through Glide, with a URL built from the coupon's gift name, and shows a local placeholder
 * until the load completes. It then asks LuckyGiftStore whether the coupon is owned and sets the
 * image fully opaque if so, half transparent otherwise.
 */
package app.lucky.cosmetics;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

import app.databinding.SingleImageBinding;
import app.edit.adapter.BindingViewHolder;
import app.editor.group.BaseItemBinder;
import app.gift.GiftItem;
import app.gift.LuckyGiftStore;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class LuckyCouponsItem extends BaseItemBinder {
    @NotNull
    public final GiftItem coupon;

    public LuckyCouponsItem(@NotNull GiftItem giftItem) {
        this.coupon = giftItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_lucky_coupons;
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
        SingleImageBinding singleImageBinding = (SingleImageBinding) (bindingViewHolder != null ? bindingViewHolder.binding : null);
        // A null holder or binding fails fast with a NullPointerException before any image work
        // starts.
        if (singleImageBinding == null) {
            throw new NullPointerException();
        }
        View root = singleImageBinding.getRoot();
        // Glide.with on the root view's context ties the image request to that context's
        // lifecycle.
        RequestManager manager = Glide.with(root.getContext());
        GiftItem giftItem = this.coupon;
        // The file name is the coupon's giftName followed by "_icon.webp", so gift name "gold"
        // requests gold_icon.webp from the coupon folder.
        manager.load("https://cdn.example/res/LuckyGame/coupon/" + giftItem.giftName + "_icon.webp")
                .placeholder(R.drawable.ic_palace_coupon).into(singleImageBinding.image);

        boolean isOwned = LuckyGiftStore.INSTANCE.isOwned(this.coupon);
        ImageView imageView = singleImageBinding.image;
        // Ownership is applied only as alpha, 1.0 when owned and 0.5 otherwise, and is rechecked
        // on every bind.
        imageView.setAlpha(isOwned ? 1.0f : 0.5f);
    }

}
