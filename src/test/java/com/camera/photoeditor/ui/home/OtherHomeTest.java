package com.camera.photoeditor.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.MainActivity;
import com.camera.photoeditor.edit.EditorHost;
import com.camera.photoeditor.community.inspiration.CommunityInspirationHomeFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.camera.photoeditor.ui.home.template.TemplatesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.databinding.HomeABBinding;
import photo.collage.cn.R;

/**
 * The other version's home (com.camera.photoeditor.MainActivity, nav_home), after the GDPR page when consent is
 * to be confirmed: the templates tab lists the catalogue
 * and a template opens its editor; its add button raises the sheet whose camera, collage and edit entries open their screens;
 * its second tab shows the community's cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "otherhome.sandbox")
public class OtherHomeTest {

    @Test
    public void homeTemplatesAndEntriesOpenTheirScreens() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment nav = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        HomeABFragment home = (HomeABFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
        ShadowLooper.idleMainLooper();
        TemplatesFragment templates = (TemplatesFragment) home.getChildFragmentManager().findFragmentByTag("TEMPLATE");
        assertFalse(templates.isHidden());

        // The catalogue's "Frame" tag shows its template; a tap opens the template editor.
        app.databinding.TemplatesBindingBase list = (app.databinding.TemplatesBindingBase) templates.getMBinding();
        RecyclerView tags = list.recyclerViewTemplateCategory;
        standin.WindowTap.tap(EditorHost.shown(tags, tagPosition(tags)));
        standin.WindowTap.tap(EditorHost.shown(list.recyclerViewTemplate, 0));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.camera.photoeditor.ui.template.TemplateActivity", editor.getComponent().getClassName());
        assertEquals("Frame1", editor.getStringExtra("template_key"));

        HomeABBinding binding = (HomeABBinding) home.getBinding();
        // The add button raises the sheet with the entries; the shade behind it lowers it again.
        app.databinding.FragmentHomeBinding sheet = (app.databinding.FragmentHomeBinding) binding;
        raise(home, sheet);
        standin.WindowTap.tap(sheet.shadowView);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, home.behavior.getState());

        raise(home, sheet);
        standin.WindowTap.tap(binding.cardFirst);
        assertEquals("com.camera.photoeditor.camera.CameraActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        raise(home, sheet);
        standin.WindowTap.tap(binding.cardSecond);
        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.camera.photoeditor.ui.main.PhotoPickActivity", collage.getComponent().getClassName());
        assertEquals("collage", collage.getStringExtra("extra_from"));
        raise(home, sheet);
        standin.WindowTap.tap(binding.cardThird);
        assertEquals("edit", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_from"));

        // The second tab: the community's cards, whose report button shows its tip; back returns to the templates.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        standin.WindowTap.tap(sheet.rootSecond);
        ShadowLooper.idleMainLooper();
        CommunityInspirationHomeFragment inspiration =
                (CommunityInspirationHomeFragment) home.getChildFragmentManager().findFragmentByTag("INSPIRATION");
        assertFalse(inspiration.isHidden());
        assertTrue(templates.isHidden());
        View report = ((app.databinding.InspirationHomeBinding) inspiration.getBinding()).ivReport;
        standin.WindowTap.tap(report);
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        java.util.ArrayList<View> tipText = new java.util.ArrayList<>();
        tip.getWindow().getDecorView().findViewsWithText(tipText, activity.getString(R.string.text_report), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(tipText.isEmpty());
        tip.dismiss();
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(templates.isHidden());
        assertTrue(inspiration.isHidden());

        // On the templates tab back warns first; a second back within two seconds leaves.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(activity.getString(R.string.toast_exit_app), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSearchListsOnlyTheTemplatesWhoseNameHoldsTheKeyword() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment nav = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        HomeABFragment home = (HomeABFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
        ShadowLooper.idleMainLooper();
        TemplatesFragment templates = (TemplatesFragment) home.getChildFragmentManager().findFragmentByTag("TEMPLATE");
        app.databinding.TemplatesBindingBase list = (app.databinding.TemplatesBindingBase) templates.getMBinding();
        RecyclerView.Adapter<?> shown = list.recyclerViewTemplate.getAdapter();
        // The catalogue holds Frame1 ("Frame 1") only.
        list.searchEdit.setText("heart");
        list.searchEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, shown.getItemCount());
        list.searchEdit.setText("frame 1");
        list.searchEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, shown.getItemCount());
        assertEquals("Frame1", ((app.home.template.TemplateProvider) ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) shown).getItem(0)).getTemplate().getElementName());
    }

    @Test
    @Config(instrumentedPackages = "home.gdpr") // a sandbox of its own: the consent manager is one object per run
    public void withConsentToBeConfirmedTheGdprPageShowsAndAgreeingReturnsHome() {
        java.util.Locale previous = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            app.consent.MyPrefs.putInt(app.consent.ConsentManager.GDPR_USER_STATE_KEY, 1);
            app.consent.ConsentManager manager = app.consent.ConsentManager.INSTANCE;
            manager.setGdprUserStateKey(1);
            manager.setGrantedStateKey(0);
            manager.loadGdprUserState();
            manager.loadGrantedState();
            manager.updateStatus();
            FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            NavHostFragment nav = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
            com.camera.photoeditor.ui.gdpr.GdprFragment page =
                    (com.camera.photoeditor.ui.gdpr.GdprFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();

            standin.WindowTap.tap(page.getDataBinding().titleText); // agree
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(app.gdpr.model.ConsentState.ACCEPTED, manager.getConsentState());
            HomeABFragment home = (HomeABFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
            assertEquals(1f, home.requireView().getAlpha(), 0f); // the home shows, not a blank page
        } finally {
            java.util.Locale.setDefault(previous);
        }
    }

    @Test
    @Config(instrumentedPackages = "home.proFloat") // a sandbox of its own: the home's remote config
    public void inTheProFloatVariantTheFloatWaitsUnderTheTemplateList() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(context.getFilesDir(), "remote_config.json"))) {
            out.write("{\"ABTest\":{\"Is_Pro_Float_Show\":{\"is_pro_float_show\":2}}}".getBytes("UTF-8"));
        }
        Robolectric.setupContentProvider(net.vallara.common.config.RemoteConfigProvider.class,
                net.vallara.common.config.RemoteConfigProvider.getContentUri(context).getAuthority());
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment nav = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        HomeABFragment home = (HomeABFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
        ShadowLooper.idleMainLooper();
        TemplatesFragment templates = (TemplatesFragment) home.getChildFragmentManager().findFragmentByTag("TEMPLATE");
        // The pro float starts pushed down under the list, to come up as the list is scrolled.
        View proFloat = ((app.databinding.TemplatesBindingBase) templates.getMBinding()).headerContainer;
        assertTrue(proFloat.getTranslationY() > 0);
    }

    @Test
    @Config(instrumentedPackages = "home.templateOrder") // a sandbox of its own: the home's remote config
    public void aTemplatePinnedPastTheEndOfTheCatalogueIsStillListed() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // The order pins Frame1 second, behind a template this version does not have.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(context.getFilesDir(), "remote_config.json"))) {
            out.write("{\"EditData\":{\"TemplateShow\":{\"TemplateList\":[\"Frame9\",\"Frame1\"]}}}".getBytes("UTF-8"));
        }
        Robolectric.setupContentProvider(net.vallara.common.config.RemoteConfigProvider.class,
                net.vallara.common.config.RemoteConfigProvider.getContentUri(context).getAuthority());
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment nav = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        HomeABFragment home = (HomeABFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
        ShadowLooper.idleMainLooper();
        TemplatesFragment templates = (TemplatesFragment) home.getChildFragmentManager().findFragmentByTag("TEMPLATE");
        app.databinding.TemplatesBindingBase list = (app.databinding.TemplatesBindingBase) templates.getMBinding();
        RecyclerView tags = list.recyclerViewTemplateCategory;
        standin.WindowTap.tap(EditorHost.shown(tags, tagPosition(tags)));
        standin.WindowTap.tap(EditorHost.shown(list.recyclerViewTemplate, 0));
        assertEquals("Frame1", shadowOf(activity).getNextStartedActivity().getStringExtra("template_key"));
    }

    @Test
    public void theNewHomeShowsItsEntriesToUsEnglishUsers() {
        android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimCountryIso("us");
        app.databinding.HomeNewBinding binding = newHome();
        assertEquals(View.VISIBLE, binding.layoutTop.getVisibility());
        assertEquals(View.VISIBLE, binding.layoutBottom.getVisibility());
        assertEquals(View.VISIBLE, binding.container.getVisibility());
    }

    @Test
    public void elsewhereTheNewHomeHidesItsEntriesButShowsItsTabs() {
        app.databinding.HomeNewBinding binding = newHome();
        assertEquals(View.GONE, binding.layoutTop.getVisibility());
        assertEquals(View.GONE, binding.layoutBottom.getVisibility());
        // the templates tab is shown in the tab host
        assertEquals(View.VISIBLE, binding.container.getVisibility());
    }

    private static app.databinding.HomeNewBinding newHome() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeNewFragment home = new HomeNewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ShadowLooper.idleMainLooper();
        return home.getMBinding();
    }

    /** The add button raises the sheet with the entries. */
    private static void raise(HomeABFragment home, app.databinding.FragmentHomeBinding sheet) {
        standin.WindowTap.tap(sheet.roundedLayout);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, home.behavior.getState());
    }

    private static int tagPosition(RecyclerView tags) {
        eu.davidea.flexibleadapter.FlexibleAdapter<?> adapter = (eu.davidea.flexibleadapter.FlexibleAdapter<?>) tags.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof app.home.template.TagItem
                    && "Frame".equals(((app.home.template.TagItem) adapter.getItem(i)).tagName)) {
                return i;
            }
        }
        throw new AssertionError("no Frame tag");
    }
}
