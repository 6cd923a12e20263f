/*
 * Paging load-state callback for the community home list. It logs every state change. When an
 * append finishes while the fragment has hasPendingLoad set, it posts one task to the recycler
 * view. That task rebinds the picture of the card at position 0 and preloads the picture of the
 * sixth post. The flag is cleared right after posting, so later append completions only log until
 * the fragment sets it again.
 */
package app.community.inspiration;

import android.content.Context;
import android.util.Log;

import androidx.paging.LoadState;
import androidx.paging.LoadType;
import androidx.paging.PagedList;

import app.bitmap.GlideUtils;

import com.camera.photoeditor.community.inspiration.CommunityInspirationHomeFragment;
import com.camera.photoeditor.community.repository.UserPost;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeLoadStateListener implements Function2<LoadType, LoadState, Unit> {
    public final CommunityInspirationHomeFragment fragment;

    public HomeLoadStateListener(CommunityInspirationHomeFragment communityInspirationHomeFragment) {
        this.fragment = communityInspirationHomeFragment;
    }

    @Override
    public final Unit invoke(@NotNull LoadType loadType, @NotNull LoadState loadState) {
        Intrinsics.checkParameterIsNotNull(loadType, "type");
        Intrinsics.checkParameterIsNotNull(loadState, "state");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("initRecyclerView: ");
        stringBuilder.append(loadState);
        stringBuilder.append("  + ");
        stringBuilder.append(loadType);
        Log.d("addLoadStateListener", stringBuilder.toString());
        // Work is triggered only by a finished append (NotLoading for APPEND) while hasPendingLoad
        // is set. Refresh and prepend states, and loads still in progress, are only logged.
        if (loadState instanceof LoadState.NotLoading && loadType == LoadType.APPEND && this.fragment.hasPendingLoad) {
            // A zero delay still defers the work to the view's message queue rather than running
            // it inside this callback.
            this.fragment.getBinding().recyclerView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    CommunityPostAdapter communityPostAdapter = HomeLoadStateListener.this.fragment.postAdapter;
                    CommunityPostAdapter.PostViewHolder inspirationViewHolder = HomeLoadStateListener.this.fragment.getInspirationViewHolder(0);
                    UserPost userPost = HomeLoadStateListener.this.fragment.getUserPostByPosition(0);
                    if (userPost != null) {
                        communityPostAdapter.bindPicture(inspirationViewHolder, userPost, 0);
                    }
                    PagedList<UserPost> currentList = HomeLoadStateListener.this.fragment.postAdapter.getCurrentList();
                    UserPost preloadPost = null;
                    // Index 5 is the sixth item. A list with fewer than six posts skips
                    // preloading; for example, a size of 4 leaves preloadPost null.
                    if (currentList != null && !currentList.isEmpty() && currentList.size() >= 6) {
                        preloadPost = currentList.get(5);
                    }
                    if (preloadPost != null) {
                        // The fragment must still be attached when the task runs. Without a
                        // context this throws a NullPointerException and nothing is preloaded.
                        Context context = HomeLoadStateListener.this.fragment.getContext();
                        if (context != null) {
                            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                            GlideUtils.preloadUserPostPicture(context, preloadPost);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }, 0);
            // The flag is cleared at once, before the posted task runs, so a second append
            // finishing in between does not post the task again.
            this.fragment.hasPendingLoad = false;
        }
        return Unit.INSTANCE;
    }
}
