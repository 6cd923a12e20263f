package app.community.inspiration;

import androidx.recyclerview.widget.RecyclerView;

import app.community.card.swipe.SwipeCallback;

import com.camera.photoeditor.community.repository.UserPost;

import org.jetbrains.annotations.Nullable;

/**
 * Swipe callback for posts that ignores both swipe progress and the finished event.
 */
public final class EmptyPostTouchCallback implements SwipeCallback<UserPost> {
    @Override
    public void onSwipeFinished() {
    }
    @Override
    public void onSwiping(@Nullable RecyclerView.ViewHolder viewHolder, float dX, float dY, int direction) {
    }

}
