package app.edit.filter.item;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterView;

import app.edit.menu.effect.EffectItem;

import x.r;
import x.z.b.l;
import x.z.c.w;

/**
 * Function object that puts an EditorFilterView into its downloading look: lock and download
 * button hidden, progress shown.
 */
public final class DownloadingStateHandler extends x.z.c.h implements l {
    public DownloadingStateHandler(EditorFilterView editorFilterView) {
        super(1, editorFilterView);
    }

    @Override
    public Object invoke(Object o) {
        EffectItem effectItem = (EffectItem) o;
        // A null item never reaches the view. The branch below ends with an exception.
        if (effectItem != null) {
            EditorFilterView receiver = (EditorFilterView) this.receiver;
            receiver.showDownload(false);
            receiver.showLock(false);
            // This is the only handler that passes the item's real progress. The other three pass
            // -1.
            receiver.setDownloadProgress(effectItem.getProgress());
            receiver.showBadge(effectItem.hasBadge());
            return r.a;
        }
        kotlin.jvm.internal.Intrinsics.throwParameterIsNullException("p1");
        throw null;
    }

    @Override
    public final String getName() {
        return "handleDownloadingState";
    }

    @Override
    public final x.a.f getOwner() {
        return w.a(EditorFilterView.class);
    }

    @Override
    public final String getSignature() {
        return "handleDownloadingState(Lcom/camera/photoeditor/edit/bean/EffectItem;)V";
    }
}
