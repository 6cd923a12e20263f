/*
 * Display data that an effect list item supplies: bar color, preview URI, show name and no-filter
 * flag.
 */
package app.edit.adapter;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public interface FilterItemData {
    @NotNull
    String getBarColor();

    @NotNull
    Uri getPreviewUri();

    @NotNull
    String getShowName();

    boolean isNoFilter();
}
