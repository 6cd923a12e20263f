/*
 * Download callback for the A/B filter editor that refuses every download and, when told a
 * download started, refreshes the selected filter item through its updateState method. It then
 * puts the same item back into selectedFilter so that its observers run again.
 */
package app.filter.anim;

import app.dialog.DownloadCallback;
import app.edit.adapter.FilterItem;
import app.edit.menu.effect.EffectItem;

import com.camera.photoeditor.download.Downloadable;
import com.camera.photoeditor.edit.ui.filter.FilterEditorABFragment;

import org.jetbrains.annotations.NotNull;

public final class FilterAbDownloadListener implements DownloadCallback
{
    public final FilterEditorABFragment fragment;

    public FilterAbDownloadListener(FilterEditorABFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean canDownload(@NotNull final Downloadable downloadable)
    {
        // The answer is the same for every Downloadable, so callers that ask first never get
        // permission from this listener.
        return false;
    }

    @Override
    public void startDownload(@NotNull final Downloadable downloadable)
    {
        ((FilterItem) fragment.getViewModel().selectedFilter.getValue()).updateState();
        // Setting the current value again is what sends the refreshed item to selectedFilter's
        // observers.
        fragment.getViewModel().selectedFilter.setValue(fragment.getViewModel().selectedFilter.getValue());
    }
}
