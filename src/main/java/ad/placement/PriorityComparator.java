/*
 * Orders waterfall items by rising priority: priorities 1 and 3 give -1, so the priority 1 item
 * sorts first, and equal priorities give 0.
 */
package ad.placement;

import java.util.Comparator;

public class PriorityComparator implements Comparator<PlacementConfig.WaterfallItem> {

    // The pool argument is not used.
    public PriorityComparator(PlacementConfig.WaterfallPool outer) {
    }

    @Override
    public int compare(PlacementConfig.WaterfallItem o1, PlacementConfig.WaterfallItem o2) {
        return o2.priority == o1.priority ? 0 : (o2.priority > o1.priority ? -1 : 1);
    }
}
