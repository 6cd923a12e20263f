/*
 * Handles the retry button of a failed row: hides the failure layout and reloads the post's
 * original and retouched bitmaps through the adapter's loadBitmapPair. When both arrive,
 * RetryCallback animates them in the holder, unless the holder has been rebound to another post in
 * the meantime.
 */
package app.community.inspiration;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.camera.photoeditor.community.repository.UserPost;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RetryClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The failure layout is hidden before the load starts.
        this.holder.failedLayout.setVisibility(View.GONE);
        CommunityPostAdapter adapter = this.adapter;
        View itemView = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        Context context = itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "holder.itemView.context");
        // RetryCallback is an inner class, so it uses this listener's adapter, holder and post.
        Function2 callback = new RetryCallback();
        adapter.loadBitmapPair(context, post, callback);
    }

    public RetryClickListener(CommunityPostAdapter adapter, CommunityPostAdapter.PostViewHolder holder, UserPost post) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
    }

    public final CommunityPostAdapter adapter;
    public final CommunityPostAdapter.PostViewHolder holder;

    public final UserPost post;
    public final class RetryCallback extends Lambda implements Function2 {
        RetryCallback() {
            super(2);
        }
        @Override
        public Object invoke(Object beforeBitmap, Object afterBitmap) {
            Bitmap before = (Bitmap) beforeBitmap;
            Bitmap after = (Bitmap) afterBitmap;
            // Both bitmaps must be non-null, or this throws.
            if (before == null) {
                Intrinsics.checkNotNullParameter(null, "before");
                throw null;
            }

            if (after == null) {
                Intrinsics.checkNotNullParameter(null, "after");
                throw null;
            }

            // A holder that now shows another post is left alone.
            if (!adapter.isBound(holder, post)) {
                return Unit.INSTANCE;
            }
            // Starts the animation at 0.0, not 0.2 as the bind paths do, and leaves isDownloaded
            // unchanged.
            holder.pictureView.startAnimation(before, after, 0.0F);
            return Unit.INSTANCE;
        }
    }
}
