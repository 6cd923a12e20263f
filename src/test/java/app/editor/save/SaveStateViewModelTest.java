package app.editor.save;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The save screen's message follows the save status: saving first, then saved or failed. */
@RunWith(RobolectricTestRunner.class)
public class SaveStateViewModelTest {

    @Test
    public void messageFollowsTheSaveStatus() {
        SaveStateViewModel model = new SaveStateViewModel();
        List<String> shown = new ArrayList<>();
        Observer<String> observer = shown::add;
        model.getSaveMessage().observeForever(observer);

        model.getSaveStatus().setValue(2);
        model.getSaveStatus().setValue(1);
        model.getSaveStatus().setValue(7);

        assertEquals("Saving…", shown.get(0));
        assertEquals("Save failed", shown.get(1));
        assertEquals("Saved to album", shown.get(2));
        assertEquals("", shown.get(3));
        model.getSaveMessage().removeObserver(observer);
    }
}
