package com.camera.photoeditor.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.camera.photoeditor.camera.CameraActivity;
import com.camera.photoeditor.camera.CameraHomeFragment;
import com.camera.photoeditor.ui.dialog.back.BackDialogFragment;
import com.camera.photoeditor.ui.dialog.edit.EditDiscardDialogFragment;
import com.camera.photoeditor.ui.main.PhotoPickActivity;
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
    public void backFromTheCameraOffersTheExitSurveyOnceAndItsButtonOpensTheSurveyPage() throws Exception {
        downloadedSurveyConfig("\"ExitSurvey\":{\"Title\":\"Leaving?\",\"Text\":\"Tell us why\","
                + "\"RightButton\":\"Sure\",\"Camera-Url\":\"" + SURVEY + "\"}");
        Context context = RuntimeEnvironment.getApplication();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(context, CameraActivity.class).putExtra("key_camera_from", "home camera")).setup().get();
        CameraHomeFragment home = (CameraHomeFragment) camera.getSupportFragmentManager()
                .findFragmentById(photo.collage.cn.R.id.fragment_container);

        camera.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        BackDialogFragment dialog = (BackDialogFragment) home.getChildFragmentManager().findFragmentByTag("back");
        assertEquals("Leaving?", dialog.getMBinding().tvTitle.getText().toString());
        assertEquals("Sure", dialog.getMBinding().btnConfirm.getText().toString());
        assertFalse(camera.isFinishing());

        standin.WindowTap.tap(dialog.getMBinding().btnConfirm);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(camera).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SURVEY, started.getStringExtra(WebViewActivity.INTENT_EXTRA_URL));
        assertFalse(dialog.isAdded());
        assertFalse(DialogPrefs.INSTANCE.shouldShowExitSurvey("Camera-Url"));

        // Not offered again: the next back leaves the camera.
        camera.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void pickingAPhotoAgainAfterADiscardAsksWhyAndConfirmsOnlyOnceAReasonIsChosen() throws Exception {
        downloadedSurveyConfig("\"DiscardReason\":{\"Options\":[\"Too slow\",\"Ugly\",3,\"Ads\"]}");
        FragmentActivity host = Robolectric.buildActivity(DomesticSettingActivity.class).setup().get();
        // The first return from a discard only marks it.
        assertNull(pickerAfterADiscard(host).getSupportFragmentManager().findFragmentByTag("discard"));

        PhotoPickActivity picker = pickerAfterADiscard(host);
        ShadowLooper.idleMainLooper();
        EditDiscardDialogFragment dialog = (EditDiscardDialogFragment) picker.getSupportFragmentManager().findFragmentByTag("discard");
        // Only the text options are listed.
        assertEquals(3, dialog.getAdapter().getItemCount());
        assertFalse(dialog.getMBinding().btnConfirm.isEnabled());

        // The first reason row's check box.
        standin.WindowTap.tap(dialog.getMBinding().optionTwoBox);
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getViewModel().getFirstFlag().getValue());
        assertTrue(dialog.getMBinding().btnConfirm.isEnabled());

        standin.WindowTap.tap(dialog.getMBinding().btnConfirm);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
        assertTrue(DialogPrefs.INSTANCE.getBoolean2("pref_key_edit_discard_dialog_has_show", false));
    }

    /** The picker as its own launcher starts it on the way back from a discarded edit. */
    private static PhotoPickActivity pickerAfterADiscard(FragmentActivity host) {
        PhotoPickActivity.launch(host, "edit", "home edit", null, true, true);
        return Robolectric.buildActivity(PhotoPickActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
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
