/*
 * Receives drag progress and finished swipes from CardSwipeCallback, with direction codes 1, 2, 4
 * and 8.
 */
package app.community.card.swipe;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeCallback<T> {

    void onSwipeFinished();

    void onSwiping(RecyclerView.ViewHolder swipingHolder, float dx, float dy, int direction);

}
