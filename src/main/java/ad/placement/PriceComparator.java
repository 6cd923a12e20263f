/*
 * Orders vendor configs by falling cpm: compare with cpm 2.0 and 1.5 returns -1, so the 2.0 ad
 * sorts first, and equal cpm values compare as 0.
 */
package ad.placement;

import java.util.Comparator;

import ad.core.VendorConfig;

public class PriceComparator implements Comparator<VendorConfig> {

    // The pool argument is not used.
    public PriceComparator(PlacementConfig.WaterfallPool outer) {
    }

    @Override
    public int compare(VendorConfig o1, VendorConfig o2) {
        float price1 = o1.cpm;
        float price2 = o2.cpm;

        if (price2 == price1) {
            return 0;
        } else {
            return price2 > price1 ? 1 : -1;
        }
    }
}
