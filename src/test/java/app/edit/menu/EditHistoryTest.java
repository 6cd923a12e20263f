package app.edit.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;

import androidx.lifecycle.SavedStateHandle;

import com.camera.photoeditor.edit.bean.BitmapInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The editor's history: undo / redo with moveIndex, a new edit drops the redo entries. */
@RunWith(RobolectricTestRunner.class)
public class EditHistoryTest {

    private static Bitmap photo() {
        return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }

    private static EditViewModel openedWith(Bitmap original) {
        Map<String, Object> state = new HashMap<>();
        state.put("FilePath", "/nowhere.jpg");
        state.put("EditFrom", "album");
        state.put("FlurryFrom", "album");
        state.put("bitmap_infos", new ArrayList<>(Collections.singletonList(new BitmapInfo(original, null, "none", Collections.emptyList()))));
        return new EditViewModel(new SavedStateHandle(state));
    }

    @Test
    public void undoRedoAndANewEditDropTheRedoEntries() {
        Bitmap original = photo();
        Bitmap filtered = photo();
        Bitmap cropped = photo();
        EditViewModel history = openedWith(original);
        assertEquals(2, (int) history.getLoadStatus().getValue());

        history.addEdit(filtered, null, "filter", Collections.emptyList());
        assertSame(filtered, history.getCurrentBitmap().getValue());
        assertTrue(history.getModified().getValue());

        history.moveIndex(-1);
        assertSame(original, history.getCurrentBitmap().getValue());
        history.moveIndex(1);
        assertSame(filtered, history.getCurrentBitmap().getValue());

        // Undo, then edit again: the filter step is gone for good.
        history.moveIndex(-1);
        history.addEdit(cropped, null, "crop", Collections.emptyList());
        assertEquals(2, history.bitmapInfos.size());
        assertEquals(1, (int) history.getCurrentIndex().getValue());
        assertSame(cropped, history.getCurrentBitmap().getValue());
        assertSame(cropped, history.getLastBitmap());
    }

    @Test
    public void aCutoutCountsForPngOnlyUpToTheCurrentStep() {
        EditViewModel history = openedWith(photo());
        history.addEdit(photo(), null, "cutout", Collections.emptyList());
        assertTrue(history.hasCutoutEdit());
        history.moveIndex(-1);
        assertFalse(history.hasCutoutEdit());
    }

    @Test
    public void aHistoryRestoredFromItsSavedStateStillSavesTheFullSizePhoto() {
        Bundle saved = new Bundle();
        saved.putParcelableArrayList("bitmap_infos", new ArrayList<>(Collections.singletonList(
                new BitmapInfo(photo(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "none", Collections.emptyList()))));
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        Map<String, Object> state = new HashMap<>();
        state.put("FilePath", "/nowhere.jpg");
        state.put("EditFrom", "album");
        state.put("FlurryFrom", "album");
        state.put("bitmap_infos", parcel.readBundle(BitmapInfo.class.getClassLoader()).getParcelableArrayList("bitmap_infos"));
        assertEquals(8, new EditViewModel(new SavedStateHandle(state)).getCurrentInfo().getSaveBitmap().getWidth());
    }
}
