/*
 * Callbacks for a splash ad's error, ready, close and finish events.
 */
package ads.splash;

import ad.tracking.event.ErrorInfo;
import ad.core.AbstractAd;

public interface SplashListener {
    void onError(ErrorInfo error);
    void onReady(AbstractAd ad);
    void onClose(AbstractAd ad);
    void onFinish(AbstractAd ad);
}
