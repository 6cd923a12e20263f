/*
 * Subclass of Code that exposes a shared Code constant built with value 5.
 */
package ad.core;

import ad.tracking.common.Code;

public class DefaultCode extends Code {
    public static final Code FIVE = new Code(5);

    protected DefaultCode() {
        super(0);
    }
}
