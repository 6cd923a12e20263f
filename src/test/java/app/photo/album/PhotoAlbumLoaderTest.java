package app.photo.album;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With no photos on the device the picker's album list and photo pages are empty. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumLoaderTest {

    @Test
    public void noPhotosGiveNoAlbumsAndEmptyPages() {
        assertTrue(PhotoAlbumLoader.getAlbumList().isEmpty());
        assertTrue(PhotoAlbumLoader.loadPhotoPage(null, 0, 60).isEmpty());
    }
}
