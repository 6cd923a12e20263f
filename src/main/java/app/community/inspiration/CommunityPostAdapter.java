/*
 * Pages community posts into a RecyclerView, each row showing an original and a retouched picture
 * in an InspirationPictureView. Binding goes through the payload overload. If the holder has not
 * downloaded its pictures yet, bindPicture tries Glide's cache for the original and then, through
 * RetouchedPictureLoader, the retouched image. On a miss, loadBitmapPair fetches both with
 * GlideUtils and pairs them through BitmapPairCallback. Every async callback checks isBound first,
 * so late results for a recycled holder are dropped. Each holder's isDownloaded flag is set when
 * its pictures are shown and cleared on detach, which forces a reload on the next bind.
 */
package app.community.inspiration;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.BitmapLoadTarget;
import app.bitmap.GlideUtils;
import app.bitmap.TemplateStats;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.camera.photoeditor.community.repository.UserPost;
import com.camera.photoeditor.community.widget.TextStokeView;
import com.camera.photoeditor.inspiration.view.InspirationPictureView;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class CommunityPostAdapter extends PagedListAdapter<UserPost, RecyclerView.ViewHolder> {

    /**
     * Does all of the real binding, because the two-argument overload below only checks its
     * argument. Row 0 is the featured row: it is visible and animates, while other rows stay
     * invisible and get only a still preview.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        PostViewHolder holder = (PostViewHolder) viewHolder;
        // A null payload list throws before any work is done.
        if (payloads == null) {
            Intrinsics.checkNotNullParameter(null, "payloads");
            throw null;
        }
        // getItem can return null for a position the paged list has not loaded yet; such a row is
        // left unbound.
        UserPost post = (UserPost) this.getItem(position);
        Log.d("adapter", "onBindViewHolder: " + (post != null ? post.getId() : null) + " position " + position);
        if (post != null) {
            // Skips loading when this holder already shows its pictures.
            if (!holder.isDownloaded) {
                bindPicture(holder, post, position);
            }

            // Only row 1 gets this fixed background colour; every other row gets the layout's back.
            holder.backgroundPicture.setBackgroundColor(Color.parseColor(position == 1 ? "#C2C7E5" : "#DADBE3"));
            // Other rows use INVISIBLE rather than GONE, so the picture view still takes up its
            // space in the layout.
            if (position == 0) {
                holder.pictureView.setVisibility(View.VISIBLE);
            } else {
                holder.pictureView.setVisibility(View.INVISIBLE);
            }

            // Both listeners are replaced on every bind, so the retry button always reloads the
            // post that is bound now.
            holder.pictureView.setListener(new ComPageAnalyticsListener());
            holder.retryButton.setOnClickListener(new RetryClickListener(this, holder, post));
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        // Releases the shown bitmap and resets the picture view, then clears isDownloaded so the
        // next bind of this holder loads through bindPicture again.
        PostViewHolder holder = (PostViewHolder) viewHolder;
        if (holder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        super.onViewDetachedFromWindow(holder);
        InspirationPictureView pictureView = holder.pictureView;
        pictureView.getMBinding().swipeImage.setImageBitmap(null);
        pictureView.resetState();
        holder.isDownloaded = false;
        Log.d("adapter", "onViewDetachedFromWindow: ");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row layout, so viewType is not consulted.
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_inspiration, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflate");
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the null check runs here; RecyclerView calls the payload overload above, which does
        // the binding.
        if ((PostViewHolder) holder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
    }

    /**
     * Tries a cache-only load of the original and then of the retouched image, and passes both, or
     * nulls, to BindCallback. The context is cast to Activity without a check, so rows must be
     * inflated from an Activity.
     */
    public final void bindPicture(PostViewHolder holder, UserPost post, int position) {
        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        Context context = itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "holder.itemView.context");

        // Receives the cached original and retouched bitmaps; reloads them if the cache missed
        final class BindCallback extends Lambda implements Function2 {
            BindCallback() {
                super(2);
            }

            @Override
            public Object invoke(Object first, Object second) {
                // Drops the result if the holder now has no adapter position or shows a different
                // post.
                if (!isBound(holder, post)) {
                    return Unit.INSTANCE;
                }
                Bitmap before = (Bitmap) first;
                Bitmap after = (Bitmap) second;
                // Both images were cached: row 0 animates from before to after starting at 0.2,
                // while other rows show the before picture as a still frame.
                if (before != null && after != null) {
                    Log.d("adapter", "onBindViewHolder: checkPictureInfoLoadSuccess");
                    if (position == 0) {
                        holder.pictureView.startAnimation(before, after, 0.2F);
                    } else {
                        holder.pictureView.setPreStartAnimateState(before);
                    }

                    holder.isDownloaded = true;
                } else {
                    // A cache miss on either image falls back to a network load of both. For row 0
                    // the start time is recorded so PostBindCallback can bucket how long the load
                    // took.
                    Log.d("adapter", "onBindViewHolder: checkPictureInfoLoadSuccess fail");
                    CommunityPostAdapter adapter = CommunityPostAdapter.this;
                    View retryItemView = holder.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(retryItemView, "holder.itemView");
                    Context retryContext = retryItemView.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(retryContext, "holder.itemView.context");
                    Objects.requireNonNull(adapter);
                    if (position == 0) {
                        adapter.loadStartTime = System.currentTimeMillis();
                    }
                    adapter.loadBitmapPair(retryContext, post, new PostBindCallback(adapter, holder, position, post));
                    // Stays false until PostBindCallback receives both bitmaps for this holder.
                    holder.isDownloaded = false;
                }

                // Only for row 0, builds an event map of download state, category, like-rate range
                // and tags; downloaded reflects the branch just taken.
                if (position == 0) {
                    CommunityPostAdapter adapter = CommunityPostAdapter.this;
                    Objects.requireNonNull(adapter);
                    String downloaded = holder.isDownloaded ? "yes" : "no";
                    String likeRateKey = post.isPgc() ? "pgc_likerate" : "ugc_likerate";
                    Pair[] pairs = new Pair[4];
                    pairs[0] = new Pair<>("downloaded", downloaded);
                    TemplateStats stats = TemplateStats.instance;
                    String category = TemplateStats.getPostCategory(post);
                    pairs[1] = new Pair<>("type", category);
                    // Like rate bucketed in steps of ten, e.g. "0-10", "11-20"
                    int bucket = (int) (post.getLikeRate() / 10);
                    // Bucket 0 starts at 0, while later buckets start at bucket*10+1. A like rate
                    // of 37 gives bucket 3 and "31-40"; a rate of 5 gives bucket 0 and "0-10".
                    String likeRateRange = (bucket != 0 ? bucket * 10 + 1 : bucket) + "-" + (bucket + 1) * 10;
                    pairs[2] = new Pair<>(likeRateKey, likeRateRange);
                    String tags = TemplateStats.getPostTags(post);
                    pairs[3] = new Pair<>("pgc_cate", tags);
                    kotlin.collections.MapsKt.mapOf(pairs);
                }

                return Unit.INSTANCE;
            }
        }

        BindCallback callback = new BindCallback();
        String originalUrl = post.getOriginalUrl();
        RetouchedPictureLoader loader = new RetouchedPictureLoader(context, post, callback);
        // A post without an original URL throws before any load starts.
        if (originalUrl == null) {
            Intrinsics.checkNotNullParameter(null, "path");
            throw null;
        }
        Activity activity = (Activity) context;
        // If the Activity is already destroyed, nothing loads, BindCallback is never called and
        // the holder stays not downloaded.
        if (!activity.isDestroyed()) {
            // onlyRetrieveFromCache keeps Glide off the network for this request; BitmapLoadTarget
            // forwards the outcome to RetouchedPictureLoader.
            Glide.with(activity)
                    .asBitmap()
                    .load(originalUrl)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true))
                    .into(new BitmapLoadTarget(loader));
        }

    }

    /**
     * False once holder was rebound to another post, so a late load for the old post is dropped.
     */
    public final boolean isBound(PostViewHolder holder, UserPost post) {
        // NO_POSITION counts as unbound. Posts are compared by ID, not by identity, so a refreshed
        // copy of the same post still matches.
        int current = holder.getAdapterPosition();
        UserPost bound = current != RecyclerView.NO_POSITION ? getItem(current) : null;
        return bound != null && Intrinsics.areEqual(bound.getId(), post.getId());
    }

    /**
     * Start time in milliseconds of a network reload for row 0; -1 means no measurement is
     * pending. The field is shared by all rows but is only set and read for position 0.
     */
    public long loadStartTime = -1L;
    public CommunityPostAdapter() {
        // DIFF_CALLBACK lets paged list updates match rows by post ID.
        super(DIFF_CALLBACK);
    }

    /**
     * Starts two independent loads that may finish in either order. The callback runs when the
     * second of them arrives, with (original, retouched). New holders are made on each call, so
     * two reloads running at once never mix their pictures.
     */
    public final void loadBitmapPair(Context context, UserPost post, Function2<? super Bitmap, ? super Bitmap, Unit> callback) {
        ObjectRef originalRef = new ObjectRef<>();
        originalRef.element = null;
        ObjectRef retouchedRef = new ObjectRef<>();
        retouchedRef.element = null;
        GlideUtils.loadBitmap(context, post.getOriginalUrl(), new BitmapPairCallback(0, originalRef, retouchedRef, callback));
        GlideUtils.loadBitmap(context, post.getRetouchedUrl(), new BitmapPairCallback(1, retouchedRef, originalRef, callback));
    }

    @NotNull
    public static final DiffUtil.ItemCallback<UserPost> DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return Intrinsics.areEqual(((UserPost) oldItem).getId(), ((UserPost) newItem).getId());
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return Intrinsics.areEqual((UserPost) oldItem, (UserPost) newItem);
        }

        @Override
        public Object getChangePayload(Object oldItem, Object newItem) {
            UserPost oldPost = (UserPost) oldItem;
            UserPost newPost = (UserPost) newItem;
            return null;
        }
    };

    /**
     * Looks up the row's child views once, at creation. isDownloaded records whether the picture
     * view holds this post's bitmaps.
     */
    public static final class PostViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final InspirationPictureView pictureView;
        @NotNull
        public final ConstraintLayout failedLayout;
        @NotNull
        public final TextStokeView retryButton;
        @NotNull
        public final ConstraintLayout backgroundPicture;
        public boolean isDownloaded;

        public PostViewHolder(@NotNull View view) {
            super(view);
            View found;
            Intrinsics.checkExpressionValueIsNotNull(found = view.findViewById(R.id.inspiration_picture), "view.findViewById(R.id.inspiration_picture)");
            this.pictureView = (InspirationPictureView) found;
            Intrinsics.checkExpressionValueIsNotNull(found = view.findViewById(R.id.layout_failed), "view.findViewById(R.id.layout_failed)");
            this.failedLayout = (ConstraintLayout) found;
            Intrinsics.checkExpressionValueIsNotNull(found = view.findViewById(R.id.btn_retry), "view.findViewById(R.id.btn_retry)");
            this.retryButton = (TextStokeView) found;
            Intrinsics.checkExpressionValueIsNotNull(found = view.findViewById(R.id.bg_pic), "view.findViewById(R.id.bg_pic)");
            this.backgroundPicture = (ConstraintLayout) found;
        }
    }

}
