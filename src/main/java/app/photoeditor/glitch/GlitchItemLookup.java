/*
 * Maps a list item to its glitch filter: a GlitchItem is looked up in the fragment's view model by
 * its glitchInfo, any other item yields null, and a null argument throws.
 */
package app.photoeditor.glitch;

import com.camera.photoeditor.edit.ui.glitch.GlitchEditorListFragment;

import app.edit.adapter.GlitchItem;
import app.edit.menu.effect.EffectItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GlitchItemLookup extends Lambda<Object> implements Function1<EffectItem, Object> {
   public final GlitchEditorListFragment fragment;

   @Override
   public Object invoke(EffectItem value) {
      EffectItem it = value;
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
