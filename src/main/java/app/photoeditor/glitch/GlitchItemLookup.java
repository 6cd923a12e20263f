package app.photoeditor.glitch;

import com.camera.photoeditor.edit.ui.glitch.GlitchEditorListFragment;

import app.edit.adapter.GlitchItem;
import app.edit.menu.effect.EffectItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Maps an effect item to the view model's filter for its glitch info. Any other item type gives
 * null, and a null item throws.
 */
public final class GlitchItemLookup extends Lambda implements Function1 {
   public final GlitchEditorListFragment fragment;

   @Override
   public Object invoke(Object value) {
      EffectItem it = (EffectItem)value;
      if (it != null) {
         return it instanceof GlitchItem ? this.fragment.getViewModel().getFilter(((GlitchItem)it).glitchInfo) : null;
      }

      Intrinsics.checkNotNullParameter(null, "it");
      throw null;
   }

   public GlitchItemLookup(GlitchEditorListFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}
