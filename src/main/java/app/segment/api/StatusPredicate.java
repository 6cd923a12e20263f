/*
 * Keeps only responses whose status field is 0. optInt also yields 0 for a missing or non-numeric
 * status, so such responses pass as well.
 */
package app.segment.api;

import org.json.JSONObject;

public final class StatusPredicate<T> implements io.reactivex.functions.Predicate {
    public static final StatusPredicate INSTANCE;

    @Override
    public final boolean test(Object input) {

        JSONObject it = (JSONObject) input;
        return it.optInt("status") == 0;
    }

    static {
        INSTANCE = new StatusPredicate();
    }

    public StatusPredicate() {
    }
}
