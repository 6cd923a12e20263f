package app.tordalin;

/**
 * A row of the feedback-reasons list (item_rate_feed_back_ab, bound by CheckBoxBinding). Written from
 * its click listener, RateCheckClickListener: only the members it reads. The list screen that shows
 * these rows is not in the tree.
 */
public class FeedbackReasonItem {
    public final TordaLinDataItem item;
    public ReasonSelectionListener selectionListener;

    public FeedbackReasonItem(TordaLinDataItem item) {
        this.item = item;
    }

    /** Told of a tap on a reason row: whether it is the "other" reason, and its checkbox's new state. */
    public interface ReasonSelectionListener {
        void onReasonSelected(boolean isOther, boolean checked);
    }
}
