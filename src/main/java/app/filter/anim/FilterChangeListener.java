/*
 * Callback with one method, handed the non-null FilterItem after a filter change.
 */
package app.filter.anim;

import app.edit.adapter.FilterItem;

import org.jetbrains.annotations.NotNull;

public interface FilterChangeListener
{
    void onFilterChanged(@NotNull FilterItem item);
}
