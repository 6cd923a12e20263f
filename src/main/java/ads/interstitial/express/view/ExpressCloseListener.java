/*
 * Click handler that finishes the activity it was built with, whatever view was clicked.
 */
package ads.interstitial.express.view;

import android.app.Activity;
import android.view.View;

public final class ExpressCloseListener implements View.OnClickListener {
    public final Activity activity;

    public ExpressCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
