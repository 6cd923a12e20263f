/*
 * Holds a static map from names to ProcessorFactory instances. Its static block runs
 * CommonUtils.registerActions after the map has been created.
 */
package u0.a.h.i.processor;

import java.util.HashMap;

import app.common.CommonUtils;

public class ProcessorRegistry {

    public static final HashMap<String, ProcessorFactory<?>> processors = new HashMap<>();
    static {
        CommonUtils.registerActions();
    }

}
