/*
 * An empty class, with no fields or methods of its own.
 */
package app.community.card.swipe.touch;

public class SwipeAnimationBase {
}
