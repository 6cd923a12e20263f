/*
 * Effect action that starts downloading an effect's resources once its preview image is found in
 * Glide's cache. It reports usage, builds report parameters for the Free and Video lock levels,
 * then hands a DownloadCallback to a cache-only bitmap load; the callback's type picks the
 * download route.
 */
package app.edit.menu.effect;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.camera.photoeditor.download.EffectDownloadable;
import com.camera.photoeditor.download.MultiEffectDownloadable;

import app.bitmap.BitmapOnlyLoadTarget;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DownloadAction extends EffectAction {
    @Override
    @SuppressLint("CheckResult")
    public void perform(@NotNull FragmentActivity fragmentActivity) {
        EffectDownloadable downloadable = this.effect.downloadable;
        // Without a downloadable the action does nothing, not even usage reporting.
        if (downloadable != null) {
            reportUsage();
            EffectLockUtil effectLockUtil = EffectLockUtil.INSTANCE;
            int ordinal = EffectLockUtil.lockLevel(downloadable).ordinal();
            // Ordinal 0 is Free and 2 is Video, so Pro and LimitFree effects skip this step.
            if (ordinal == 0 || ordinal == 2) {
                EffectLockUtil.buildReportParams(downloadable);
            }
            EffectItem effectItem = this.effect;
            // Multi-part downloadables get callback type 0, which downloads through the
            // downloadable itself; all others get type 1, which goes through DownloadManager2.
            if (effectItem.downloadable instanceof MultiEffectDownloadable) {
                String previewUri = effectItem.preViewUri;
                DownloadCallback downloadCallback = new DownloadCallback(0, this, fragmentActivity);
                if (previewUri != null) {
                    // onlyRetrieveFromCache stops Glide from fetching over the network, so a
                    // bitmap is loaded only if the preview is already cached.
                    Glide.with((Context) fragmentActivity).asBitmap().load(previewUri).apply(new RequestOptions().onlyRetrieveFromCache(true)).into(new BitmapOnlyLoadTarget(downloadCallback));
                    return;
                } else {
                    // A null preview URI throws NullPointerException before any load starts.
                    Intrinsics.checkNotNullParameter(null, "path");
                    throw null;
                }
            } else {
                String previewUri = effectItem.preViewUri;
                DownloadCallback downloadCallback = new DownloadCallback(1, this, fragmentActivity);
                if (previewUri != null) {
                    Glide.with((Context) fragmentActivity).asBitmap().load(previewUri).apply(new RequestOptions().onlyRetrieveFromCache(true)).into(new BitmapOnlyLoadTarget(downloadCallback));
                    return;
                } else {
                    Intrinsics.checkNotNullParameter(null, "path");
                    throw null;
                }
            }
        }
    }

    public DownloadAction(@NotNull EffectItem effectItem) {
        super(effectItem, null);
    }
}
