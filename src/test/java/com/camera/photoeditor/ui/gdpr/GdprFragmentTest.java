package com.camera.photoeditor.ui.gdpr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.camera.photoeditor.ui.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import app.consent.ConsentManager;
import app.consent.MyPrefs;
import app.gdpr.model.ConsentState;
import app.photo.album.TemplateGuideViewModel;
import photo.collage.cn.R;
import photo.collage.cn.setting.DomesticSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class GdprFragmentTest {

    @Test
    public void thePageLinksThePrivacyPolicyAndAgreeingAcceptsConsent() {
        Locale.setDefault(Locale.GERMANY);
        MyPrefs.putInt(ConsentManager.GDPR_USER_STATE_KEY, 1);
        toBeConfirmed();
        assertEquals(ConsentState.TO_BE_CONFIRMED, ConsentManager.INSTANCE.getConsentState());

        FragmentActivity activity = Robolectric.buildActivity(DomesticSettingActivity.class).setup().get();
        GdprFragment page = new GdprFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commitNow();
        ShadowLooper.idleMainLooper();

        TextView describe = page.getDataBinding().getRoot().findViewById(R.id.tv_describe);
        Spanned text = (Spanned) describe.getText();
        int start = text.toString().indexOf(activity.getString(R.string.gdpr_private_policy));
        text.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(describe);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://legal.example/privacy.html", started.getStringExtra(WebViewActivity.INTENT_EXTRA_URL));

        // The agree button.
        standin.WindowTap.tap(page.getDataBinding().titleText);
        ShadowLooper.idleMainLooper();
        assertEquals(ConsentState.ACCEPTED, ConsentManager.INSTANCE.getConsentState());
        TemplateGuideViewModel model = new ViewModelProvider(activity).get(TemplateGuideViewModel.class);
        assertEquals(ConsentState.ACCEPTED, model.getCurrentTemplate().getValue());
    }

    /** The manager is one object for the whole run: back to a region user who has not answered yet. */
    @After
    public void toBeConfirmed() {
        ConsentManager manager = ConsentManager.INSTANCE;
        manager.setGdprUserStateKey(1);
        manager.setGrantedStateKey(0);
        manager.loadGdprUserState();
        manager.loadGrantedState();
        manager.updateStatus();
    }
}
