/*
 * Kotlin one-argument callback that receives the preview bitmap loaded by DownloadAction and
 * starts the effect's download. The type chosen at construction selects the route: 0 asks the
 * MultiEffectDownloadable to download the item itself, and 1 registers the item with the
 * DownloadManager2 singleton and then downloads through it.
 */
package app.edit.menu.effect;

import android.graphics.Bitmap;

import com.camera.photoeditor.download.MultiEffectDownloadable;

import app.download.DownloadManager2;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadCallback extends Lambda implements Function1 {
    public final int type;
    /**
     * Must be a DownloadAction, because both branches cast it to reach its effect.
     */
    public final Object owner;
    public final Object activity;

    public DownloadCallback(int type, Object owner, Object activity) {
        super(1);
        this.type = type;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                if (bitmap != null) {
                    // The effect's downloadable must be a MultiEffectDownloadable here, which
                    // DownloadAction checks before it chooses type 0.
                    EffectItem effectItem = ((DownloadAction) this.owner).effect;
                    ((MultiEffectDownloadable) effectItem.downloadable).startDownload(effectItem);
                    return Unit.INSTANCE;
                }
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            case 1:
                Bitmap bitmap2 = (Bitmap) obj;
                if (bitmap2 != null) {
                    Lazy instanceLazy = DownloadManager2.instanceLazy;
                    DownloadManager2 downloadManager = DownloadManager2.getInstance();
                    EffectItem effectItem2 = ((DownloadAction) this.owner).effect;
                    // The listener is added before download is called, so the item is registered
                    // with the manager by the time the download begins.
                    downloadManager.addListener(effectItem2, effectItem2.downloadable);
                    DownloadManager2 downloadManager2 = DownloadManager2.getInstance();
                    EffectItem effectItem3 = ((DownloadAction) this.owner).effect;
                    downloadManager2.download(effectItem3.downloadable);
                    return Unit.INSTANCE;
                }
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            default:
                // Any type other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}
