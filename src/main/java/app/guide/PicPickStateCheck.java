/*
 * When invoked, reacts to the guide step held by the fragment's view model. At step 0 it allows
 * swiping and moves to the next item, and at step 1 it advances the guide. Any other value, null
 * included, does nothing.
 */
package app.guide;

import com.camera.photoeditor.picpick.PicPickItemFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class PicPickStateCheck extends Lambda implements kotlin.jvm.functions.Function0 {
    public final PicPickItemFragment fragment;

    @Override
    public Object invoke() {
        Integer value  = fragment.getViewModel().guideStep.getValue();
         if (value == null || value != 0) {
             if (value != null && value == 1) {
                 fragment.getViewModel().advanceGuide();
             }
         } else {
             fragment.getViewModel().canSwipe.setValue(true);
             fragment.getViewModel().selectNext();
         }
        return Unit.INSTANCE;
    }

    public PicPickStateCheck(PicPickItemFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
