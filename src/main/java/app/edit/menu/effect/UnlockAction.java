/*
 * Effect action that shows an unlock dialog for an effect. perform starts a cache-only Glide load
 * of the effect's preview. Through an inline callback, it then opens an UnlockDialog of type
 * DialogCenter under the tag unlock, wired to an UnlockCallback that downloads the effect with the
 * same activity. Report parameters are built right after the load is started, without waiting for
 * the dialog.
 */
package app.edit.menu.effect;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.camera.photoeditor.download.EffectDownloadable;
import com.camera.photoeditor.ui.dialog.UnlockDialog;
import com.camera.photoeditor.ui.dialog.UnlockDialogType;

import app.bitmap.BitmapOnlyLoadTarget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UnlockAction extends EffectAction {
    public UnlockAction(@NotNull EffectItem effectItem) {
        super(effectItem, null);
    }

    @Override
    public void perform(@NotNull FragmentActivity fragmentActivity) {
        String previewUri = this.effect.preViewUri;
        // shows the unlock dialog once the preview is available from the cache
        Function1 callback =
                new Function1() {
                    @Override
                    public final Object invoke(Object obj) {
                        // The bitmap serves only as a signal that the preview loaded; the dialog
                        // is given the preview URI, not the bitmap.
                        Bitmap bitmap = (Bitmap) obj;
                        if (bitmap != null) {
                            UnlockDialog.Companion companion = UnlockDialog.Companion;
                            EffectItem effectItem = UnlockAction.this.effect;
                            EffectDownloadable downloadable = effectItem.downloadable;
                            // An effect without a downloadable throws NullPointerException here,
                            // so no dialog is shown.
                            if (downloadable != null) {
                                UnlockDialog dialog = companion.newInstance(
                                        downloadable,
                                        effectItem.preViewUri,
                                        "",
                                        UnlockDialogType.DialogCenter);
                                // The callback keeps this action and the activity, so the dialog's
                                // download request can reach the effect.
                                dialog.setDownloadCallback(new UnlockCallback(UnlockAction.this, fragmentActivity));
                                dialog.show(
                                        fragmentActivity.getSupportFragmentManager(),
                                        "unlock");
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.checkNotNullParameter(null, "it");
                            throw null;
                        }
                        return Unit.INSTANCE;
                    }
                };
        if (previewUri != null) {
            // Cache-only: if the preview is not already cached, Glide does not fetch it from the
            // network.
            Glide.with((Context) fragmentActivity)
                    .asBitmap()
                    .load(previewUri)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true))
                    .into(new BitmapOnlyLoadTarget(callback));
            EffectDownloadable effectDownloadable = this.effect.downloadable;
            if (effectDownloadable != null) EffectLockUtil.buildReportParams(effectDownloadable);
            return;
        }
        // A null preview URI throws NullPointerException before any load or report.
        Intrinsics.checkNotNullParameter(null, "path");
        throw null;
    }
}
