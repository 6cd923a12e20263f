/*
 * Value object for a named, versioned group of PropertyMeta entries with optional tags; all four
 * fields are final and set once.
 */
package config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import userproperty.store.PropertyMeta;

public final class TopicSettings
{
    public TopicSettings( @Nullable List< PropertyMeta > entries,
                   @Nullable List<String> tags, @NonNull String name, int version )
    {
        // Entries and tags are exposed as read-only views; each stays null when none is given.
        this.entries = entries == null ? null : Collections.unmodifiableList( entries );
        this.tags = tags == null ? null : Collections.unmodifiableList( tags );
        this.name = name;
        this.version = version;

    }

    /**
     * Not annotated, but entries and tags may be null, so check before iterating.
     */
    public final List< PropertyMeta > entries;
    public final List<String> tags;
    public final String name;
    public final int version;

}
