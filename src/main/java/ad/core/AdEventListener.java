/*
 * Callback for ad events, each carrying an ErrorInfo, and revenue values.
 */
package ad.core;

import ad.tracking.event.ErrorInfo;

public interface AdEventListener {
    void onAdEvent(ErrorInfo info);

    void onRevenue(double value);
}
