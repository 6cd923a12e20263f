/*
 * Holds the state of one load: the view to update, the callback to run when loading ends, and the
 * ads buffered by onLoaded until ExpressAdLoader shows the first.
 */
package ad.express.view;

import java.util.ArrayList;
import java.util.List;

import ad.core.ViewAd;

public class LoadCallback implements ExpressAdRequest.LoadListener {
    public final ExpressAdView view;
    public final Runnable callback;
    public List<ViewAd> ads;

    public LoadCallback(ExpressAdView view, Runnable callback) {
        this.view = view;
        this.callback = callback;
        this.ads = new ArrayList<>();
    }
}
