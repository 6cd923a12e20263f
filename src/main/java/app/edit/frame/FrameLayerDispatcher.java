/*
 * Coroutine body that sorts a list of FrameEffectLayer objects into the frame editor: each layer
 * is routed by its type string either to the fragment's addLayer or to one of three lists on the
 * fragment's borderFilter, then one render is requested on the preview surface. create copies the
 * fragment and layer list into a fresh instance bound to the given continuation and scope, and
 * invoke runs create and then invokeSuspend in one step. The body never suspends, so it completes
 * within a single invocation.
 */
package app.edit.frame;

import kotlinx.coroutines.CoroutineScope;

import com.camera.photoeditor.edit.opengl.GLImageView;
import com.camera.photoeditor.edit.ui.frame.FrameEditorFragment;
import com.camera.photoeditor.edit.ui.frame.FrameEffectLayer;

import java.util.List;

import app.databinding.FrameEditorBinding;
import app.frame.render.FrameLayerFilter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FrameLayerDispatcher extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;
   public final FrameEditorFragment fragment;
   public final List layers;

   /**
    * Each start builds its own instance so one run's scope field is not shared with another; the
    * same layer list object is handed to every instance.
    */
   @Override
   @NotNull
   public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
      if (completion != null) {
         FrameLayerDispatcher dispatcher = new FrameLayerDispatcher(this.fragment, this.layers, completion);
         dispatcher.scope = (CoroutineScope)value;
         return (Continuation<Unit>)(Continuation)dispatcher;
      } else {
         Intrinsics.checkNotNullParameter(null, "completion");
         throw null;
      }
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      // A failed prior result is rethrown here, before any layer is touched.
      kotlin.ResultKt.throwOnFailure(result);

      // Layers are handled in list order, so each destination receives them in that order; a type
      // matching none of the five strings is skipped.
      for (FrameEffectLayer layer : (List<FrameEffectLayer>)this.layers) {
         String type = layer.getType();
         if (Intrinsics.areEqual(type, "frame")) {
            FrameEditorFragment frameFragment = this.fragment;
            int defaultIndex = FrameEditorFragment.DEFAULT_INDEX;
            // "frame" and "background_frame" both go through addLayer and differ only in the
            // boolean passed.
            frameFragment.addLayer(layer, true);
         } else if (Intrinsics.areEqual(type, "background")) {
            FrameLayerFilter backgroundFilter = this.fragment.borderFilter;
            // borderFilter must be initialized before this runs; otherwise an
            // UninitializedPropertyAccessException ends the loop, leaving earlier layers added and
            // later ones not.
            if (backgroundFilter != null) {
               backgroundFilter.tagLayers.add(layer);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("borderFilter");
               throw null;
            }
         } else if (Intrinsics.areEqual(type, "background_frame")) {
            FrameEditorFragment frameFragment = this.fragment;
            int defaultIndex = FrameEditorFragment.DEFAULT_INDEX;
            frameFragment.addLayer(layer, false);
         } else if (Intrinsics.areEqual(type, "front")) {
            FrameLayerFilter frontFilter = this.fragment.borderFilter;
            if (frontFilter != null) {
               frontFilter.bitmapLayers.add(layer);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("borderFilter");
               throw null;
            }
         } else if (Intrinsics.areEqual(type, "sticker")) {
            FrameLayerFilter stickerFilter = this.fragment.borderFilter;
            if (stickerFilter != null) {
               stickerFilter.frameLayers.add(layer);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("borderFilter");
               throw null;
            }
         }
      }

      // A single render request after the loop makes the preview redraw once with all layers in
      // place rather than once per layer.
      GLImageView.SurfaceRenderer.requestRender(((FrameEditorBinding)this.fragment.getBinding()).showImg.surfaceCallback);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // Runs synchronously; the result is Unit because invokeSuspend never suspends.
      return ((FrameLayerDispatcher)(Object)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public FrameLayerDispatcher(final FrameEditorFragment fragment, final List layers, final Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
      this.layers = layers;
   }
}
