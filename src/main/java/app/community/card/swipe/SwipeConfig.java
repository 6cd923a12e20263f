/*
 * Holds the SwipeCallback that CardSwipeCallback copies in its constructor.
 */
package app.community.card.swipe;

public class SwipeConfig {

    public SwipeCallback cardCallback;
}
