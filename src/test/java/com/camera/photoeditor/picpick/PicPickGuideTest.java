package com.camera.photoeditor.picpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.camera.photoeditor.push.PushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import photo.collage.cn.R;
import standin.WindowTap;

/** The pick game's guide (app/guide), as a "picpick" push opens it: two hints, then the game. */
@RunWith(RobolectricTestRunner.class)
public class PicPickGuideTest {

    @Test
    public void aPicPickPushOpensTheGuideWhoseTwoHintsHoldBackUntilDoneAndShowOnlyOnce() {
        Application app = RuntimeEnvironment.getApplication();
        PicPickActivity game = pushed(app);
        assertEquals(app.getString(R.string.picpick_guide_text1), game.getDataBinding().guideText.getText().toString());
        assertFalse(game.getDataBinding().viewPager.isUserInputEnabled());
        game.onBackPressed();
        assertFalse(game.isFinishing());

        // The first hint asks for a pick: a tap on a photo of the guide pair leads to the second.
        WindowTap.tap(((PicPickItemFragment) game.getSupportFragmentManager().findFragmentByTag("f0")).getDataBinding().ivLeft);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.picpick_guide_text2), game.getDataBinding().guideText.getText().toString());
        WindowTap.tap(game.getDataBinding().secondButton);
        assertEquals(View.GONE, game.getDataBinding().guideText.getVisibility());
        assertTrue(game.getDataBinding().viewPager.isUserInputEnabled());
        game.onBackPressed();
        assertTrue(game.isFinishing());

        // The next visit goes straight to the game.
        assertEquals(View.GONE, pushed(app).getDataBinding().guideText.getVisibility());
    }

    private static PicPickActivity pushed(Application app) {
        app.sendBroadcast(new Intent(app, PushReceiver.class).putExtra(PushReceiver.PUSH_TARGET, "picpick"));
        ShadowLooper.idleMainLooper();
        Intent game = shadowOf(app).getNextStartedActivity(); // the most recent start comes first
        assertEquals(PicPickActivity.class.getName(), game.getComponent().getClassName());
        return Robolectric.buildActivity(PicPickActivity.class, game).setup().get();
    }
}
