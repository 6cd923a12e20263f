/*
 * Download callback for the filter editor fragment that declines every download. When told a
 * download started, it refreshes the selected filter item through updateState and then
 * re-publishes that same item, so selectedFilter's observers redraw its state.
 */
package app.filter.anim;

import app.dialog.DownloadCallback;
import app.edit.adapter.FilterItem;
import app.edit.menu.effect.EffectItem;

import com.camera.photoeditor.download.Downloadable;
import com.camera.photoeditor.edit.ui.filter.FilterEditorFragment;

import org.jetbrains.annotations.NotNull;

public final class FilterDownloadListener implements DownloadCallback
{
  public final FilterEditorFragment fragment;

  public FilterDownloadListener(FilterEditorFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean canDownload(@NotNull final Downloadable downloadable)
  {
    // Always false, whatever Downloadable is passed.
    return false;
  }

  @Override
  public void startDownload(@NotNull final Downloadable downloadable)
  {
    ((FilterItem) fragment.getViewModel().selectedFilter.getValue()).updateState();
    // Re-setting the same item, rather than leaving it, is what makes observers notice the change
    // from updateState.
    fragment.getViewModel().selectedFilter.setValue(fragment.getViewModel().selectedFilter.getValue());
  }
}
