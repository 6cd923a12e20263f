/*
 * Resets an EditorFilterView's overlay for an effect item in its normal state, as a Kotlin
 * Function1 bound to that view. invoke hides the download and ad-watch controls, sets the progress
 * to -1 and shows the pro badge only when the item is VIP. The name, owner and signature methods
 * describe the referenced member to Kotlin reflection.
 */
package app.edit.filter.item;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterView;

import app.edit.menu.effect.EffectItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class NormalStateHandler extends kotlin.jvm.internal.FunctionReference implements Function1 {
    public NormalStateHandler(EditorFilterView editorFilterView) {
        super(1, editorFilterView);
    }

    @Override
    public Object invoke(Object o) {
        EffectItem effectItem = (EffectItem) o;
        if (effectItem != null) {
            EditorFilterView receiver = (EditorFilterView) this.receiver;
            receiver.setDownloadVisible(false);
            receiver.setAdWatchVisible(false);
            // The downloading state forwards the item's own progress at this point instead.
            receiver.setDownloadProgress(-1);
            receiver.setProVisible(effectItem.isVip());
            return Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "p1");
        throw null;
    }

    @Override
    public final String getName() {
        return "handlerNormalState";
    }

    @Override
    public final kotlin.reflect.KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(EditorFilterView.class);
    }

    @Override
    public final String getSignature() {
        return "handlerNormalState(Lcom/camera/photoeditor/edit/bean/EffectItem;)V";
    }
}
