package app.edit.filter.item;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterView;

import app.edit.menu.effect.EffectItem;

import x.r;
import x.z.b.l;
import x.z.c.w;

/**
 * Function object that puts an EditorFilterView into its ready look: no lock, no download button,
 * progress -1.
 */
public final class NormalStateHandler extends x.z.c.h implements l {
    public NormalStateHandler(EditorFilterView editorFilterView) {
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
            receiver.setDownloadProgress(-1);
            // The badge follows the item, as in the downloading and not-downloaded states.
            receiver.showBadge(effectItem.hasBadge());
            return r.a;
        }
        kotlin.jvm.internal.Intrinsics.throwParameterIsNullException("p1");
        throw null;
    }

    @Override
    public final String getName() {
        return "handlerNormalState";
    }

    @Override
    public final x.a.f getOwner() {
        return w.a(EditorFilterView.class);
    }

    @Override
    public final String getSignature() {
        return "handlerNormalState(Lcom/camera/photoeditor/edit/bean/EffectItem;)V";
    }
}
