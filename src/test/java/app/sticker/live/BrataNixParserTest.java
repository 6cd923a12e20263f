package app.sticker.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sticker.filter.LookupFilter;

/**
 * A downloaded live sticker's JSON: its colour filters are read relative to the sticker's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class BrataNixParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void lookupFiltersPointIntoTheStickersFilterFolderAndUnknownFiltersAreSkipped() throws Exception {
        File json = new File(folder.newFolder("smile"), "smile.json");
        Files.write(json.toPath(), ("{\"version\": 2, \"filters\": ["
                + "{\"name\": \"lookup\", \"images\": [\"warm.png\", \"cold.png\"], \"intensity\": 70},"
                + "{\"name\": \"sparkle\", \"intensity\": 10}]}").getBytes(StandardCharsets.UTF_8));

        BrataNixInfo2 info = new BrataNixParser(json.getPath()).parse();

        assertTrue(info.layers.isEmpty());
        assertEquals(1, info.filters.size());
        LookupFilter lookup = (LookupFilter) info.filters.get(0);
        assertEquals(json.getParent() + File.separator + "filter" + File.separator + "warm.png", lookup.imagePath);
        assertEquals(70, lookup.intensity);
    }
}
