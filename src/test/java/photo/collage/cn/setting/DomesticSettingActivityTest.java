package photo.collage.cn.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.camera.photoeditor.ui.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import photo.collage.cn.R;

@RunWith(RobolectricTestRunner.class)
public class DomesticSettingActivityTest {

    @Test
    public void termsOpenInTheWebPageAndCloseGoesBack() {
        DomesticSettingActivity activity = Robolectric.buildActivity(DomesticSettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        standin.WindowTap.tap(activity.findViewById(R.id.setting_terms));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://app.example/terms.html", started.getStringExtra(WebViewActivity.INTENT_EXTRA_URL));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("https://app.example/terms.html", shadowOf(view).getLastLoadedUrl());

        standin.WindowTap.tap(activity.findViewById(R.id.setting_privacy));
        assertEquals("https://app.example/privacy.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra(WebViewActivity.INTENT_EXTRA_URL));

        DomesticSettingFragment fragment =
                (DomesticSettingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        standin.WindowTap.tap(fragment.getMBinding().closeButton);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSurveyThanksPageClosesTheWebPage() {
        Intent intent = new Intent().putExtra(WebViewActivity.INTENT_EXTRA_URL, "https://zh.surveymonkey.com/r/exit");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.web_view);

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://zh.surveymonkey.com/r/next");
        assertTrue(!web.isFinishing());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://zh.surveymonkey.com/survey-thanks/?sm=1");
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPageOpenedWithMarginsIsInsetAndOneWithoutIsNot() {
        DomesticSettingActivity activity = Robolectric.buildActivity(DomesticSettingActivity.class).setup().get();
        float density = activity.getResources().getDisplayMetrics().density;

        WebViewActivity.Companion.start(activity, "https://app.example/privacy.html", true);
        WebViewActivity inset = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) inset.findViewById(R.id.web_view).getLayoutParams();
        assertEquals(Math.round(10 * density), params.topMargin);
        assertEquals(Math.round(2 * density), params.leftMargin);

        WebViewActivity.Companion.start(activity, "https://app.example/privacy.html", false);
        WebViewActivity plain = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(0, ((ViewGroup.MarginLayoutParams) plain.findViewById(R.id.web_view).getLayoutParams()).topMargin);
    }
}
