/*
 * Adapter item for one post awaiting a rating. It binds the post's image, title, vote count and
 * percentage, and shows either a star-rating view or a progress view depending on whether the
 * content already has an evaluation. On each bind it attaches a StarRatingListener and a
 * VoteClickListener built from this item, the holder and the position. Those listeners read the
 * public evaluating flag, and they call submitScore or the PostEvaluationListener, which then
 * receives the score. The content object is shared, so submitScore's setHasEvaluation changes what
 * the next bind of this item shows.
 */
package k.a.a.f.b.post.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostContent;

import java.util.List;
import java.util.Objects;

import app.databinding.PostProgressBinding;
import app.edit.adapter.BindingViewHolder;
import app.editor.group.BaseItemBinder;
import app.helpers.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class PostEvaluationItem extends BaseItemBinder {
    /**
     * Raised by StarRatingListener while its title animation runs, and ratings completed in that
     * time are ignored. Binding never resets it.
     */
    public boolean evaluating;

    @NotNull
    public final TestPostContent content;

    @NotNull
    public final PostEvaluationListener listener;

    public PostEvaluationItem(@NotNull TestPostContent testPostContent, @NotNull PostEvaluationListener postEvaluationListener) {
        super();
        // Both arguments are required; a null one throws before either field is set.
        if (testPostContent == null) {
            Intrinsics.checkNotNullParameter(null, "testPostContent");
            throw null;
        }
        if (postEvaluationListener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
        content = testPostContent;
        listener = postEvaluationListener;
    }

    /**
     * Marks the content as evaluated even when it has no test id, but notifies the listener only
     * when the id is present. The float rating is cast to int, so 3.5 becomes a score of 3. The
     * listener receives item.content, and StarRatingListener passes that same object as
     * testPostContent.
     */
    public static final void submitScore(PostEvaluationItem item, TestPostContent testPostContent, float rating, int position) {
        Objects.requireNonNull(item);
        testPostContent.setHasEvaluation(true);
        if (testPostContent.getTest_id() != null) {
            item.listener.onScoreSubmitted(item.content, (int) rating, position);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_post_evaluation;
    }

    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        if (holder != null) {
            // Payloads mark a partial rebind. Only a full bind (null or empty payloads) resets the
            // stars to 0, re-enables marking and reloads the title and image; a partial bind
            // updates only the state views and texts below.
            boolean hasPayloads = false;
            if (payloads != null) {
                hasPayloads = !payloads.isEmpty();
            }
            if (!hasPayloads) {
                ((PostProgressBinding) holder.binding).starView.setStarMark(0.0f);
                ((PostProgressBinding) holder.binding).starView.setMarkEnable(true);
                TextView subtitleText = ((PostProgressBinding) holder.binding).subtitleText;
                Intrinsics.checkExpressionValueIsNotNull(subtitleText, "holder.binding.tvDescribe");
                subtitleText.setText(content.getTitle());
                // A local bitmap takes precedence; otherwise the image is fetched from the test
                // URL through Glide.
                if (content.getLocalBitmap() != null) {
                    ((PostProgressBinding) holder.binding).imageView.setImageBitmap(content.getLocalBitmap());
                } else {
                    BaseRequestOptions options = AppHelpers.getGlideManager(holder.itemView, "holder.itemView").load(content.getTest_url());
                    ImageView imageView = ((PostProgressBinding) holder.binding).imageView;
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "holder.binding.ivPhoto");
                    // The request is overridden to the view's current width and height, so Glide
                    // decodes at that size rather than at the source size.
                    int width = imageView.getWidth();
                    ImageView imageView2 = ((PostProgressBinding) holder.binding).imageView;
                    Intrinsics.checkExpressionValueIsNotNull(imageView2, "holder.binding.ivPhoto");
                    Intrinsics.checkExpressionValueIsNotNull(((RequestBuilder) options.override(width, imageView2.getHeight())).into(((PostProgressBinding) holder.binding).imageView), "Glide.with(holder.itemVi\u2026lder.binding.ivPhoto)");
                }
            }
            // Both branches set all four views, so a recycled holder never keeps the other
            // state.
            if (content.getHasEvaluation()) {
                // Evaluated content shows the progress view and percentage and hides the stars and
                // subtitle. updateProgress gets false here, while PostPersonItem passes true.
                ViewGroup progressView = ((PostProgressBinding) holder.binding).progressView;
                Intrinsics.checkExpressionValueIsNotNull(progressView, "holder.binding.postProgress");
                progressView.setVisibility(View.VISIBLE);
                TextView detailText = ((PostProgressBinding) holder.binding).detailText;
                Intrinsics.checkExpressionValueIsNotNull(detailText, "holder.binding.tvPercent");
                detailText.setVisibility(View.VISIBLE);
                View starView = ((PostProgressBinding) holder.binding).starView;
                Intrinsics.checkExpressionValueIsNotNull(starView, "holder.binding.ratingStar");
                starView.setVisibility(View.GONE);
                TextView subtitleText = ((PostProgressBinding) holder.binding).subtitleText;
                Intrinsics.checkExpressionValueIsNotNull(subtitleText, "holder.binding.tvDescribe");
                subtitleText.setVisibility(View.GONE);
                ((PostProgressBinding) holder.binding).progressView.updateProgress(content, false);
            } else {
                ViewGroup progressView = ((PostProgressBinding) holder.binding).progressView;
                Intrinsics.checkExpressionValueIsNotNull(progressView, "holder.binding.postProgress");
                progressView.setVisibility(View.GONE);
                TextView detailText = ((PostProgressBinding) holder.binding).detailText;
                Intrinsics.checkExpressionValueIsNotNull(detailText, "holder.binding.tvPercent");
                detailText.setVisibility(View.GONE);
                View starView = ((PostProgressBinding) holder.binding).starView;
                Intrinsics.checkExpressionValueIsNotNull(starView, "holder.binding.ratingStar");
                starView.setVisibility(View.VISIBLE);
                TextView subtitleText = ((PostProgressBinding) holder.binding).subtitleText;
                Intrinsics.checkExpressionValueIsNotNull(subtitleText, "holder.binding.tvDescribe");
                subtitleText.setVisibility(View.VISIBLE);
            }
            // Vote count, percentage and both listeners are refreshed on every bind, partial ones
            // included, so the listeners always carry the current holder and position.
            TextView footerText = ((PostProgressBinding) holder.binding).footerText;
            Intrinsics.checkExpressionValueIsNotNull(footerText, "holder.binding.tvVotes");
            footerText.setText(content.getShowTotalVotes());
            TextView detailText = ((PostProgressBinding) holder.binding).detailText;
            Intrinsics.checkExpressionValueIsNotNull(detailText, "holder.binding.tvPercent");
            detailText.setText(String.valueOf(content.getTotalPercent()));
            ((PostProgressBinding) holder.binding).starView.setOnStarChangeListener(new StarRatingListener(this, holder, position));
            ((PostProgressBinding) holder.binding).iconImage.setOnClickListener(new VoteClickListener(this));
            return;
        }
        // A null holder throws instead of binding.
        Intrinsics.checkNotNullParameter(null, "holder");
        throw null;
    }
}
