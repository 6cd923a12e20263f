/*
 * Orders callbacks by priority alone, highest first, with equal priorities comparing as 0; the
 * constructor ignores its controller.
 */
package ad.placement;

import java.util.Comparator;

/**
 * Orders prioritized callbacks from the highest to the lowest priority.
 */
public class PriorityComparator2 implements Comparator {
        public int compare(Object o1, Object o2) {
            AdPlacementController.Prioritized p1 = (AdPlacementController.Prioritized) o1;
            AdPlacementController.Prioritized p2 = (AdPlacementController.Prioritized) o2;
            // With p1 at 3 and p2 at 5 this returns 1, placing p1 after p2.
            return p2.getPriority() == p1.getPriority() ? 0 : p2.getPriority() > p1.getPriority() ? 1 : -1;
        }

        public PriorityComparator2(AdPlacementController controller) {}
    }
