package app.photo.model;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A named group whose cover is coverEntry at coverPath. The entry may be null.
 */
public final class PhotoGroup {
    @NotNull
    public final String name;
    @Nullable
    public final PhotoEntry entry;
    @NotNull
    public final String path;

    public PhotoGroup(@NotNull String name, @NotNull String coverPath, @NotNull String displayName, @Nullable PhotoEntry coverEntry) {
        super();
        this.name = name;
        this.path = coverPath;
        ArrayList<PhotoEntry> covers = new ArrayList<>();
        covers.add(coverEntry);
        this.entry = coverEntry;
    }
}
