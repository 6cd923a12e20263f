/*
 * Puts an EditorFilterView's overlay into the not-yet-downloaded state for an effect item, as a
 * Kotlin Function1 bound to that view. invoke shows the download control, hides ad-watch, sets the
 * progress to -1 and shows the pro badge only for VIP items. getName, getOwner and getSignature
 * describe the referenced member to Kotlin reflection.
 */
package app.edit.filter.item;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterView;

import app.edit.menu.effect.EffectItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class UnDownloadStateHandler extends kotlin.jvm.internal.FunctionReference implements Function1 {
    public UnDownloadStateHandler(EditorFilterView editorFilterView) {
        super(1, editorFilterView);
    }

    @Override
    public Object invoke(Object o) {
        EffectItem effectItem = (EffectItem) o;
        if (effectItem != null) {
            EditorFilterView receiver = (EditorFilterView) this.receiver;
            receiver.setAdWatchVisible(false);
            // Of the four state handlers, this is the only one that makes the download control
            // visible.
            receiver.setDownloadVisible(true);
            receiver.setDownloadProgress(-1);
            receiver.setProVisible(effectItem.isVip());
            return Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "p1");
        throw null;
    }

    @Override
    public final String getName() {
        return "handleUnDownloadState";
    }

    @Override
    public final kotlin.reflect.KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(EditorFilterView.class);
    }

    @Override
    public final String getSignature() {
        return "handleUnDownloadState(Lcom/camera/photoeditor/edit/bean/EffectItem;)V";
    }
}
