/*
 * Reads images from the external MediaStore images table in two ways: a single pass that groups
 * every image by bucket into albums, and paged queries over one bucket or over all images. Both
 * queries sort newest first by date taken, with the lower _id first on ties, and build each
 * PhotoEntry from the same column positions. Read errors are printed, and the album pass also
 * reports them to Flurry. The cursor is closed on every path where one was opened.
 */
package app.photo.album;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.provider.MediaStore;

import app.photo.model.PhotoEntry;
import app.photo.model.PhotoGroup;

import com.camera.photoeditor.PhotoApplication;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("InlinedApi")
public final class PhotoAlbumLoader {
    /**
     * Every index-based cursor read below depends on this column order, so reordering the array
     * changes which value lands in each field.
     */
    public static final String[] ALBUM_PROJECTION = {"bucket_id", "datetaken", "bucket_display_name", "_id", "mime_type", "_data", "title", "_display_name", "_size", "orientation", "width", "height", "description"};
    public static final String[] ALBUM_GROUP_PROJECTION = {"bucket_id", "MAX(datetaken)", "COUNT(*)", "bucket_display_name", "_id", "mime_type", "_data", "title", "_display_name", "_size", "orientation", "width", "height", "description"};

    // Walks all images once, keeping the first (newest) image of each bucket and counting the rest.
    public static final List<PhotoGroup> getAlbumList() {
        List<PhotoGroup> result = new ArrayList<>();
        // Keyed by bucket id, so later rows of a bucket that has already been seen can raise that
        // bucket's count.
        Map<String, PhotoGroup> groups = new LinkedHashMap<>();

        List<String> bucketIds = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Because of the newest-first sort, the first row seen for each bucket is its newest
            // image, and that row becomes the album's entry.
            cursor = PhotoApplication.getInstance().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ALBUM_PROJECTION, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC, _id ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A row that fails to read is reported and skipped; the other rows are still
                    // read.
                    try {
                        String bucketId = cursor.getString(0);
                        if (!groups.containsKey(bucketId)) {
                            // A new bucket starts with count 1 and takes its bucket id, display
                            // name and path from columns 0, 2 and 5 of this row. Column 12
                            // matching the fixed string sets the entry's last flag.
                            groups.put(bucketId, new PhotoGroup(cursor.getString(0),
                                    cursor.getString(2),
                                    cursor.getString(5),
                                    new PhotoEntry(cursor.getString(0),
                                            cursor.getLong(1),
                                            1,
                                            cursor.getInt(2),
                                            cursor.getInt(3),
                                            cursor.getString(4),
                                            cursor.getString(5),
                                            cursor.getString(6),
                                            cursor.getString(7),
                                            cursor.getInt(8),
                                            cursor.getInt(9),
                                            cursor.getInt(10),
                                            cursor.getInt(11),
                                            "com.photo.editor".equals(cursor.getString(12)))));
                            // Added once the group is built, so a skipped row adds no duplicate.
                            bucketIds.add(bucketId);
                        } else {
                            // Later rows only raise the count, so a bucket with three images ends
                            // at count 3 after one create and two increments.
                            PhotoGroup group = groups.get(bucketId);
                            if (group != null) {
                                PhotoEntry entry = group.entry;
                                if (entry != null) {
                                    entry.count++;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FlurryAgent.onError("PhotoModel", "loadAlbumEntryListByTraverse error", e);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlurryAgent.onError("PhotoModel", "loadAlbumEntryListByTraverse error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Albums come out in first-seen order, which is the order of each bucket's newest image.
        for (String bucketId : bucketIds) {
            PhotoGroup group = groups.get(bucketId);
            if (group != null) {
                result.add(group);
            }
        }
        return result;
    }

    @NotNull
    public static final ArrayList<PhotoEntry> loadPhotoPage(@Nullable String bucketId, int offset, int limit) {
        // A null bucket id drops the filter and pages through all images, while a given id is
        // bound as a query argument.
        Cursor cursor = PhotoApplication.getInstance().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ALBUM_PROJECTION,
                bucketId != null ? "bucket_id = ?" : null,
                bucketId != null ? new String[]{bucketId} : null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC, _id ASC LIMIT " + limit + " OFFSET " + offset);
        ArrayList<PhotoEntry> result = new ArrayList<>();
        if (cursor != null) {
            try {
                // The size check also caps the page at limit rows.
                while (result.size() < limit && cursor.moveToNext()) {
                    // A row that fails to read is skipped; the other rows are still read.
                    try {
                        // Page entries start with count 0, unlike the count of 1 given to album
                        // entries.
                        result.add(new PhotoEntry(cursor.getString(0),
                                cursor.getLong(1),
                                0,
                                cursor.getInt(2),
                                cursor.getInt(3),
                                cursor.getString(4),
                                cursor.getString(5),
                                cursor.getString(6),
                                cursor.getString(7),
                                cursor.getInt(8),
                                cursor.getInt(9),
                                cursor.getInt(10),
                                cursor.getInt(11),
                                "com.photo.editor".equals(cursor.getString(12))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // If the cursor fails partway, the rows read so far are returned. A null cursor
                // gives an empty list.
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return result;
    }
}
