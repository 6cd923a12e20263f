/*
 * Download callback for the glitch fragment that refuses every download request and, when a
 * download starts, refreshes the current glitch item's state and republishes it.
 */
package app.photoeditor.glitch;

import com.camera.photoeditor.download.Downloadable;
import com.camera.photoeditor.edit.ui.glitch.GlitchEditorABFragment;

import app.dialog.DownloadCallback;
import app.edit.adapter.GlitchItem;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class GlitchDownloadListener implements DownloadCallback {
   public final GlitchEditorABFragment fragment;

   @Override
   public void startDownload(@NotNull Downloadable downloadable) {
      if (downloadable != null) {
         Object current = this.fragment.getViewModel().glitchLiveData.getValue();
         // The current item must be non-null; otherwise a NullPointerException is thrown.
         if (current != null) {
            ((GlitchItem)current).updateState();
            // Setting the same object again makes LiveData notify its observers of the changed
            // state; setValue has to be called on the main thread.
            this.fragment.getViewModel().glitchLiveData.setValue(this.fragment.getViewModel().glitchLiveData.getValue());
         } else {
            Intrinsics.throwNpe();
            throw null;
         }
      } else {
         Intrinsics.checkNotNullParameter(null, "downloadable");
         throw null;
      }
   }

   @Override
   public boolean canDownload(@NotNull Downloadable downloadable) {
      if (downloadable != null) {
         // Any non-null downloadable is refused.
         return false;
      } else {
         Intrinsics.checkNotNullParameter(null, "downloadable");
         throw null;
      }
   }

   public GlitchDownloadListener(GlitchEditorABFragment fragment) {
      this.fragment = fragment;
   }
}
