/*
 * Switches an EditorFilterView's overlay to the locked state for an effect item, as a Kotlin
 * Function1 bound to that view. invoke shows only the ad-watch control, hides the download control
 * and sets the progress to -1. The name, owner and signature methods describe the referenced
 * member to Kotlin reflection.
 */
package app.edit.filter.item;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterView;

import app.edit.menu.effect.EffectItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class RvLockStateHandler extends kotlin.jvm.internal.FunctionReference implements Function1 {
    public RvLockStateHandler(EditorFilterView editorFilterView) {
        // Arity 1, with the view as bound receiver, which invoke reads back from this.receiver.
        super(1, editorFilterView);
    }

    @Override
    public Object invoke(Object o) {
        EffectItem effectItem = (EffectItem) o;
        if (effectItem != null) {
            EditorFilterView receiver = (EditorFilterView) this.receiver;
            receiver.setAdWatchVisible(true);
            receiver.setDownloadVisible(false);
            receiver.setDownloadProgress(-1);
            // The pro badge is always hidden while locked. The other states follow the item's
            // isVip().
            receiver.setProVisible(false);
            return Unit.INSTANCE;
        }
        // A null item reaches the Kotlin null-parameter check for p1, which throws, so the throw
        // after it is never reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "p1");
        throw null;
    }

    @Override
    public final String getName() {
        return "handleRVLockState";
    }

    @Override
    public final kotlin.reflect.KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(EditorFilterView.class);
    }

    @Override
    public final String getSignature() {
        return "handleRVLockState(Lcom/camera/photoeditor/edit/bean/EffectItem;)V";
    }
}
