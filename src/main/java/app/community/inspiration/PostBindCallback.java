/*
 * Receives the bitmap pair from a network reload that CommunityPostAdapter starts after a cache
 * miss, and shows it only if the holder still shows the same post. It marks the holder downloaded.
 * For row 0 it also measures the time since the adapter's loadStartTime, puts it in a one-second
 * range, resets the start time and animates from before to after. Other rows only show the before
 * picture.
 */
package app.community.inspiration;

import android.graphics.Bitmap;
import android.util.Log;

import com.camera.photoeditor.community.repository.UserPost;
import com.camera.photoeditor.inspiration.view.InspirationPictureView;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PostBindCallback extends Lambda implements Function2 {
    @Override
    public Object invoke(Object first, Object second) {
        Bitmap before = (Bitmap) first;
        Bitmap after = (Bitmap) second;
        // Both bitmaps must be non-null, or this throws.
        if (before == null) {
            Intrinsics.checkNotNullParameter(null, "before");
            throw null;
        }

        if (after == null) {
            Intrinsics.checkNotNullParameter(null, "after");
            throw null;
        }
        // A holder that has been rebound to another post is left untouched, and for row 0
        // loadStartTime is then left as it was.
        if (!this.adapter.isBound(this.holder, this.post)) {
            return Unit.INSTANCE;
        }

        String tag = "adapter";
        StringBuilder message = new StringBuilder("onBindViewHolder: ");
        message.append(before.getWidth());
        message.append(' ');
        message.append(after.getWidth());
        Log.d(tag, message.toString());
        CommunityPostAdapter.PostViewHolder holder = this.holder;
        holder.isDownloaded = true;
        if (this.position == 0) {
            Map maps;
            // -1 means no start time was recorded, so no duration is built.
            if (this.adapter.loadStartTime != -1L) {
                // Whole seconds, rounded down: 3.7 s gives 3 and the label "(3-4s]", exactly 10
                // gives "(10-11s]", and anything above 10 gives "over10s".
                long duration = (System.currentTimeMillis() - this.adapter.loadStartTime) / 1000;
                String gap;
                if (duration > 10) {
                    gap = "over10s";
                } else {
                    gap = '(' + String.valueOf(duration) + '-' + (duration + 1L) + "s]";
                }

                
                maps = Collections.singletonMap("duration", gap);
                Intrinsics.checkExpressionValueIsNotNull(maps, "java.util.Collections.si\u2026(pair.first, pair.second)");
                // Reset so the next reload of row 0 is not measured from this start.
                this.adapter.loadStartTime = -1L;
            }

            InspirationPictureView pictureView = this.holder.pictureView;
            // Starts at 0.2, the same as the cache-hit path in bindPicture.
            pictureView.startAnimation(before, after, 0.2F);
        } else {
            InspirationPictureView pictureView = holder.pictureView;
            pictureView.setPreStartAnimateState(before);
        }

        return Unit.INSTANCE;
    }

    public PostBindCallback(CommunityPostAdapter adapter, CommunityPostAdapter.PostViewHolder holder, int position, UserPost post) {
        super(2);
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.post = post;
    }

    public final CommunityPostAdapter adapter;
    public final CommunityPostAdapter.PostViewHolder holder;
    public final int position;
    public final UserPost post;
}
