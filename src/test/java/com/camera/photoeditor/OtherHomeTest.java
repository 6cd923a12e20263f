package com.camera.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.camera.photoeditor.camera.CameraActivity;
import com.camera.photoeditor.ui.home.HomeABFragment;
import com.camera.photoeditor.ui.main.PhotoPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.databinding.HomeABBinding;

/** The other version's home: com.camera.photoeditor.MainActivity and its pages. */
// A sandbox of its own: other tests leave the consent state that sends the home to its GDPR page.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "otherhome.sandbox")
public class OtherHomeTest {

    @Test
    public void theHomeShowsItsTemplatesAndOpensTheEditCollageAndCameraEntries() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        HomeABFragment home = (HomeABFragment) find(main.getSupportFragmentManager(), HomeABFragment.class);
        assertNotNull(home);
        Fragment templates = home.getChildFragmentManager().findFragmentByTag("TEMPLATE");
        assertTrue(templates.isVisible());

        HomeABBinding binding = home.getMBinding();
        binding.cardThird.performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoPickActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("extra_from"));
        binding.cardSecond.performClick();
        assertEquals("collage", shadowOf(main).getNextStartedActivity().getStringExtra("extra_from"));
        binding.cardFirst.performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The community tab, then Back returns to the templates.
        binding.rootSecond.performClick();
        settle();
        assertFalse(templates.isVisible());
        assertTrue(home.getChildFragmentManager().findFragmentByTag("INSPIRATION").isVisible());
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertTrue(templates.isVisible());
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static Fragment find(FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isVisible()) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
