/*
 * Adapter item that shows one post's result. On each bind it pushes the PostPersonData, its
 * PostPersonListener and the position into the binding. It loads the post image into one of two
 * image views, chosen by bigger, and fills the percentage, vote count and "# category" texts. The
 * offending flag shows or hides the offending label, the delete icon and the divider together, and
 * the progress view is updated with a second argument of true. Image loading happens only on full
 * binds; everything else is refreshed on every bind.
 */
package k.a.a.f.b.post.item;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import java.util.List;

import app.databinding.PostProgressBinding2;
import app.edit.adapter.BindingViewHolder;
import app.editor.group.BaseItemBinder;
import app.helpers.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class PostPersonItem extends BaseItemBinder {
    public final PostPersonData data;
    public final PostPersonListener listener;

    public PostPersonItem(@NotNull PostPersonData postPersonData, @NotNull PostPersonListener postPersonListener) {
        super();
        // A null listener is rejected by throwing before either field is set.
        if (postPersonListener == null) {
            Intrinsics.checkNotNullParameter(null, "onClickPostPersonListener");
            throw null;
        }
        data = postPersonData;
        listener = postPersonListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_post_person;
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        boolean hasPayloads = false;
        if (holder != null) {
            // The binding variables are set on every bind, so the binding holds the current data,
            // listener and position even on payload-only rebinds.
            PostProgressBinding2 itemBinding = (PostProgressBinding2) holder.binding;
            itemBinding.setItem(data);
            itemBinding.setConfig(listener);
            itemBinding.setProgress(position);
            if (payloads != null) {
                hasPayloads = !payloads.isEmpty();
            }
            // Images load only on a full bind. A payload rebind (non-empty payloads) keeps the
            // image already shown and refreshes only the texts and flags below.
            if (!hasPayloads) {
                RequestBuilder<Drawable> load;
                ImageView imageView;
                // bigger only picks the target view, ivBigger or fifthIcon. The same URL is
                // loaded either way.
                if (data.bigger) {
                    load = AppHelpers.getGlideManager(holder.itemView, "holder.itemView").load(data.content.getTest_url());
                    imageView = ((PostProgressBinding2) holder.binding).ivBigger;
                } else {
                    load = AppHelpers.getGlideManager(holder.itemView, "holder.itemView").load(data.content.getTest_url());
                    imageView = ((PostProgressBinding2) holder.binding).fifthIcon;
                }
                load.into(imageView);
            }
            TextView percentText = ((PostProgressBinding2) holder.binding).tvInfo;
            Intrinsics.checkExpressionValueIsNotNull(percentText, "holder.binding.tvPercent");
            // The percent is shown as String.valueOf of the content's value, with no formatting
            // added here.
            percentText.setText(String.valueOf(data.content.getTotalPercent()));
            TextView votesText = ((PostProgressBinding2) holder.binding).fourthText;
            Intrinsics.checkExpressionValueIsNotNull(votesText, "holder.binding.tvVotes");
            votesText.setText(data.content.getShowTotalVotes());
            // The divider follows offending: visible when set, gone otherwise.
            int maskVisibility = View.VISIBLE;
            // Both branches set both views, so a recycled row never keeps a previous item's
            // offending state.
            if (data.offending) {
                TextView offendingText = ((PostProgressBinding2) holder.binding).tvDetail;
                Intrinsics.checkExpressionValueIsNotNull(offendingText, "holder.binding.tvOffending");
                offendingText.setVisibility(View.VISIBLE);
                ImageView postNoIcon = ((PostProgressBinding2) holder.binding).ivDelete;
                Intrinsics.checkExpressionValueIsNotNull(postNoIcon, "holder.binding.ivPostNo");
                postNoIcon.setVisibility(View.VISIBLE);
            } else {
                TextView offendingText = ((PostProgressBinding2) holder.binding).tvDetail;
                Intrinsics.checkExpressionValueIsNotNull(offendingText, "holder.binding.tvOffending");
                offendingText.setVisibility(View.GONE);
                ImageView postNoIcon = ((PostProgressBinding2) holder.binding).ivDelete;
                Intrinsics.checkExpressionValueIsNotNull(postNoIcon, "holder.binding.ivPostNo");
                postNoIcon.setVisibility(View.GONE);
                maskVisibility = View.GONE;
            }
            View divider = ((PostProgressBinding2) holder.binding).divider;
            Intrinsics.checkExpressionValueIsNotNull(divider, "holder.binding.viewMask");
            divider.setVisibility(maskVisibility);
            // Prefixes the category with "# ", so a category of dating gives "# dating".
            TextView categoryText = ((PostProgressBinding2) holder.binding).tvCount;
            Intrinsics.checkExpressionValueIsNotNull(categoryText, "holder.binding.tvCategory");
            categoryText.setText("# " + data.content.getCategory());
            ((PostProgressBinding2) holder.binding).postProgress.updateProgress(data.content, true);
        } else {
            // A null holder throws instead of binding.
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
    }
}
