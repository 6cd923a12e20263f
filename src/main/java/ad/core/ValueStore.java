package ad.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept by key; PutIfAbsentTask adds one only where the key is new.
 */
public class ValueStore {
    public final Map<String, Object> values = new HashMap<>();
}
