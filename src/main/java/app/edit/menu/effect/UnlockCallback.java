/*
 * Dialog download callback, from app.dialog rather than the Function1 class of the same name in
 * this package, that hands an unlock dialog's download request to the owning action's effect.
 */
package app.edit.menu.effect;

import androidx.fragment.app.FragmentActivity;

import com.camera.photoeditor.download.Downloadable;

import app.dialog.DownloadCallback;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UnlockCallback implements DownloadCallback {
    public final UnlockAction owner;
    public final FragmentActivity activity;

    @Override
    public boolean canDownload(@NotNull Downloadable downloadable) {
        // Answers false for every non-null downloadable; a null one throws NullPointerException.
        if (downloadable != null) {
            return false;
        }
        Intrinsics.checkNotNullParameter(null, "downloadable");
        throw null;
    }

    @Override
    public void startDownload(@NotNull Downloadable downloadable) {
        // The passed downloadable is only null-checked; the effect that gets downloaded is always
        // the owner's.
        if (downloadable != null) {
            // The state is recomputed first; only then does the item start downloading with the
            // stored activity.
            this.owner.effect.updateState();
            this.owner.effect.startDownload(this.activity);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "downloadable");
        throw null;
    }

    public UnlockCallback(UnlockAction unlockAction, FragmentActivity fragmentActivity) {
        this.owner = unlockAction;
        this.activity = fragmentActivity;
    }
}
