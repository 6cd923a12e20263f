package ad.core;

import ad.tracking.event.ErrorInfo;

public class LoadState {
    public int count;
    public ErrorInfo pending;

    /**
     * The argument is ignored. count starts at 0 and pending starts as null.
     */
    public LoadState(BaseNativeAd baseNativeAd) {

    }
}
