/*
 * Click handler that finishes the activity it holds, ignoring which view was clicked.
 */
package ads.interstitial.nativead.effect;

import android.app.Activity;
import android.view.View;

public final class NativeCloseListener implements View.OnClickListener {
    public final Activity activity;

    public NativeCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
