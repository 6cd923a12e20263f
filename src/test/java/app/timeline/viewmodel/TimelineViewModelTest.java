package app.timeline.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.photo.model.MediaItem;
import app.photo.model.PhotoEntry;
import app.photo.model.TimeEntry;
import com.camera.photoeditor.PhotoApplication;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class TimelineViewModelTest {

    /** The device's image table: an in-memory SQLite table answering the media store's queries. */
    public static class MediaTable extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id TEXT, datetaken INTEGER, bucket_display_name TEXT,"
                    + " mime_type TEXT, _data TEXT, title TEXT, _display_name TEXT, _size INTEGER, orientation INTEGER,"
                    + " width INTEGER, height INTEGER, description TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static final long DAY = 24L * 3600 * 1000;

    private void insertPhoto(long dateTaken, String name) {
        ContentValues values = new ContentValues();
        values.put("bucket_id", "camera");
        values.put("datetaken", dateTaken);
        values.put("mime_type", "image/jpeg");
        values.put("_data", "/sdcard/DCIM/" + name);
        values.put("title", name);
        values.put("_display_name", name);
        PhotoApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private List<MediaItem> loadPage(TimelineViewModel model, int page) {
        List<MediaItem> result = new ArrayList<>();
        boolean[] done = {false};
        model.loadPage(page, (list, more) -> { result.addAll(list); done[0] = true; return Unit.INSTANCE; },
                (error, more) -> { throw new AssertionError(error); });
        for (int i = 0; i < 500 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(done[0]);
        return result;
    }

    @Test
    public void photosAreListedNewestFirstUnderTheirDates() {
        Robolectric.setupContentProvider(MediaTable.class, MediaStore.AUTHORITY);
        long day1 = 1_700_000_000_000L;
        insertPhoto(day1 + 1000, "a.jpg");
        insertPhoto(day1 + 2000, "b.jpg");
        insertPhoto(day1 + 3 * DAY, "c.jpg");
        insertPhoto(day1 + 3 * DAY + 60_000, "d.jpg");

        TimelineViewModel model = new TimelineViewModel();
        List<MediaItem> items = loadPage(model, 0);

        assertEquals(6, items.size());
        assertTrue(items.get(0) instanceof TimeEntry);
        assertEquals("d.jpg", ((PhotoEntry) items.get(1)).title);
        assertEquals("c.jpg", ((PhotoEntry) items.get(2)).title);
        assertTrue(items.get(3) instanceof TimeEntry);
        assertEquals("b.jpg", ((PhotoEntry) items.get(4)).title);
        assertEquals("a.jpg", ((PhotoEntry) items.get(5)).title);
        assertTrue(!((TimeEntry) items.get(0)).time.equals(((TimeEntry) items.get(3)).time));

        // The next page starts after 60 photos: nothing here, and no header repeats.
        assertEquals(0, loadPage(model, 1).size());
    }
}
