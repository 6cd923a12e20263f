package app.edit.filter.item;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterView;

import app.edit.menu.effect.EffectItem;

import x.r;
import x.z.b.l;
import x.z.c.w;

/**
 * Function object that puts an EditorFilterView into its not-downloaded look: lock hidden and
 * download button shown.
 */
public final class UnDownloadStateHandler extends x.z.c.h implements l {
    public UnDownloadStateHandler(EditorFilterView editorFilterView) {
        super(1, editorFilterView);
    }

    @Override
    public Object invoke(Object o) {
        EffectItem effectItem = (EffectItem) o;
        // A null item never reaches the view. The branch below ends with an exception.
        if (effectItem != null) {
            EditorFilterView receiver = (EditorFilterView) this.receiver;
            receiver.showLock(false);
            receiver.showDownload(true);
            // Progress stays at -1 because nothing is downloading yet. This is the same value the
            // locked and normal handlers use.
            receiver.setDownloadProgress(-1);
            // The badge follows the item, unlike the locked state, which always hides it.
            receiver.showBadge(effectItem.hasBadge());
            return r.a;
        }
        kotlin.jvm.internal.Intrinsics.throwParameterIsNullException("p1");
        throw null;
    }

    @Override
    public final String getName() {
        return "handleUnDownloadState";
    }

    @Override
    public final x.a.f getOwner() {
        return w.a(EditorFilterView.class);
    }

    @Override
    public final String getSignature() {
        return "handleUnDownloadState(Lcom/camera/photoeditor/edit/bean/EffectItem;)V";
    }
}
