package app.guide;

import com.camera.photoeditor.picpick.PicPickItemFragment;

import x.r;
import x.z.c.j;

/**
 * Step 0 enables swiping and moves to the next item. Step 1 advances the guide. Null or any other
 * step does nothing.
 */
public final class PicPickStateCheck extends j implements x.z.b.a {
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
        return r.a;
    }

    public PicPickStateCheck(PicPickItemFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
