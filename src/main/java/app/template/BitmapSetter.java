/*
 * Kotlin one-argument callback that shows a received bitmap in the template fragment's badge image
 * view and returns Unit; it keeps no state beyond the fragment.
 */
package app.template;

import android.graphics.Bitmap;

import com.camera.photoeditor.ui.template.TemplateHomeFragment;

import app.databinding.TemplateHomeBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BitmapSetter extends Lambda<Unit> implements Function1<Bitmap, Unit> {
    public final TemplateHomeFragment fragment;

    public BitmapSetter(TemplateHomeFragment fragment) {
        // super(1) gives Kotlin's Lambda base class the arity, one parameter.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Bitmap it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        ((TemplateHomeBinding) this.fragment.getBinding()).badgeImage.setImageBitmap(it);
        return Unit.INSTANCE;
    }
}
