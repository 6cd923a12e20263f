package app.collage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.SavedStateHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import app.collage.select.SelectItem;
import app.photo.model.PhotoEntry;

/** The collage picker's "n/9" counter follows the picked photos and their removal. */
@RunWith(RobolectricTestRunner.class)
public class CollageSelectionTest {

    private static PhotoEntry photo(String path) {
        return new PhotoEntry("b", 0L, 1, 0, 0, "image/png", path, path, path, 0, 0, 10, 10, false);
    }

    @Test
    public void counterFollowsPickedAndRemovedPhotos() {
        CollageViewModel picker = new CollageViewModel(new SavedStateHandle(Collections.singletonMap("extra_from", "collage")));
        assertTrue(picker.isCollage());
        assertTrue(picker.getCounterText().getValue().endsWith("(0/9)"));

        ArrayList<SelectItem> picked = picker.getSelectedItems().getValue();
        for (int i = 0; i < 3; i++) {
            picked.add(new SelectItem(i, photo("/p" + i + ".png")));
        }
        picker.updateCounter(picked);
        assertTrue(picker.getCounterText().getValue().endsWith("(3/9)"));
        assertTrue(picker.getHasMultiple().getValue());

        // the same photo at another position is another item: nothing is removed
        picker.removeItem(new SelectItem(5, photo("/p1.png")));
        assertEquals(3, picker.getSelectedCount());
        picker.removeItem(new SelectItem(1, photo("/p1.png")));
        picker.removeItem(new SelectItem(2, photo("/p2.png")));
        assertTrue(picker.getCounterText().getValue().endsWith("(1/9)"));
        assertFalse(picker.getHasMultiple().getValue());
        assertTrue(picker.getHasSelection().getValue());
    }
}
