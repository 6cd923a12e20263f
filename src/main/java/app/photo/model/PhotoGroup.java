package app.photo.model;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An album: its bucket id, display name and path, with coverEntry as its cover. The entry may be null.
 */
public final class PhotoGroup {
    @NotNull
    public final String bucketName;
    @NotNull
    public final String name;
    @Nullable
    public final PhotoEntry entry;
    @NotNull
    public final String path;

    public PhotoGroup(@NotNull String bucketName, @NotNull String name, @NotNull String path, @Nullable PhotoEntry coverEntry) {
        super();
        this.bucketName = bucketName;
        this.name = name;
        this.path = path;
        ArrayList<PhotoEntry> covers = new ArrayList<>();
        covers.add(coverEntry);
        this.entry = coverEntry;
    }
}
