package com.camera.photoeditor.picpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.camera.photoeditor.push.PushReceiver;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.WindowTap;

/** The pick-one-of-two vote as its push opens it: a new user votes on the guide pair, then gets the pushed pair. */
@RunWith(RobolectricTestRunner.class)
public class PicPickVoteTest {

    private static PicPickItemFragment page(PicPickActivity activity, int index) {
        ShadowLooper.idleMainLooper();
        return (PicPickItemFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    @Test
    public void aVoteCountsOnThePageAndTheGuideThenLeadsToThePushedPair() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extra = new Bundle();
        extra.putParcelable("first_item", new PicPickItem("p1", "ann", "Cat or dog", 12, 5, 7, "pets"));
        app.sendBroadcast(new Intent(app, PushReceiver.class).putExtra(PushReceiver.PUSH_TARGET, "picpick").putExtra(PushReceiver.PUSH_EXTRA, extra));
        ShadowLooper.idleMainLooper();
        Intent pushed = shadowOf(app).getNextStartedActivity(); // the most recent start comes first
        assertEquals(PicPickActivity.class.getName(), pushed.getComponent().getClassName());

        PicPickActivity activity = Robolectric.buildActivity(PicPickActivity.class, pushed).setup().get();
        PicPickItemFragment guide = page(activity, 0);
        assertEquals("796 votes", guide.getDataBinding().votesText.getText().toString());
        // The vote bars show only after a pick.
        assertFalse(guide.getDataBinding().dividerTwo.isShown() || guide.getDataBinding().dividerFour.isShown());
        WindowTap.tap(guide.getDataBinding().ivLeft);
        assertEquals("797 votes", guide.getDataBinding().votesText.getText().toString());
        assertTrue(guide.getDataBinding().dividerTwo.isShown() && guide.getDataBinding().dividerFour.isShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(2), activity.getViewModel().guideStep.getValue());

        WindowTap.tap(activity.getDataBinding().secondButton);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(1), activity.getViewModel().getCurrentIndex().getValue());
        assertEquals("12 votes", page(activity, 1).getDataBinding().votesText.getText().toString());
    }
}
