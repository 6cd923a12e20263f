/*
 * Click handler that finishes its stored activity on any click, regardless of the clicked view.
 */
package ads.interstitial.nativead.effect;

import android.app.Activity;
import android.view.View;

public final class NativeDismissListener implements View.OnClickListener {
    public final Activity activity;

    public NativeDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
