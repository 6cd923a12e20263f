/*
 * Stand-in (not a real app-store billing service; no store SDK is in the tree): it names each product's
 * price and answers unpaid, so no purchase goes through and a restore finds nothing owned. Only a test
 * (same package, under src/test) may put a paying store in its place.
 */
package standin;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StoreBilling {

    interface Store {
        boolean purchase(String sku);
    }

    static Store store = sku -> false;

    private StoreBilling() {
    }

    /** The store's display price of sku: the amount its id names (year2999 is 29.99 a year), in dollars; "" if none. */
    public static String price(String sku) {
        Matcher amount = Pattern.compile("(?:year|month|once)(\\d+)").matcher(sku);
        if (!amount.find()) {
            return "";
        }
        int cents = Integer.parseInt(amount.group(1));
        return String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
    }

    /** Whether the store confirms the purchase of sku. */
    public static boolean purchase(String sku) {
        return store.purchase(sku);
    }

    /** The products the user owns at the store (what a restore brings back): none here. */
    public static List<String> owned() {
        return Collections.emptyList();
    }
}
