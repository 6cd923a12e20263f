package com.camera.photoeditor.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.camera.photoeditor.ui.dialog.back.BackDialogFragment;
import com.camera.photoeditor.ui.dialog.edit.EditDiscardDialogFragment;
import com.camera.photoeditor.ui.web.WebViewActivity;

import net.vallara.common.config.RemoteConfigProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.dialog.DialogPrefs;
import photo.collage.cn.setting.DomesticSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class SurveyDialogsTest {

    private static final String SURVEY = "https://zh.surveymonkey.com/r/exit";

    @Test
    public void theExitSurveyOpensItsPageOnceAndIsNotOfferedAgain() throws Exception {
        downloadedSurveyConfig("\"ExitSurvey\":{\"Title\":\"Leaving?\",\"Text\":\"Tell us why\","
                + "\"RightButton\":\"Sure\",\"Camera-Url\":\"" + SURVEY + "\"}");
        assertTrue(DialogPrefs.INSTANCE.shouldShowExitSurvey("Camera-Url"));

        FragmentActivity activity = Robolectric.buildActivity(DomesticSettingActivity.class).setup().get();
        BackDialogFragment dialog = BackDialogFragment.newInstance("Camera-Url");
        dialog.show(activity.getSupportFragmentManager(), "back");
        ShadowLooper.idleMainLooper();
        assertEquals("Leaving?", dialog.getMBinding().tvTitle.getText().toString());
        assertEquals("Sure", dialog.getMBinding().btnConfirm.getText().toString());

        dialog.getMBinding().btnConfirm.performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SURVEY, started.getStringExtra(WebViewActivity.INTENT_EXTRA_URL));
        assertFalse(dialog.isAdded());
        assertFalse(DialogPrefs.INSTANCE.shouldShowExitSurvey("Camera-Url"));
    }

    @Test
    public void theDiscardSurveyListsTheReasonsAndConfirmsOnlyOnceOneIsChosen() throws Exception {
        downloadedSurveyConfig("\"DiscardReason\":{\"Options\":[\"Too slow\",\"Ugly\",3,\"Ads\"]}");
        FragmentActivity activity = Robolectric.buildActivity(DomesticSettingActivity.class).setup().get();
        EditDiscardDialogFragment dialog = new EditDiscardDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "discard");
        ShadowLooper.idleMainLooper();
        // Only the text options are listed.
        assertEquals(3, dialog.getAdapter().getItemCount());
        assertFalse(dialog.getMBinding().btnConfirm.isEnabled());

        // The first reason row's check box.
        dialog.getMBinding().optionTwoBox.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getViewModel().getFirstFlag().getValue());
        assertTrue(dialog.getMBinding().btnConfirm.isEnabled());

        dialog.getMBinding().btnConfirm.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
        assertTrue(DialogPrefs.INSTANCE.getBoolean2("pref_key_edit_discard_dialog_has_show", false));
    }

    /** The config as downloaded from the server, with the given Survey entries. */
    private static void downloadedSurveyConfig(String survey) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "remote_config.json"))) {
            out.write(("{\"Survey\":{" + survey + "}}").getBytes("UTF-8"));
        }
        Robolectric.setupContentProvider(RemoteConfigProvider.class, RemoteConfigProvider.getContentUri(context).getAuthority());
    }
}
