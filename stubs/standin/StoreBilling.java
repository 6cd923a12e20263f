/*
 * Stand-in (not a real app-store billing service; no store SDK is in the tree): it answers unpaid, so no
 * purchase goes through. Only a test (same package, under src/test) may put a paying store in its place.
 */
package standin;

public final class StoreBilling {

    interface Store {
        boolean purchase(String sku);
    }

    static Store store = sku -> false;

    private StoreBilling() {
    }

    /** Whether the store confirms the purchase of sku. */
    public static boolean purchase(String sku) {
        return store.purchase(sku);
    }
}
