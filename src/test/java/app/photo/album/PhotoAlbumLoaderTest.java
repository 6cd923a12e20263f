package app.photo.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.photo.model.PhotoEntry;
import app.photo.model.PhotoGroup;

/** The picker's albums and photo pages as read from MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumLoaderTest {

    /** Test helper: a MediaStore images table the picker's queries run against. */
    public static class ImagesProvider extends ContentProvider {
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

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private static void addPhoto(ImagesProvider provider, String bucket, String album, long taken, String path) {
        ContentValues v = new ContentValues();
        v.put("bucket_id", bucket);
        v.put("bucket_display_name", album);
        v.put("datetaken", taken);
        v.put("mime_type", "image/png");
        v.put("_data", path);
        v.put("title", path);
        v.put("_display_name", path);
        provider.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    @Test
    public void noPhotosGiveNoAlbumsAndEmptyPages() {
        Robolectric.setupContentProvider(ImagesProvider.class, "media");
        assertTrue(PhotoAlbumLoader.getAlbumList().isEmpty());
        assertTrue(PhotoAlbumLoader.loadPhotoPage(null, 0, 60).isEmpty());
    }

    @Test
    public void photosAreGroupedByAlbumNewestFirstAndPaged() {
        ImagesProvider provider = Robolectric.setupContentProvider(ImagesProvider.class, "media");
        addPhoto(provider, "cam", "Camera", 100, "/sdcard/DCIM/a.png");
        addPhoto(provider, "shot", "Screenshots", 300, "/sdcard/Pictures/b.png");
        addPhoto(provider, "cam", "Camera", 200, "/sdcard/DCIM/c.png");

        List<PhotoGroup> albums = PhotoAlbumLoader.getAlbumList();
        assertEquals(2, albums.size());
        assertEquals("Screenshots", albums.get(0).name);
        assertEquals("Camera", albums.get(1).name);
        assertEquals(2, albums.get(1).entry.count);
        assertEquals("/sdcard/DCIM/c.png", albums.get(1).entry.path);

        List<PhotoEntry> page = PhotoAlbumLoader.loadPhotoPage("cam", 0, 60);
        assertEquals(2, page.size());
        assertEquals("/sdcard/DCIM/c.png", page.get(0).path);
        assertEquals(1, PhotoAlbumLoader.loadPhotoPage(null, 2, 60).size());
    }

    @Test
    public void aPhotoWithoutATitleDoesNotHideTheOtherPhotos() {
        ImagesProvider provider = Robolectric.setupContentProvider(ImagesProvider.class, "media");
        addPhoto(provider, "cam", "Camera", 100, "/sdcard/DCIM/a.png");
        addPhoto(provider, "shot", "Screenshots", 200, "/sdcard/Pictures/b.png");
        addPhoto(provider, "cam", "Camera", 300, "/sdcard/DCIM/c.png");
        ContentValues noTitle = new ContentValues();
        noTitle.putNull("title");
        provider.db.update("images", noTitle, "_data = ?", new String[]{"/sdcard/DCIM/c.png"});

        List<PhotoGroup> albums = PhotoAlbumLoader.getAlbumList();
        assertEquals(2, albums.size());
        assertEquals("Screenshots", albums.get(0).name);
        assertEquals("Camera", albums.get(1).name);
        assertEquals("/sdcard/DCIM/a.png", albums.get(1).entry.path);

        List<PhotoEntry> page = PhotoAlbumLoader.loadPhotoPage(null, 0, 60);
        assertEquals(2, page.size());
        assertEquals("/sdcard/Pictures/b.png", page.get(0).path);
    }
}
