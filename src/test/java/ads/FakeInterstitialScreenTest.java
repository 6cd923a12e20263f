package ads;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.fake.AcbFakeInterstitialActivity;

/** The fake ad mode's full-screen ad tells the ad that opened it: shown, clicked, closed. */
@RunWith(RobolectricTestRunner.class)
// A plain Application until the app's own (PhotoApplication) is in the build.
@Config(application = android.app.Application.class)
public class FakeInterstitialScreenTest {

    @Test
    public void showClickAndCloseReachTheAd() {
        final List<String> events = new ArrayList<>();
        AcbFakeInterstitialActivity.currentAd = new AcbFakeInterstitialActivity.FakeAdListener() {
            @Override
            public void onFakeAdClosed() {
                events.add("closed");
            }

            @Override
            public void onFakeAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onFakeAdShown() {
                events.add("shown");
            }
        };
        ActivityController<AcbFakeInterstitialActivity> controller =
                Robolectric.buildActivity(AcbFakeInterstitialActivity.class).setup();
        ViewGroup root = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        View image = null;
        View close = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ImageView) {
                image = child;
            } else if (child instanceof Button) {
                close = child;
            }
        }
        image.performClick();
        close.performClick();
        controller.pause().stop().destroy();

        assertEquals("[shown, clicked, closed]", events.toString());
        assertEquals(null, AcbFakeInterstitialActivity.currentAd);
    }
}
