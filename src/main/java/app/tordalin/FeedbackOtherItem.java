package app.tordalin;

/**
 * The "other" row of the feedback-reasons list (item_rate_feed_back, bound by CheckBoxTextBinding),
 * read by RateCheckOtherClickListener; it holds what a reason row holds.
 */
public class FeedbackOtherItem extends FeedbackReasonItem {
    public FeedbackOtherItem(TordaLinDataItem item) {
        super(item);
    }
}
